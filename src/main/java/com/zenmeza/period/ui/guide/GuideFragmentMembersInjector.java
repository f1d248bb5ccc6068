/*
 * Fills the eight injected fields of a GuideFragment, one provider per field, in the order the
 * constructor and create list them. create forwards its arguments in that same order.
 */
package com.zenmeza.period.ui.guide;

import com.google.gson.Gson;
import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.period.data.PeriodApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;
import unnamed.ChartStore;
import unnamed.DiskCache;
import unnamed.PeriodCalendar;
import unnamed.UserHelper;

/**
 * Sets userHelper, periodManager, sharePreferenceUtils, gson, periodApi, chartStore, cacheManager,
 * api on the GuideFragment.
 */
public final class GuideFragmentMembersInjector implements MembersInjector<GuideFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PeriodCalendar> periodCalendarProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<ChartStore> chartStoreProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Api> apiProvider;

  /**
   * Each provider is only kept here, not called; nothing is resolved until injectMembers.
   */
  public GuideFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<ChartStore> chartStoreProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert chartStoreProvider != null;
    this.chartStoreProvider = chartStoreProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(GuideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Three field names do not follow their types: sharePreferenceUtils takes the AppPreferences,
    // periodManager the PeriodCalendar and cacheManager the DiskCache.
    instance.userHelper = userHelperProvider.get();
    instance.periodManager = periodCalendarProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
    instance.gson = gsonProvider.get();
    instance.periodApi = periodApiProvider.get();
    instance.chartStore = chartStoreProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    // Each get() happens per injection, so a recreated fragment asks every provider again, and
    // sharing depends on their bindings.
    instance.api = apiProvider.get();
  }

  public static MembersInjector<GuideFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<ChartStore> chartStoreProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    // Forwards in constructor order; the provider types all differ, so a misplaced argument fails
    // to compile instead of filling the wrong field.
    return new GuideFragmentMembersInjector(userHelperProvider, periodCalendarProvider, appPreferencesProvider, gsonProvider, periodApiProvider, chartStoreProvider, diskCacheProvider, apiProvider);
  }
}
