/*
 * Injects a ForumKindPickerFragment's fields. create and the constructor store one DiskCache
 * provider and one Api provider. Each injectMembers call asks both providers for a value again and
 * writes it onto the given fragment, cache first, then api.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.DiskCache;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets cacheManager from the DiskCache provider and api on a ForumKindPickerFragment.
 */
public final class ForumKindPickerFragmentMembersInjector implements MembersInjector<ForumKindPickerFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Api> apiProvider;

  /**
   * Takes DiskCache before Api. The types differ, so a swapped call does not compile.
   */
  public ForumKindPickerFragmentMembersInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ForumKindPickerFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    return new ForumKindPickerFragmentMembersInjector(diskCacheProvider, apiProvider);
  }

  @Override
  public void injectMembers(ForumKindPickerFragment instance) {
    // A null fragment throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this provider throws, api keeps its earlier value.
    instance.cacheManager = diskCacheProvider.get();
    instance.api = apiProvider.get();
  }
}
