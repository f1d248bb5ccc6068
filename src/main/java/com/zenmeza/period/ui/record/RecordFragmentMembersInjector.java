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
  // Despite its name, this supplies the UserHelper. The same holds for the other providers: the
  // assignments in injectMembers show what each one feeds.
  private final Provider<UserHelper> repositoryProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<AppPreferences> schedulerProvider;

  private final Provider<DataSyncManager> eventBusProvider;

  public RecordFragmentMembersInjector(Provider<UserHelper> repositoryProvider, Provider<PeriodApi> periodApiProvider, Provider<AppPreferences> schedulerProvider, Provider<DataSyncManager> eventBusProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RecordFragment> create(Provider<UserHelper> repositoryProvider, Provider<PeriodApi> periodApiProvider, Provider<AppPreferences> schedulerProvider, Provider<DataSyncManager> eventBusProvider) {
    return new RecordFragmentMembersInjector(repositoryProvider, periodApiProvider, schedulerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is set from a fresh get() call. The fields are independent, so their order does
    // not matter.
    instance.mUserHelper = repositoryProvider.get();
    instance.mPeriodApi = periodApiProvider.get();
    instance.mSharePreferenceUtils = schedulerProvider.get();
    instance.mDataSyncManager = eventBusProvider.get();
  }
}
