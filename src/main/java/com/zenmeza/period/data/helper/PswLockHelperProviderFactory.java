/*
 * Supplies PswLockHelper objects: each get() builds a new helper with its no-argument constructor
 * and runs the stored members injector on it before returning it, so calls never share an instance
 * and every returned helper already has its fields set.
 */
package com.zenmeza.period.data.helper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new PswLockHelper and injects its members.
 */
public final class PswLockHelperProviderFactory implements Factory<PswLockHelper> {
  private final MembersInjector<PswLockHelper> membersInjector;

  public PswLockHelperProviderFactory(MembersInjector<PswLockHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PswLockHelper get() {
    return MembersInjectors.injectMembers(membersInjector, new PswLockHelper());
  }

  public static Factory<PswLockHelper> create(MembersInjector<PswLockHelper> membersInjector) {
    return new PswLockHelperProviderFactory(membersInjector);
  }
}
