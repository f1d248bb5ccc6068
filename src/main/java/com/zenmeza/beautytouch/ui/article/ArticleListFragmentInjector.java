/*
 * Fills eight fields of an ArticleListFragment from Dagger providers, implementing
 * MembersInjector. The constructor, or the static create factory that calls it, stores one
 * Provider per field. injectMembers then calls get on each provider in a fixed order and writes
 * each result straight into the fragment's fields, so those fields must be reachable from this
 * package. The injector keeps no state beyond the providers, so one instance can serve any number
 * of fragments.
 */
package com.zenmeza.beautytouch.ui.article;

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

/**
 * Sets cacheManager, recommendApi, forumApi, articleDataManager, liveDataContainer, settings,
 * articleDataStore, facebookAdManager on the ArticleListFragment.
 */
public final class ArticleListFragmentInjector implements MembersInjector<ArticleListFragment> {
  /**
   * Each provider is kept for the injector's lifetime and asked again on every injectMembers call.
   * Whether two fragments get the same object depends on how that provider is scoped.
   */
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<ArticleDataStore> articleDataStoreProvider;

  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  public ArticleListFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException only at the first injectMembers call.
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
    assert articleDataStoreProvider != null;
    this.articleDataStoreProvider = articleDataStoreProvider;
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // A null fragment is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a provider throws partway, the fields above it are
    // already set and the rest keep their previous values.
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.articleDataManager = articleManagerProvider.get();
    instance.liveDataContainer = liveDataHolderProvider.get();
    // The UserHelper provider fills the field named settings.
    instance.settings = userHelperProvider.get();
    instance.articleDataStore = articleDataStoreProvider.get();
    instance.facebookAdManager = facebookAdManagerProvider.get();
  }

  /**
   * This hands back the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<ArticleListFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> liveDataHolderProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ArticleDataStore> articleDataStoreProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    return new ArticleListFragmentInjector(diskCacheProvider, recommendApiProvider, forumApiProvider, articleManagerProvider, liveDataHolderProvider, userHelperProvider, articleDataStoreProvider, facebookAdManagerProvider);
  }
}
