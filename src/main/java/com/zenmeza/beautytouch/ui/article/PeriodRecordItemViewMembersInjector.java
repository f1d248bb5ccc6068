/*
 * Dagger members injector for PeriodRecordItemView. The constructor or create stores two
 * providers, and injectMembers takes one value from each and assigns it to the view's fields. The
 * injector keeps no state except the providers, so one instance can be reused for many views.
 */
package com.zenmeza.beautytouch.ui.article;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.AppPreferences;
import unnamed.PeriodCalendar;

/**
 * Sets PeriodRecordItemView's periodManager and sharePreferenceUtils. Both stay unset until
 * injectMembers runs on the view.
 */
public final class PeriodRecordItemViewMembersInjector implements MembersInjector<PeriodRecordItemView> {
  private final Provider<PeriodCalendar> periodProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public PeriodRecordItemViewMembersInjector(
      Provider<PeriodCalendar> periodProvider, Provider<AppPreferences> appPreferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at the first injectMembers call.
    assert periodProvider != null;
    this.periodProvider = periodProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Static entry point that calls the constructor with the same argument order.
   */
  public static MembersInjector<PeriodRecordItemView> create(
      Provider<PeriodCalendar> periodProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new PeriodRecordItemViewMembersInjector(periodProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(PeriodRecordItemView instance) {
    // A null view is rejected before either provider is called, so nothing is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every call, in this order.
    instance.periodManager = periodProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }
}
