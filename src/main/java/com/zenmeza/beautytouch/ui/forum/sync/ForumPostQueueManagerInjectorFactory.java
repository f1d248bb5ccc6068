/*
 * Fills the dataManager and postImageManager fields of a ForumPostQueueManager from two providers.
 * It is a MembersInjector; ForumPostQueueManagerProviderFactory takes an injector of this type and
 * runs it on each manager it builds, so the providers are asked once per built manager.
 */
package com.zenmeza.beautytouch.ui.forum.sync;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DataStore;
import unnamed.PostImageManager;

/**
 * Sets the injected fields of ForumPostQueueManager: dataManager, postImageManager.
 */
public final class ForumPostQueueManagerInjectorFactory implements MembersInjector<ForumPostQueueManager> {
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<PostImageManager> postImageManagerProvider;

  /**
   * With assertions off, a null provider is only found when injectMembers calls get on it.
   */
  public ForumPostQueueManagerInjectorFactory(
      Provider<DataStore> dataStoreProvider,
      Provider<PostImageManager> postImageManagerProvider) {
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert postImageManagerProvider != null;
    this.postImageManagerProvider = postImageManagerProvider;
  }

  @Override
  public void injectMembers(ForumPostQueueManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManager is set first; if its provider throws, postImageManager keeps its previous value.
    instance.dataManager = dataStoreProvider.get();
    instance.postImageManager = postImageManagerProvider.get();
  }

  public static MembersInjector<ForumPostQueueManager> create(
      Provider<DataStore> dataStoreProvider,
      Provider<PostImageManager> postImageManagerProvider) {
    return new ForumPostQueueManagerInjectorFactory(dataStoreProvider, postImageManagerProvider);
  }
}
