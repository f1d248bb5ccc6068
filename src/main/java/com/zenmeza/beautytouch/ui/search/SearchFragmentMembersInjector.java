/*
 * Fills cacheManager and then recommendApi on a SearchFragment, whose Kotlin lateinit declarations
 * throw on read until this has run. Each injectMembers call asks both providers again.
 */
package com.zenmeza.beautytouch.ui.search;

import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;

/**
 * Sets cacheManager, recommendApi on the SearchFragment.
 */
public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  /**
   * Assertion checks only; with assertions off, a null provider passes here and throws at the
   * first injection.
   */
  public SearchFragmentMembersInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Checking the target first means neither provider is called for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
  }

  public static MembersInjector<SearchFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider) {
    return new SearchFragmentMembersInjector(diskCacheProvider, recommendApiProvider);
  }
}
