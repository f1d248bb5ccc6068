/*
 * Builds UnauthorizedInterceptor instances through the no-argument constructor and hands each one
 * to the stored MembersInjector before returning it. Each get() returns a new interceptor.
 */
package com.zenmeza.period.data;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new UnauthorizedInterceptor and injects its members.
 */
public final class UnauthorizedInterceptorProviderFactory implements Factory<UnauthorizedInterceptor> {
  private final MembersInjector<UnauthorizedInterceptor> membersInjector;

  public UnauthorizedInterceptorProviderFactory(MembersInjector<UnauthorizedInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UnauthorizedInterceptor get() {
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object, so it comes back with its fields set.
    return MembersInjectors.injectMembers(membersInjector, new UnauthorizedInterceptor());
  }

  public static Factory<UnauthorizedInterceptor> create(MembersInjector<UnauthorizedInterceptor> membersInjector) {
    return new UnauthorizedInterceptorProviderFactory(membersInjector);
  }
}
