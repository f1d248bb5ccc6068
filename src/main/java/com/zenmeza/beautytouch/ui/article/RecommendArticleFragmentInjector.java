/*
 * Fills the dependency fields of a RecommendArticleFragment from nine providers. The constructor
 * or create captures one Provider per dependency, and injectMembers later asks each one for a
 * value and writes it straight into the fragment's fields. The fragment therefore has to exist
 * before injection happens. The providers are the only state this class keeps, so whether two
 * fragments get the same object depends on each provider, not on this class.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;

import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore;
import com.zenmeza.beautytouch.ui.article.manager.ArticleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;
import unnamed.FacebookAdManager;
import unnamed.LiveDataHolder;
import unnamed.UserHelper;

public final class RecommendArticleFragmentInjector implements MembersInjector<RecommendArticleFragment> {
  /**
   * Each provider is kept for the injector's lifetime and is only queried inside injectMembers, so
   * nothing is fetched while the injector is being built.
   */
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ArticleDataStore> articleDataStoreProvider;

  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  public RecommendArticleFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later with a NullPointerException when injectMembers calls get() on
    // it.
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
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert articleDataStoreProvider != null;
    this.articleDataStoreProvider = articleDataStoreProvider;
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface, passing the
   * providers through to the constructor in the same order.
   */
  public static MembersInjector<RecommendArticleFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    return new RecommendArticleFragmentInjector(
        diskCacheProvider,
        recommendApiProvider,
        forumApiProvider,
        articleManagerProvider,
        liveDataHolderProvider,
        userHelperProvider,
        apiProvider,
        articleDataStoreProvider,
        facebookAdManagerProvider);
  }

  @Override
  public void injectMembers(RecommendArticleFragment instance) {
    // A null fragment is rejected before any provider is queried, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order with one get() per field per call. If a provider
    // throws, the fields after it stay unassigned while the earlier ones keep their new values.
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.articleDataManager = articleManagerProvider.get();
    instance.liveDataContainer = liveDataHolderProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
    instance.articleDataStore = articleDataStoreProvider.get();
    instance.facebookAdManager = facebookAdManagerProvider.get();
  }
}
