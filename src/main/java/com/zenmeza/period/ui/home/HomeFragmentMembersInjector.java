/*
 * Fills the eight injected fields of a HomeFragment, one provider each. The constructor only
 * stores providers, and objects are obtained in injectMembers. create forwards to the constructor
 * in the same order.
 */
package com.zenmeza.period.ui.home;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.helper.PswLockHelper;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;
import unnamed.DiskCache;
import unnamed.LiveDataHolder;
import unnamed.RedPointSettings;
import unnamed.UserHelper;

/**
 * Sets redPointSettings, periodApi, api, sharePreferenceUtils, userHelper, pswLockHelper,
 * cacheManager, liveDataContainer on the HomeFragment.
 */
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<RedPointSettings> redPointSettingsProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<Api> apiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PswLockHelper> pswLockHelperProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  public HomeFragmentMembersInjector(
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<Api> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // These asserts check only when assertions are enabled. Without them a null provider is stored
    // and surfaces as an exception at its get() in injectMembers.
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert liveDataHolderProvider != null;
    this.liveDataHolderProvider = liveDataHolderProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order. Each get() is a fresh request to its provider, so
    // every injection of a recreated fragment asks all eight again.
    instance.redPointSettings = redPointSettingsProvider.get();
    instance.periodApi = periodApiProvider.get();
    instance.api = apiProvider.get();
    // Field names that differ from their types: sharePreferenceUtils takes AppPreferences,
    // cacheManager takes DiskCache and liveDataContainer takes LiveDataHolder.
    instance.sharePreferenceUtils = appPreferencesProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.pswLockHelper = pswLockHelperProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    instance.liveDataContainer = liveDataHolderProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<Api> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // Argument order matches the constructor; the provider types are all distinct, so a swap would
    // not compile.
    return new HomeFragmentMembersInjector(redPointSettingsProvider, periodApiProvider, apiProvider, appPreferencesProvider, userHelperProvider, pswLockHelperProvider, diskCacheProvider, liveDataHolderProvider);
  }
}
