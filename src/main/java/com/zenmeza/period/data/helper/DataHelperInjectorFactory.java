/*
 * Dagger members injector for DataHelper. DataHelper's preference and network methods all rely on
 * these lateinit fields, so an instance is usable only after injectMembers() has run on it.
 * create() is a static shorthand for the constructor.
 */
package com.zenmeza.period.data.helper;

import com.google.gson.Gson;
import com.zenmeza.period.data.PeriodApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;

/**
 * Sets the injected fields of DataHelper: appPreferences, gson, periodApi.
 */
public final class DataHelperInjectorFactory implements MembersInjector<DataHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PeriodApi> periodApiProvider;

  public DataHelperInjectorFactory(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider fails later, inside
    // injectMembers().
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
  }

  @Override
  public void injectMembers(DataHelper instance) {
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injection, so whether helpers share one instance
    // depends on how that provider is scoped.
    instance.appPreferences = appPreferencesProvider.get();
    instance.gson = gsonProvider.get();
    instance.periodApi = periodApiProvider.get();
  }

  public static MembersInjector<DataHelper> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PeriodApi> periodApiProvider) {
    return new DataHelperInjectorFactory(appPreferencesProvider, gsonProvider, periodApiProvider);
  }
}
