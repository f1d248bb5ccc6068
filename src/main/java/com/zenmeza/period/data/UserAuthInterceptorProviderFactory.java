/*
 * Builds UserAuthInterceptor instances through the no-argument constructor and passes each one
 * through the stored MembersInjector before returning it, so each get() yields a new, filled-in
 * interceptor.
 */
package com.zenmeza.period.data;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new UserAuthInterceptor and injects its members.
 */
public final class UserAuthInterceptorProviderFactory implements Factory<UserAuthInterceptor> {
  private final MembersInjector<UserAuthInterceptor> membersInjector;

  public UserAuthInterceptorProviderFactory(MembersInjector<UserAuthInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserAuthInterceptor get() {
    // The injector sets the fields, and the same object is returned.
    return MembersInjectors.injectMembers(membersInjector, new UserAuthInterceptor());
  }

  public static Factory<UserAuthInterceptor> create(MembersInjector<UserAuthInterceptor> membersInjector) {
    return new UserAuthInterceptorProviderFactory(membersInjector);
  }
}
