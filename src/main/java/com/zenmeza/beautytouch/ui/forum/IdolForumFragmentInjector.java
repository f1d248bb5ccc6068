/*
 * Injects an IdolForumFragment's ad manager, forum API, disk cache and live-data holder from four
 * javax.inject providers, following Dagger's MembersInjector contract. The constructor or the
 * static create factory captures the providers. Each injectMembers call on a fragment instance
 * then calls get() on every provider and assigns the result directly to the matching field, which
 * must be accessible from this package.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.ForumApi;

import unnamed.DiskCache;
import unnamed.FacebookAdManager;
import unnamed.LiveDataHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IdolForumFragmentInjector implements MembersInjector<IdolForumFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  public IdolForumFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // These null checks depend on runtime assertions being enabled; otherwise a null provider is
    // only detected when its get() is called.
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert liveDataHolderProvider != null;
    this.liveDataHolderProvider = liveDataHolderProvider;
  }

  public static MembersInjector<IdolForumFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    return new IdolForumFragmentInjector(facebookAdManagerProvider, forumApiProvider, diskCacheProvider, liveDataHolderProvider);
  }

  @Override
  public void injectMembers(IdolForumFragment instance) {
    // This is thrown before any field is touched, so a null target never triggers provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    // The LiveDataHolder value goes into the field named liveDataContainer.
    instance.liveDataContainer = liveDataHolderProvider.get();
  }
}
