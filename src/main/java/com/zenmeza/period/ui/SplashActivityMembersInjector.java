/*
 * Sets five injected fields of a SplashActivity from providers stored at construction, one
 * provider per field. The field names differ from the provided types: the AppPreferences goes into
 * sharePreferenceUtils, the DeepLinkRouter into navigator and the DiskCache into lruCacheManager.
 * Each injectMembers call asks every provider again, so whether instances are shared depends on
 * how the providers are scoped. create is the static way to build one of these injectors.
 */
package com.zenmeza.period.ui;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.DiskCache;
import unnamed.UserHelper;

/**
 * Sets userHelper, sharePreferenceUtils, navigator, lruCacheManager, api on the SplashActivity.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DeepLinkRouter> deepLinkRouterProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Api> apiProvider;

  public SplashActivityMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DeepLinkRouter> deepLinkRouterProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is accepted here
    // and shows up as a NullPointerException when injection runs.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert deepLinkRouterProvider != null;
    this.deepLinkRouterProvider = deepLinkRouterProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
    instance.navigator = deepLinkRouterProvider.get();
    instance.lruCacheManager = diskCacheProvider.get();
    instance.api = apiProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DeepLinkRouter> deepLinkRouterProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Api> apiProvider) {
    return new SplashActivityMembersInjector(userHelperProvider, appPreferencesProvider, deepLinkRouterProvider, diskCacheProvider, apiProvider);
  }
}
