/*
 * Fills PushSettingsFragment's api and cacheManager fields; the DiskCache provider feeds the field
 * named cacheManager. Each injectMembers call asks the api provider first, then the cache
 * provider, and stores both results on the fragment.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;

/**
 * Sets api, cacheManager on the PushSettingsFragment.
 */
public final class PushSettingsFragmentMembersInjector implements MembersInjector<PushSettingsFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  public PushSettingsFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    // Asserts run only when Java assertions are enabled; otherwise a null provider fails at
    // injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public void injectMembers(PushSettingsFragment instance) {
    // A null target is refused first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
  }

  public static MembersInjector<PushSettingsFragment> create(
      Provider<Api> apiProvider,
      Provider<DiskCache> diskCacheProvider) {
    return new PushSettingsFragmentMembersInjector(apiProvider, diskCacheProvider);
  }
}
