/*
 * Member injection for CursorArticleListFragment, the five-provider counterpart of
 * BaseArticleListFragmentInjector: create stores the providers, and injectMembers pulls one value
 * from each per call and writes it straight into the fragment's fields. The injector holds no
 * state besides the providers, so it can serve many fragments in turn.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;

import com.zenmeza.beautytouch.ui.article.manager.ArticleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;
import unnamed.LiveDataHolder;

/**
 * Follows the same pattern as BaseArticleListFragmentInjector, but for CursorArticleListFragment. It also sets
 * articleDataManager and liveDataContainer.
 */
public final class CursorArticleListFragmentInjector implements MembersInjector<CursorArticleListFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  public CursorArticleListFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // Java asserts: the null checks run only with assertions enabled, so without them a null
    // provider is accepted here and fails at the first injectMembers call.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert articleManagerProvider != null;
    this.articleManagerProvider = articleManagerProvider;
    assert liveDataHolderProvider != null;
    this.liveDataHolderProvider = liveDataHolderProvider;
  }

  public static MembersInjector<CursorArticleListFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    return new CursorArticleListFragmentInjector(
        diskCacheProvider,
        recommendApiProvider,
        forumApiProvider,
        articleManagerProvider,
        liveDataHolderProvider);
  }

  @Override
  public void injectMembers(CursorArticleListFragment instance) {
    // A null fragment is rejected before any provider is asked, so no provider's get runs for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order; if a provider's get throws, the fields above it are already
    // set and the rest keep their previous values.
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.articleDataManager = articleManagerProvider.get();
    instance.liveDataContainer = liveDataHolderProvider.get();
  }
}
