/*
 * Fills the three injected fields of an existing PswLockHelper from providers stored at
 * construction, one provider per field. Each injectMembers call asks every provider again, so
 * whether the helper gets a shared or a fresh Gson, Api or preferences object depends on how those
 * providers are scoped. create is the static way to build one of these injectors.
 */
package com.zenmeza.period.data.helper;

import com.google.gson.Gson;
import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;

/**
 * Sets the injected fields of PswLockHelper: appPreferences, api, gson.
 */
public final class PswLockHelperInjectorFactory implements MembersInjector<PswLockHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Gson> gsonProvider;

  public PswLockHelperInjectorFactory(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later with a NullPointerException inside injectMembers.
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(PswLockHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreferences = appPreferencesProvider.get();
    instance.api = apiProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<PswLockHelper> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider) {
    return new PswLockHelperInjectorFactory(appPreferencesProvider, apiProvider, gsonProvider);
  }
}
