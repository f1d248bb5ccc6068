/*
 * Assigns the one injected field of an ArticleFragment from its provider each time injectMembers
 * runs. The static create method is a shortcut for the constructor.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets forumApi on the ArticleFragment.
 */
public final class ArticleFragmentMembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<ForumApi> forumApiProvider;

  public ArticleFragmentMembersInjector(
      Provider<ForumApi> forumApiProvider) {
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // A null instance throws here, before forumApiProvider is asked for a value, so the provider
    // is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forumApi = forumApiProvider.get();
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<ForumApi> forumApiProvider) {
    return new ArticleFragmentMembersInjector(forumApiProvider);
  }
}
