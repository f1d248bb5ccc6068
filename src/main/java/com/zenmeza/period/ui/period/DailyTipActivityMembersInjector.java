/*
 * Fills three DailyTipActivity fields from providers stored at construction; create is the static
 * form of the constructor, with the same argument order.
 */
package com.zenmeza.period.ui.period;

import com.zenmeza.beautytouch.data.Api;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * dailyTipDataManager receives the PrayerStore and dailyTipTracker receives the UserHelper. Each
 * get() is called once per injection.
 */
public final class DailyTipActivityMembersInjector implements MembersInjector<DailyTipActivity> {
  private final Provider<PrayerStore> storeProvider;

  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  public DailyTipActivityMembersInjector(
      Provider<PrayerStore> storeProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    // Providers are kept unresolved here; nothing is created until injectMembers.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(DailyTipActivity instance) {
    // Fails fast instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from their types, so a rename on either side has to be mirrored here.
    instance.mDailyTipDataManager = storeProvider.get();
    // The Api provider also fills a field, api, alongside the two the class comment names.
    instance.api = apiProvider.get();
    instance.dailyTipTracker = userHelperProvider.get();
  }

  public static MembersInjector<DailyTipActivity> create(
      Provider<PrayerStore> storeProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new DailyTipActivityMembersInjector(storeProvider, apiProvider, userHelperProvider);
  }
}
