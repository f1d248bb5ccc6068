/*
 * Hands out DataHelper instances to Dagger and leaves all field setting to the MembersInjector
 * passed in. Nothing is cached, so two get() calls give two helpers that do not share pending
 * values.
 */
package com.zenmeza.period.data.helper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new DataHelper and injects its members.
 */
public final class DataHelperProviderFactory implements Factory<DataHelper> {
  private final MembersInjector<DataHelper> membersInjector;

  public DataHelperProviderFactory(MembersInjector<DataHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DataHelper get() {
    return MembersInjectors.injectMembers(membersInjector, new DataHelper());
  }

  public static Factory<DataHelper> create(MembersInjector<DataHelper> membersInjector) {
    return new DataHelperProviderFactory(membersInjector);
  }
}
