/*
 * Dagger members injector for PeriodDataManager. It holds providers for the database, the user
 * helper, the API and the preferences. injectMembers assigns one value from each provider to the
 * manager's fields, so those fields are filled only after construction. PeriodDataManagerFactory
 * runs this injector right after calling new PeriodDataManager().
 */
package unnamed;

import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.db.PeriodDataBase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PeriodDataManagerMembersInjector
    implements MembersInjector<PeriodDataManager> {
  private final Provider<PeriodDataBase> databaseProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PeriodApi> apiProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PeriodDataManagerMembersInjector(
      Provider<PeriodDataBase> databaseProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> apiProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These null checks run only when Java assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PeriodDataManager> create(
      Provider<PeriodDataBase> databaseProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> apiProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PeriodDataManagerMembersInjector(
        databaseProvider, userHelperProvider, apiProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PeriodDataManager instance) {
    // Injecting into null fails right away with a NullPointerException, before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on every provider. Whether managers share one instance depends on
    // how each provider is scoped.
    instance.database = databaseProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
    // The preferences provider fills the field named sharePreferenceUtils.
    instance.sharePreferenceUtils = preferencesProvider.get();
  }
}
