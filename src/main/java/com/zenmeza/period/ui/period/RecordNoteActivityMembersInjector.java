/*
 * Sets feedStore and router on a RecordNoteActivity from two providers, one get each per
 * injectMembers call, feedStore first. create is a static shortcut that returns the same kind of
 * injector the constructor builds.
 */
package com.zenmeza.period.ui.period;

import unnamed.DataSyncManager;
import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordNoteActivityMembersInjector implements MembersInjector<RecordNoteActivity> {
  private final Provider<FeedSyncItem> feedStoreProvider;

  private final Provider<DataSyncManager> routerProvider;

  public RecordNoteActivityMembersInjector(
      Provider<FeedSyncItem> feedStoreProvider, Provider<DataSyncManager> routerProvider) {
    assert feedStoreProvider != null;
    this.feedStoreProvider = feedStoreProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(RecordNoteActivity instance) {
    // A null instance throws here, before either provider is asked, so a failed injection never
    // triggers a get.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedStore = feedStoreProvider.get();
    // router takes the DataSyncManager from routerProvider; if the first get throws, this field is
    // left as it was.
    instance.router = routerProvider.get();
  }

  public static MembersInjector<RecordNoteActivity> create(
      Provider<FeedSyncItem> feedStoreProvider, Provider<DataSyncManager> routerProvider) {
    return new RecordNoteActivityMembersInjector(feedStoreProvider, routerProvider);
  }
}
