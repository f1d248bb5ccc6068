/*
 * Fills the three lateinit fields of a ForumTagView from three providers, asking each again on
 * every injectMembers call, in the order api, cacheManager, userHelper.
 */
package com.zenmeza.beautytouch.ui.forumhot;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.UserHelper;

/**
 * Sets api, cacheManager, userHelper on the ForumTagView.
 */
public final class ForumTagViewMembersInjector implements MembersInjector<ForumTagView> {
  private final Provider<Api> apiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * Each assert checks its provider only with assertions enabled; without them a null provider
   * throws at its get() call, after any earlier fields were already set.
   */
  public ForumTagViewMembersInjector(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<UserHelper> userHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(ForumTagView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a later provider throws, the fields set before it stay assigned and the rest keep
    // whatever they held before.
    instance.api = apiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<ForumTagView> create(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<UserHelper> userHelperProvider) {
    return new ForumTagViewMembersInjector(apiProvider, diskCacheProvider, userHelperProvider);
  }
}
