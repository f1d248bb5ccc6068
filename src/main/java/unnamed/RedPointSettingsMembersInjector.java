/*
 * Dagger members injector that gives a RedPointSettings its SharedPreferences. The preferences are
 * taken from the provider on each injectMembers call.
 */
package unnamed;

import android.content.SharedPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RedPointSettingsMembersInjector implements MembersInjector<RedPointSettings> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RedPointSettingsMembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RedPointSettings> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RedPointSettingsMembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RedPointSettings instance) {
    // Rejecting null up front gives a clear error message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling this again on the same instance replaces the preferences with whatever the provider
    // returns at that moment.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
