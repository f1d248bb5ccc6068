/*
 * Sets the single injected field of an ArticleContentFragment from its provider, calling get()
 * once per injectMembers call. The static create method only forwards to the constructor.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets forumApi on the ArticleContentFragment.
 */
public final class ArticleContentFragmentMembersInjector implements MembersInjector<ArticleContentFragment> {
  private final Provider<ForumApi> forumApiProvider;

  public ArticleContentFragmentMembersInjector(
      Provider<ForumApi> forumApiProvider) {
    // Checked only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException inside injectMembers.
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  @Override
  public void injectMembers(ArticleContentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forumApi = forumApiProvider.get();
  }

  public static MembersInjector<ArticleContentFragment> create(
      Provider<ForumApi> forumApiProvider) {
    return new ArticleContentFragmentMembersInjector(forumApiProvider);
  }
}
