/*
 * Fills a ForumListFragment's cacheManager and api fields from a DiskCache provider and an Api
 * provider. Each is asked once per injectMembers call, the cache first.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.DiskCache;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForumListFragmentMembersInjector implements MembersInjector<ForumListFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Api> apiProvider;

  public ForumListFragmentMembersInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    // The asserts guard against null providers only when assertions are on; otherwise the null
    // surfaces as a NullPointerException on injection.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ForumListFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    return new ForumListFragmentMembersInjector(diskCacheProvider, apiProvider);
  }

  @Override
  public void injectMembers(ForumListFragment instance) {
    // A null fragment is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
    instance.api = apiProvider.get();
  }
}
