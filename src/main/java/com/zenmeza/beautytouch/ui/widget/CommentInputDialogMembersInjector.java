/*
 * Dagger member injector that fills the forumApi field of a CommentInputDialog from a provider.
 * create wraps the provider, and injectMembers runs on a dialog that already exists, asking the
 * provider again on each call.
 */
package com.zenmeza.beautytouch.ui.widget;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets forumApi on the CommentInputDialog.
 */
public final class CommentInputDialogMembersInjector implements MembersInjector<CommentInputDialog> {
  private final Provider<ForumApi> forumApiProvider;

  public CommentInputDialogMembersInjector(
      Provider<ForumApi> forumApiProvider) {
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  @Override
  public void injectMembers(CommentInputDialog instance) {
    // A null dialog fails here with a NullPointerException naming the cause, not at the field
    // write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forumApi = forumApiProvider.get();
  }

  public static MembersInjector<CommentInputDialog> create(
      Provider<ForumApi> forumApiProvider) {
    return new CommentInputDialogMembersInjector(forumApiProvider);
  }
}
