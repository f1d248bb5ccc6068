/*
 * Dagger members injector for UserCenterFragment, whose four lateinit fields stay unset until
 * injectMembers runs. The providers are fixed at construction, either directly or through create,
 * which only forwards to the constructor, and each is asked for a value on every injection. Field
 * names on the fragment differ from the provider names here: diskCacheProvider fills cacheManager.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.FacebookAdManager;

/**
 * Sets cacheManager, recommendApi, forumApi, facebookAdManager on the UserCenterFragment.
 */
public final class UserCenterFragmentInjector implements MembersInjector<UserCenterFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  public UserCenterFragmentInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    // These checks run only with Java assertions enabled; without them a null provider is kept and
    // throws NullPointerException at injection time.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the fragment's declaration order; a provider that throws partway leaves
    // the later fields unset, and reading an unset lateinit field throws
    // UninitializedPropertyAccessException.
    instance.cacheManager = diskCacheProvider.get();
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.facebookAdManager = facebookAdManagerProvider.get();
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<RecommendApi> recommendApiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    return new UserCenterFragmentInjector(diskCacheProvider, recommendApiProvider, forumApiProvider, facebookAdManagerProvider);
  }
}
