/*
 * Sets the api and cacheManager fields of a ForumHotHeaderView, a view rather than a fragment,
 * from two providers kept by the injector. injectMembers asks each provider once per call.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.DiskCache;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForumHotHeaderViewMembersInjector implements MembersInjector<ForumHotHeaderView> {
  private final Provider<Api> apiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  public ForumHotHeaderViewMembersInjector(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    // With assertions disabled, a null provider is accepted here and fails only when injectMembers
    // calls its get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  public static MembersInjector<ForumHotHeaderView> create(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    return new ForumHotHeaderViewMembersInjector(apiProvider, diskCacheProvider);
  }

  @Override
  public void injectMembers(ForumHotHeaderView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    // The DiskCache goes into the field named cacheManager.
    instance.cacheManager = diskCacheProvider.get();
  }
}
