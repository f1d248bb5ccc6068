/*
 * Fills a ForumTabsFragment's cacheManager, api and redPointManager fields from DiskCache, Api and
 * RedPointSettings providers. The constructor stores the providers and create is a static
 * shorthand for it. injectMembers reads each provider once per call, in that order.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.DiskCache;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;

public final class ForumTabsFragmentMembersInjector implements MembersInjector<ForumTabsFragment> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Api> apiProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  public ForumTabsFragmentMembersInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    // Like any Java assert, these run only with assertions enabled, so a null provider otherwise
    // reaches injectMembers and throws there.
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
  }

  public static MembersInjector<ForumTabsFragment> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    return new ForumTabsFragmentMembersInjector(diskCacheProvider, apiProvider, redPointSettingsProvider);
  }

  @Override
  public void injectMembers(ForumTabsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
    instance.api = apiProvider.get();
    // The RedPointSettings value goes into the field named redPointManager.
    instance.redPointManager = redPointSettingsProvider.get();
  }
}
