/*
 * Gives a PostDetailFragment its forumApi from one stored provider, asked again on every
 * injectMembers call.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.ForumApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PostDetailFragmentMembersInjector implements MembersInjector<PostDetailFragment> {
  private final Provider<ForumApi> forumApiProvider;

  public PostDetailFragmentMembersInjector(Provider<ForumApi> forumApiProvider) {
    // Enforced only with assertions enabled; otherwise a null provider fails later at
    // forumApiProvider.get().
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  public static MembersInjector<PostDetailFragment> create(Provider<ForumApi> forumApiProvider) {
    return new PostDetailFragmentMembersInjector(forumApiProvider);
  }

  @Override
  public void injectMembers(PostDetailFragment instance) {
    // A null fragment is refused before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forumApi = forumApiProvider.get();
  }
}
