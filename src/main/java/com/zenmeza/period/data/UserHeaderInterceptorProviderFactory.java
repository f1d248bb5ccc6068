/*
 * Builds UserHeaderInterceptor instances through the no-argument constructor and passes each one
 * through the stored MembersInjector before returning it. Every get() call yields a new
 * interceptor with userHelper already set.
 */
package com.zenmeza.period.data;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new UserHeaderInterceptor and injects its members.
 */
public final class UserHeaderInterceptorProviderFactory implements Factory<UserHeaderInterceptor> {
  private final MembersInjector<UserHeaderInterceptor> membersInjector;

  public UserHeaderInterceptorProviderFactory(MembersInjector<UserHeaderInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserHeaderInterceptor get() {
    // The injector fills userHelper, and the same instance is returned.
    return MembersInjectors.injectMembers(membersInjector, new UserHeaderInterceptor());
  }

  public static Factory<UserHeaderInterceptor> create(MembersInjector<UserHeaderInterceptor> membersInjector) {
    return new UserHeaderInterceptorProviderFactory(membersInjector);
  }
}
