/*
 * Dagger factory: each get() creates a new PrayerStore with the no-argument constructor, then runs
 * the members injector to set context and gson.
 */
package com.zenmeza.period.ui.period;

import dagger.internal.Factory;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class PrayerStore_Factory implements Factory<PrayerStore> {
  private final MembersInjector<PrayerStore> membersInjector;

  public PrayerStore_Factory(MembersInjector<PrayerStore> membersInjector) {
    // Checked only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PrayerStore get() {
    return MembersInjectors.injectMembers(membersInjector, new PrayerStore());
  }

  public static Factory<PrayerStore> create(MembersInjector<PrayerStore> membersInjector) {
    return new PrayerStore_Factory(membersInjector);
  }
}
