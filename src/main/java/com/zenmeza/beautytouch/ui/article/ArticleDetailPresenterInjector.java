package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;

import com.zenmeza.beautytouch.ui.article.manager.ArticleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;
import unnamed.LiveDataHolder;

/**
 * Follows the same pattern as ArticlePresenterInjector, but for CursorArticleListFragment. It also sets
 * articleDataManager and liveDataContainer.
 */
public final class ArticleDetailPresenterInjector implements MembersInjector<CursorArticleListFragment> {
  private final Provider<DiskCache> contextProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<LiveDataHolder> stateProvider;

  public ArticleDetailPresenterInjector(
      Provider<DiskCache> contextProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> stateProvider) {
    // These checks run only when assertions are enabled. Without them, a null provider is kept and
    // throws once injectMembers calls get() on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert articleManagerProvider != null;
    this.articleManagerProvider = articleManagerProvider;
    assert stateProvider != null;
    this.stateProvider = stateProvider;
  }

  public static MembersInjector<CursorArticleListFragment> create(
      Provider<DiskCache> contextProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> stateProvider) {
    return new ArticleDetailPresenterInjector(
        contextProvider,
        recommendApiProvider,
        forumApiProvider,
        articleManagerProvider,
        stateProvider);
  }

  @Override
  public void injectMembers(CursorArticleListFragment instance) {
    // A null target is rejected before any provider is touched, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = contextProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.articleDataManager = articleManagerProvider.get();
    instance.liveDataContainer = stateProvider.get();
  }
}
