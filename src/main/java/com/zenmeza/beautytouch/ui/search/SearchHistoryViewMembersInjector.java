/*
 * Fills the single cacheManager field of a SearchHistoryView from one DiskCache provider, calling
 * it once per injectMembers call; until then the Kotlin lateinit field throws on read.
 */
package com.zenmeza.beautytouch.ui.search;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;

/**
 * Sets cacheManager on the SearchHistoryView.
 */
public final class SearchHistoryViewMembersInjector implements MembersInjector<SearchHistoryView> {
  private final Provider<DiskCache> diskCacheProvider;

  /**
   * Only checked with assertions enabled; otherwise a null provider fails at injection.
   */
  public SearchHistoryViewMembersInjector(
      Provider<DiskCache> diskCacheProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public void injectMembers(SearchHistoryView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
  }

  public static MembersInjector<SearchHistoryView> create(
      Provider<DiskCache> diskCacheProvider) {
    return new SearchHistoryViewMembersInjector(diskCacheProvider);
  }
}
