/*
 * Gives a ForumDetailFragment its forumApi from the single provider stored at construction. Each
 * injectMembers call asks that provider again.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.ForumApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForumDetailFragmentMembersInjector implements MembersInjector<ForumDetailFragment> {
  private final Provider<ForumApi> forumApiProvider;

  public ForumDetailFragmentMembersInjector(Provider<ForumApi> forumApiProvider) {
    // Checked only with assertions enabled; otherwise a null provider throws a
    // NullPointerException at forumApiProvider.get().
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  public static MembersInjector<ForumDetailFragment> create(
      Provider<ForumApi> forumApiProvider) {
    return new ForumDetailFragmentMembersInjector(forumApiProvider);
  }

  @Override
  public void injectMembers(ForumDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forumApi = forumApiProvider.get();
  }
}
