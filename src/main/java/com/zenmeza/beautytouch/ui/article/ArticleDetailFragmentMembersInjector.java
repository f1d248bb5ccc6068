/*
 * Fills three fields of an ArticleDetailFragment, one provider per field, on each injectMembers
 * call. The static create method is a plain factory around the constructor. A null instance is
 * refused with a NullPointerException before any provider is asked for a value.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets forumApi, recommendApi and eventBus (the UserHelper) on the native ArticleDetailFragment.
 */
public final class ArticleDetailFragmentMembersInjector implements MembersInjector<ArticleDetailFragment> {
  private final Provider<ForumApi> forumApiProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<UserHelper> userHelperProvider;

  public ArticleDetailFragmentMembersInjector(
      Provider<ForumApi> forumApiProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<UserHelper> userHelperProvider) {
    // The three asserts run only with assertions enabled. Without them, a null provider is stored
    // anyway and fails when injectMembers calls get() on it.
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(ArticleDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked in this order. If recommendApiProvider or userHelperProvider throws,
    // the fields set before it already hold their new values.
    instance.forumApi = forumApiProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.eventBus = userHelperProvider.get();
  }

  public static MembersInjector<ArticleDetailFragment> create(
      Provider<ForumApi> forumApiProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new ArticleDetailFragmentMembersInjector(forumApiProvider, recommendApiProvider, userHelperProvider);
  }
}
