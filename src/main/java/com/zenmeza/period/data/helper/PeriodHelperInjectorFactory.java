/*
 * Dagger members injector for RemoteUserSettingHelper, the type that is also named PeriodHelper
 * and SyncHelper. injectMembers() pulls one value from each provider per call, and create() is a
 * static shorthand for the constructor.
 */
package com.zenmeza.period.data.helper;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.zenmeza.period.data.PeriodApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of RemoteUserSettingHelper: sharedPreferences, gson, periodApi.
 */
public final class PeriodHelperInjectorFactory implements MembersInjector<RemoteUserSettingHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PeriodApi> periodApiProvider;

  public PeriodHelperInjectorFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider) {
    // These asserts only run with assertions enabled; without them a null provider surfaces later,
    // when injectMembers() calls get() on it.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
  }

  @Override
  public void injectMembers(RemoteUserSettingHelper instance) {
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection; whether the same object comes back depends on
    // that provider's scope.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.gson = gsonProvider.get();
    instance.periodApi = periodApiProvider.get();
  }

  public static MembersInjector<RemoteUserSettingHelper> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider) {
    return new PeriodHelperInjectorFactory(sharedPreferencesProvider, gsonProvider, periodApiProvider);
  }
}
