/*
 * Dagger members injector for UserHomeFragment: three providers are kept from construction and
 * read once each per injectMembers call. create, the constructor and the assignments below all
 * take the providers in the same order, so a caller passing them by position must keep that order.
 * diskCacheProvider fills the field named cacheManager.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.FacebookAdManager;

/**
 * Sets facebookAdManager, forumApi, cacheManager on the UserHomeFragment.
 */
public final class UserHomeFragmentInjector implements MembersInjector<UserHomeFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  public UserHomeFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider) {
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public void injectMembers(UserHomeFragment instance) {
    // Null is refused with NullPointerException before any get() runs, so a failed call changes
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line replaces the field, even if an earlier injection already set it.
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
  }

  public static MembersInjector<UserHomeFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider) {
    return new UserHomeFragmentInjector(facebookAdManagerProvider, forumApiProvider, diskCacheProvider);
  }
}
