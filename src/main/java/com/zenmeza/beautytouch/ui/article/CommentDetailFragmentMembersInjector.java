/*
 * Fills the two network API fields of a CommentDetailFragment, implementing Dagger's
 * MembersInjector. create and the constructor store one provider each, and every injectMembers
 * call asks both again and assigns the results directly.
 */
package com.zenmeza.beautytouch.ui.article;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets api, forumApi on the CommentDetailFragment.
 */
public final class CommentDetailFragmentMembersInjector implements MembersInjector<CommentDetailFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<ForumApi> forumApiProvider;

  public CommentDetailFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider) {
    // Checked only when JVM assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  @Override
  public void injectMembers(CommentDetailFragment instance) {
    // A null fragment throws before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.forumApi = forumApiProvider.get();
  }

  public static MembersInjector<CommentDetailFragment> create(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider) {
    return new CommentDetailFragmentMembersInjector(apiProvider, forumApiProvider);
  }
}
