/*
 * Hands out RemoteUserSettingHelper instances, also known as PeriodHelper and SyncHelper, and
 * leaves field setting to the MembersInjector passed in. No instance is cached here, so each get()
 * result is a separate helper.
 */
package com.zenmeza.period.data.helper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new RemoteUserSettingHelper and injects its members.
 */
public final class PeriodHelperProviderFactory implements Factory<RemoteUserSettingHelper> {
  private final MembersInjector<RemoteUserSettingHelper> membersInjector;

  public PeriodHelperProviderFactory(MembersInjector<RemoteUserSettingHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RemoteUserSettingHelper get() {
    return MembersInjectors.injectMembers(membersInjector, new RemoteUserSettingHelper());
  }

  public static Factory<RemoteUserSettingHelper> create(MembersInjector<RemoteUserSettingHelper> membersInjector) {
    return new PeriodHelperProviderFactory(membersInjector);
  }
}
