/*
 * Dagger-style member injection for BaseArticleListFragment: the constructor or create keeps the
 * three providers, and each injectMembers call asks every provider for one value and writes it
 * into the fragment's fields. Nothing is cached here, so whether two fragments share a cache or
 * API object is up to the providers.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;

/**
 * Fills BaseArticleListFragment's fields from three providers. One injector instance can be reused
 * for any number of fragments.
 */
public final class BaseArticleListFragmentInjector implements MembersInjector<BaseArticleListFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  public BaseArticleListFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider) {
    // These are Java asserts, so the null checks only run when assertions are enabled; otherwise a
    // null provider is accepted here and shows up later as a NullPointerException in
    // injectMembers.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  public static MembersInjector<BaseArticleListFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider) {
    return new BaseArticleListFragmentInjector(diskCacheProvider, recommendApiProvider, forumApiProvider);
  }

  @Override
  public void injectMembers(BaseArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
  }
}
