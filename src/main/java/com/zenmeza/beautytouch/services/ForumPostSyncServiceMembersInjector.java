/*
 * Fills the two injected fields of a ForumPostSyncService from their providers, with one get() per
 * field on each injectMembers call. The static create method does nothing beyond calling the
 * constructor.
 */
package com.zenmeza.beautytouch.services;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets forumPostQueueManager, forumApi on the ForumPostSyncService.
 */
public final class ForumPostSyncServiceMembersInjector implements MembersInjector<ForumPostSyncService> {
  private final Provider<ForumPostQueueManager> forumPostQueueManagerProvider;

  private final Provider<ForumApi> forumApiProvider;

  public ForumPostSyncServiceMembersInjector(
      Provider<ForumPostQueueManager> forumPostQueueManagerProvider,
      Provider<ForumApi> forumApiProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, when injectMembers calls get() on it.
    assert forumPostQueueManagerProvider != null;
    this.forumPostQueueManagerProvider = forumPostQueueManagerProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  @Override
  public void injectMembers(ForumPostSyncService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in this order, so if the second provider throws, forumPostQueueManager
    // already holds its new value.
    instance.forumPostQueueManager = forumPostQueueManagerProvider.get();
    instance.forumApi = forumApiProvider.get();
  }

  public static MembersInjector<ForumPostSyncService> create(
      Provider<ForumPostQueueManager> forumPostQueueManagerProvider,
      Provider<ForumApi> forumApiProvider) {
    return new ForumPostSyncServiceMembersInjector(forumPostQueueManagerProvider, forumApiProvider);
  }
}
