/*
 * Dagger members injector that fills the two SharedPreferences fields of an existing
 * AppPreferences from two providers; an AppPreferencesProviderFactory built with it runs it on
 * each new instance.
 */
package unnamed;

import android.content.SharedPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of AppPreferences: mPreferences, mPersistencePreferences.
 */
public final class AppPreferencesInjectorFactory implements MembersInjector<AppPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences> persistencePreferencesProvider;

  /**
   * Both providers have the same type and differ only by position, so swapping the arguments
   * compiles and silently swaps the two stores.
   */
  public AppPreferencesInjectorFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences> persistencePreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert persistencePreferencesProvider != null;
    this.persistencePreferencesProvider = persistencePreferencesProvider;
  }

  @Override
  public void injectMembers(AppPreferences instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, so whether instances are shared depends on how
    // those providers cache.
    instance.mPreferences = sharedPreferencesProvider.get();
    instance.mPersistencePreferences = persistencePreferencesProvider.get();
  }

  public static MembersInjector<AppPreferences> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences> persistencePreferencesProvider) {
    return new AppPreferencesInjectorFactory(sharedPreferencesProvider, persistencePreferencesProvider);
  }
}
