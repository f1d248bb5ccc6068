/*
 * Fills a UserHelper's application, sharedPreferences and gson fields from three providers that
 * the constructor stores and injectMembers reads. Each injectMembers call asks every provider for
 * a value, so whether UserHelpers share an instance depends on those providers. create builds the
 * same injector from a static call, and the result is the kind of MembersInjector that
 * UserHelperProviderFactory applies to each new UserHelper.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of UserHelper: application, sharedPreferences, gson.
 */
public final class UserHelperFactory implements MembersInjector<UserHelper> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public UserHelperFactory(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    // These null checks run only when Java assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(UserHelper instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<UserHelper> create(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new UserHelperFactory(applicationProvider, sharedPreferencesProvider, gsonProvider);
  }
}
