/*
 * Injects five dependencies into a CalorieCalculateActivity: AppPreferences, a UserHelper, the
 * PeriodApi, a DataHelper and a FeedSyncItem. The constructor and create take the providers in
 * that order, and injectMembers assigns the fields in that same order, with one get each.
 */
package com.zenmeza.period.ui.record;

import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.helper.DataHelper;

import unnamed.AppPreferences;
import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class CalorieCalculateActivityMembersInjector implements MembersInjector<CalorieCalculateActivity> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<DataHelper> dataHelperProvider;

  private final Provider<FeedSyncItem> feedSyncItemProvider;

  public CalorieCalculateActivityMembersInjector(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<FeedSyncItem> feedSyncItemProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider is stored and fails
    // on its first get.
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
    assert feedSyncItemProvider != null;
    this.feedSyncItemProvider = feedSyncItemProvider;
  }

  public static MembersInjector<CalorieCalculateActivity> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<FeedSyncItem> feedSyncItemProvider) {
    return new CalorieCalculateActivityMembersInjector(
        appPreferencesProvider, userHelperProvider, periodApiProvider, dataHelperProvider, feedSyncItemProvider);
  }

  @Override
  public void injectMembers(CalorieCalculateActivity instance) {
    // A null activity throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppPreferences = appPreferencesProvider.get();
    // mRecordRepository takes the UserHelper, mUserDataHelper the DataHelper and
    // mFeedValueProvider the FeedSyncItem. The field names do not follow the provider types, so
    // match them by position when adding or reordering a dependency.
    instance.mRecordRepository = userHelperProvider.get();
    instance.mPeriodApi = periodApiProvider.get();
    instance.mUserDataHelper = dataHelperProvider.get();
    // If any earlier get throws, this field and any after it keep their previous values.
    instance.mFeedValueProvider = feedSyncItemProvider.get();
  }

}
