/*
 * Builds, through the constructor or create, an injector holding FacebookAdManager, Api,
 * UserHelper and ForumPostQueueManager providers. Its injectMembers copies one value from each
 * provider into a ForumTagPostListFragment, in that order.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;

import unnamed.FacebookAdManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Fills four fields of a ForumTagPostListFragment. Each injectMembers call asks every provider for a
 * value again.
 */
public final class ForumTagPostListFragmentInjector implements MembersInjector<ForumTagPostListFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<ForumPostQueueManager> syncManagerProvider;

  public ForumTagPostListFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    // These asserts apply only when assertions are enabled. A null provider otherwise passes and
    // throws a NullPointerException at its get() call.
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<ForumTagPostListFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    return new ForumTagPostListFragmentInjector(facebookAdManagerProvider, apiProvider, userHelperProvider, syncManagerProvider);
  }

  @Override
  public void injectMembers(ForumTagPostListFragment instance) {
    // A null fragment throws here before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ad manager is asked first. If a provider throws, the fields set before it keep their
    // values and the rest are left as they were.
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.api = apiProvider.get();
    // The UserHelper value goes into the field named postRepository, and the ForumPostQueueManager
    // value goes into forumPostQueueManager on the next line.
    instance.postRepository = userHelperProvider.get();
    instance.forumPostQueueManager = syncManagerProvider.get();
  }
}
