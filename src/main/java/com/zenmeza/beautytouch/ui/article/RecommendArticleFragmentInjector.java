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

/**
 * Injects nine fields into RecommendArticleFragment. Each provider has a distinct type, so a
 * misordered argument fails to compile instead of wiring the wrong field.
 */
public final class RecommendArticleFragmentInjector implements MembersInjector<RecommendArticleFragment> {
  private final Provider<DiskCache> contextProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<LiveDataHolder> stateProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ArticleDataStore> sourceProvider;

  private final Provider<FacebookAdManager> extraProvider;

  public RecommendArticleFragmentInjector(
      Provider<DiskCache> contextProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> stateProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> sourceProvider,
      Provider<FacebookAdManager> extraProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider surfaces later,
    // as a NullPointerException inside injectMembers.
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
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert extraProvider != null;
    this.extraProvider = extraProvider;
  }

  /**
   * Static entry point, equivalent to calling the public constructor.
   */
  public static MembersInjector<RecommendArticleFragment> create(
      Provider<DiskCache> contextProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<LiveDataHolder> stateProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<ArticleDataStore> sourceProvider,
      Provider<FacebookAdManager> extraProvider) {
    return new RecommendArticleFragmentInjector(
        contextProvider,
        recommendApiProvider,
        forumApiProvider,
        articleManagerProvider,
        stateProvider,
        userHelperProvider,
        apiProvider,
        sourceProvider,
        extraProvider);
  }

  @Override
  public void injectMembers(RecommendArticleFragment instance) {
    // Rejecting null here means no provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order. If one provider throws, the fields set before it keep their
    // new values and the remaining fields are left as they were.
    instance.cacheManager = contextProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.articleDataManager = articleManagerProvider.get();
    instance.liveDataContainer = stateProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
    instance.articleDataStore = sourceProvider.get();
    instance.facebookAdManager = extraProvider.get();
  }
}
