/*
 * Stores six providers and, on each injectMembers call, assigns one object from each to a
 * PeriodRecordView field. create builds the injector with the same argument order as the
 * constructor.
 */
package com.zenmeza.period.ui.period;

import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.data.helper.RemoteUserSettingHelper;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisDialog;

import unnamed.DataSyncManager;
import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

/**
 * Sets six PeriodRecordView fields, whose names differ from the providers. The FeedSyncItem goes
 * to recordDatabaseManager, the PeriodCalendar to periodManager, the DataHelper to calorieHelper,
 * and the RecordAnalysisDialog to recordAnalysisDialogUtil.
 */
public final class PeriodRecordViewMembersInjector implements MembersInjector<PeriodRecordView> {
  private final Provider<FeedSyncItem> feedSyncItemProvider;

  private final Provider<DataSyncManager> dataSyncManagerProvider;

  /**
   * Named helperProvider, it supplies the RemoteUserSettingHelper for mRemoteUserSettingHelper.
   */
  private final Provider<RemoteUserSettingHelper> helperProvider;

  private final Provider<PeriodCalendar> periodCalendarProvider;

  private final Provider<DataHelper> dataHelperProvider;

  private final Provider<RecordAnalysisDialog> analysisProvider;

  public PeriodRecordViewMembersInjector(
      Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<RemoteUserSettingHelper> helperProvider,
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<RecordAnalysisDialog> analysisProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider fails at
    // injectMembers.
    assert feedSyncItemProvider != null;
    this.feedSyncItemProvider = feedSyncItemProvider;
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
    assert analysisProvider != null;
    this.analysisProvider = analysisProvider;
  }

  @Override
  public void injectMembers(PeriodRecordView instance) {
    // Fails fast instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields use an m prefix; mDataSyncManager and mRemoteUserSettingHelper follow their provider
    // types, and the other four do not.
    instance.mRecordDatabaseManager = feedSyncItemProvider.get();
    instance.mDataSyncManager = dataSyncManagerProvider.get();
    instance.mRemoteUserSettingHelper = helperProvider.get();
    instance.mPeriodManager = periodCalendarProvider.get();
    instance.mCalorieHelper = dataHelperProvider.get();
    // get() is called here once per injection, so a view injected twice asks every provider again,
    // and sharing depends on the provider bindings.
    instance.mRecordAnalysisDialogUtil = analysisProvider.get();
  }

  public static MembersInjector<PeriodRecordView> create(
      Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<RemoteUserSettingHelper> helperProvider,
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<RecordAnalysisDialog> analysisProvider) {
    // Arguments go through in the constructor's order; all six types differ, so a misplaced one
    // fails to compile.
    return new PeriodRecordViewMembersInjector(
        feedSyncItemProvider,
        dataSyncManagerProvider,
        helperProvider,
        periodCalendarProvider,
        dataHelperProvider,
        analysisProvider);
  }
}
