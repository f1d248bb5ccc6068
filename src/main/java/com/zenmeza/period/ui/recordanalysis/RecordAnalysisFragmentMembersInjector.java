/*
 * Fills four dependency fields of a RecordAnalysisFragment from providers that are held since
 * construction. create only forwards to the constructor. injectMembers is the one place the
 * fragment's fields are written, with one get() per provider in declaration order. Nothing is
 * cached here, so injecting again replaces every field.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.helper.RemoteUserSettingHelper;
import com.zenmeza.period.ui.record.RecordRepository;

import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four fields of RecordAnalysisFragment. Each provider is read on every injectMembers call.
 */
public final class RecordAnalysisFragmentMembersInjector implements MembersInjector<RecordAnalysisFragment> {
  private final Provider<FeedSyncItem> feedSyncItemProvider;

  private final Provider<RecordRepository> recordManagerProvider;

  private final Provider<RemoteUserSettingHelper> helperProvider;

  private final Provider<PeriodApi> apiProvider;

  /**
   * All four provider types differ, so passing arguments in the wrong order fails to compile
   * rather than silently swapping dependencies.
   */
  public RecordAnalysisFragmentMembersInjector(
      Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<RecordRepository> recordManagerProvider,
      Provider<RemoteUserSettingHelper> helperProvider,
      Provider<PeriodApi> apiProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until injectMembers calls it.
    assert feedSyncItemProvider != null;
    this.feedSyncItemProvider = feedSyncItemProvider;
    assert recordManagerProvider != null;
    this.recordManagerProvider = recordManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RecordAnalysisFragment> create(Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<RecordRepository> recordManagerProvider, Provider<RemoteUserSettingHelper> helperProvider,
      Provider<PeriodApi> apiProvider) {
    return new RecordAnalysisFragmentMembersInjector(feedSyncItemProvider, recordManagerProvider, helperProvider,
        apiProvider);
  }

  @Override
  public void injectMembers(RecordAnalysisFragment instance) {
    // A null instance is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The FeedSyncItem goes into the field named mRecordDatabaseManager, so when changing either
    // side, match the field by its declared type and not by its name.
    instance.mRecordDatabaseManager = feedSyncItemProvider.get();
    // The RecordRepository lands in recordManager, named after its provider field rather than its
    // type.
    instance.recordManager = recordManagerProvider.get();
    instance.mRemoteUserSettingHelper = helperProvider.get();
    instance.mPeriodApi = apiProvider.get();
  }

}
