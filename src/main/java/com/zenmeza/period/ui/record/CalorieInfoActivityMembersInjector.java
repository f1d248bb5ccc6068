/*
 * Dagger member injector for CalorieInfoActivity. It holds three providers given through create or
 * the constructor. Each injectMembers call pulls one value from each provider, in declaration
 * order, into the activity's fields.
 */
package com.zenmeza.period.ui.record;

import com.zenmeza.period.data.helper.DataHelper;

import unnamed.AppPreferences;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the activity's three dependencies from their providers.
 */
public final class CalorieInfoActivityMembersInjector implements MembersInjector<CalorieInfoActivity> {
  /**
   * The provider fields are final and set once; whether each get returns a fresh or a shared
   * object depends on the provider.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DataHelper> dataHelperProvider;

  private final Provider<Gson> gsonProvider;

  public CalorieInfoActivityMembersInjector(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<Gson> gsonProvider) {
    // These checks run only when assertions are enabled.
    assert appPreferencesProvider != null;
    // Otherwise a null provider is kept and only fails with a NullPointerException when
    // injectMembers calls get.
    this.appPreferencesProvider = appPreferencesProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CalorieInfoActivity> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DataHelper> dataHelperProvider,
      Provider<Gson> gsonProvider) {
    return new CalorieInfoActivityMembersInjector(appPreferencesProvider, dataHelperProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CalorieInfoActivity instance) {
    // Rejects a null instance before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AppPreferences goes into mEventTracker and Gson into mGson.
    instance.mAppPreferences = appPreferencesProvider.get();
    // In the code, AppPreferences is assigned to mAppPreferences above, DataHelper lands in
    // mUserDataHelper and Gson in mJsonConverter.
    instance.mUserDataHelper = dataHelperProvider.get();
    instance.mJsonConverter = gsonProvider.get();
  }

}
