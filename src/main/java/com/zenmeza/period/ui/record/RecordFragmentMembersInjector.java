/*
 * Supplies a RecordFragment with a UserHelper, the PeriodApi, AppPreferences and a
 * DataSyncManager. The constructor and create take the providers in that order, and injectMembers
 * assigns the fields in that order, with one get per provider per call.
 */
package com.zenmeza.period.ui.record;

import com.zenmeza.period.data.PeriodApi;

import unnamed.DataSyncManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;
import unnamed.UserHelper;

/**
 * This class allows injecting members onto any instances of RecordFragment using the {@link
 * MembersInjector#injectMembers} method.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordFragmentMembersInjector implements MembersInjector<RecordFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DataSyncManager> dataSyncManagerProvider;

  // The asserts check for null providers only when Java assertions are enabled.
  public RecordFragmentMembersInjector(Provider<UserHelper> userHelperProvider, Provider<PeriodApi> periodApiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<DataSyncManager> dataSyncManagerProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
  }

  public static MembersInjector<RecordFragment> create(Provider<UserHelper> userHelperProvider, Provider<PeriodApi> periodApiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<DataSyncManager> dataSyncManagerProvider) {
    return new RecordFragmentMembersInjector(userHelperProvider, periodApiProvider, appPreferencesProvider, dataSyncManagerProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    // A null fragment throws here, before any provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserHelper = userHelperProvider.get();
    instance.mPeriodApi = periodApiProvider.get();
    // mSharePreferenceUtils receives the AppPreferences. If an earlier get throws, this field and
    // mDataSyncManager stay unassigned.
    instance.mSharePreferenceUtils = appPreferencesProvider.get();
    instance.mDataSyncManager = dataSyncManagerProvider.get();
  }
}
