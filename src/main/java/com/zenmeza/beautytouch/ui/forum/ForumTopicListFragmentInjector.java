/*
 * Fills four dependency fields of a ForumTopicListFragment from javax.inject providers under
 * Dagger's MembersInjector contract. The static create factory builds the injector once. Each
 * injectMembers call then asks every provider for a value and writes it straight into the
 * fragment, so no state is kept apart from the providers themselves.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;

import unnamed.FacebookAdManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class ForumTopicListFragmentInjector implements MembersInjector<ForumTopicListFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<ForumPostQueueManager> syncManagerProvider;

  public ForumTopicListFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    // Assertions are skipped unless they are enabled at runtime, so a null provider can get
    // through here and only fail when injectMembers calls get() on it.
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<ForumTopicListFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    return new ForumTopicListFragmentInjector(facebookAdManagerProvider, forumApiProvider, userHelperProvider, syncManagerProvider);
  }

  @Override
  public void injectMembers(ForumTopicListFragment instance) {
    // Rejecting null first means no provider is called when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.forumApi = forumApiProvider.get();
    // The UserHelper instance is stored in the fragment's topicSource field.
    instance.topicSource = userHelperProvider.get();
    instance.forumPostQueueManager = syncManagerProvider.get();
  }
}
