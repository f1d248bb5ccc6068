/*
 * Dagger member injector for PrayerDetailFragment. A component builds it through create or the
 * constructor with one PeriodApi provider, then passes each fragment to injectMembers, which fills
 * the field.
 */
package com.zenmeza.period.ui.period;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets only periodApi on PrayerDetailFragment, calling the provider's get() once per injection.
 */
public final class PrayerDetailFragmentMembersInjector implements MembersInjector<PrayerDetailFragment> {
  private final Provider<PeriodApi> apiProvider;

  public PrayerDetailFragmentMembersInjector(Provider<PeriodApi> apiProvider) {
    // Otherwise a null provider is stored as-is and surfaces as a NullPointerException when
    // injectMembers calls get.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(PrayerDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.periodApi = apiProvider.get();
  }

  public static MembersInjector<PrayerDetailFragment> create(Provider<PeriodApi> apiProvider) {
    return new PrayerDetailFragmentMembersInjector(apiProvider);
  }
}
