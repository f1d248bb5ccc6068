/*
 * Supplies a HotTopicFragment with an ad manager, two API clients and a disk cache, each read from
 * its own javax.inject provider when Dagger's injectMembers runs. The constructor stores the
 * providers, and every injection reuses them, so one injector can populate any number of fragment
 * instances.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;

import unnamed.DiskCache;
import unnamed.FacebookAdManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotTopicFragmentInjector implements MembersInjector<HotTopicFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<Api> apiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  public HotTopicFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    // These checks run only when assertions are enabled; without them, null providers are accepted
    // here.
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  public static MembersInjector<HotTopicFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    return new HotTopicFragmentInjector(facebookAdManagerProvider, forumApiProvider, apiProvider, diskCacheProvider);
  }

  @Override
  public void injectMembers(HotTopicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in field order; an exception from one get() leaves the earlier fields
    // set and the later ones untouched.
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.api = apiProvider.get();
    // The DiskCache value is stored under the field name cacheManager.
    instance.cacheManager = diskCacheProvider.get();
  }
}
