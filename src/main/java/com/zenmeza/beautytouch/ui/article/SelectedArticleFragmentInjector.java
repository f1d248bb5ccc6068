/*
 * Dagger members injector for SelectedArticleFragment. The constructor or create keeps seven
 * providers, and each injectMembers call asks every provider for a value and writes it into the
 * matching fragment field. Compared with RecommendArticleFragmentInjector, it takes no
 * ArticleManager or LiveDataHolder provider. Nothing else is stored, so one injector can be
 * applied to any number of fragments.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.FacebookAdManager;
import unnamed.UserHelper;

/**
 * Sets cacheManager, recommendApi, forumApi, userHelper, api, articleDataStore, facebookAdManager
 * on the SelectedArticleFragment.
 */
public final class SelectedArticleFragmentInjector implements MembersInjector<SelectedArticleFragment> {
  /**
   * Providers are held rather than values, so every injectMembers call asks each provider again;
   * whether that gives a new or a shared object depends on the provider.
   */
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ArticleDataStore> articleDataStoreProvider;

  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  public SelectedArticleFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    // The asserts run only when assertions are enabled; without them a null provider is kept and
    // throws a NullPointerException once injectMembers calls get() on it.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert articleDataStoreProvider != null;
    this.articleDataStoreProvider = articleDataStoreProvider;
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
  }

  @Override
  public void injectMembers(SelectedArticleFragment instance) {
    // The null check comes first, so no provider is asked for anything when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the constructor's argument order; if one get() throws, the fields before
    // it already hold new values and the ones after keep their old ones.
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
    instance.articleDataStore = articleDataStoreProvider.get();
    instance.facebookAdManager = facebookAdManagerProvider.get();
  }

  /**
   * Static entry point that only forwards its seven arguments, in the same order, to the public
   * constructor.
   */
  public static MembersInjector<SelectedArticleFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    return new SelectedArticleFragmentInjector(diskCacheProvider, recommendApiProvider, forumApiProvider, userHelperProvider, apiProvider, articleDataStoreProvider, facebookAdManagerProvider);
  }
}
