/*
 * Dagger member injector for ChartRecordActivity. Three providers are stored at construction,
 * either directly or through create. Each injectMembers call asks each provider for one value and
 * writes it into the activity's non-private fields.
 */
package com.zenmeza.period.ui.record;

import unnamed.AppPreferences;
import unnamed.DataSyncManager;
import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the activity's three dependencies from their providers.
 */
public final class ChartRecordActivityMembersInjector implements MembersInjector<ChartRecordActivity> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<FeedSyncItem> feedSyncItemProvider;

  private final Provider<DataSyncManager> dataSyncerProvider;

  public ChartRecordActivityMembersInjector(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<DataSyncManager> dataSyncerProvider) {
    // These checks run only when assertions are enabled.
    assert appPreferencesProvider != null;
    // When assertions are off, a null provider gets past this check and fails later as a
    // NullPointerException inside injectMembers.
    this.appPreferencesProvider = appPreferencesProvider;
    assert feedSyncItemProvider != null;
    this.feedSyncItemProvider = feedSyncItemProvider;
    assert dataSyncerProvider != null;
    this.dataSyncerProvider = dataSyncerProvider;
  }

  public static MembersInjector<ChartRecordActivity> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<FeedSyncItem> feedSyncItemProvider,
      Provider<DataSyncManager> dataSyncerProvider) {
    return new ChartRecordActivityMembersInjector(appPreferencesProvider, feedSyncItemProvider, dataSyncerProvider);
  }

  @Override
  public void injectMembers(ChartRecordActivity instance) {
    // Rejects a null instance before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AppPreferences goes into firstRecordGuide and FeedSyncItem into feedRepository.
    instance.firstRecordGuide = appPreferencesProvider.get();
    instance.feedRepository = feedSyncItemProvider.get();
    // DataSyncManager is fetched last and stored in dataSyncer. Each injection calls every
    // provider's get once, so whether values are shared between activities depends on the
    // providers.
    instance.dataSyncer = dataSyncerProvider.get();
  }

}
