/*
 * Fills the DefaultFragment's injected fields: injectMembers takes one value from each of two
 * providers and assigns them directly. A null fragment is rejected with a NullPointerException.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataSyncer and appPreferences on the DefaultFragment.
 */
public final class DefaultFragmentMembersInjector implements MembersInjector<DefaultFragment> {
  /**
   * The DataSyncManager values from this provider are what the fragment's dataSyncer field
   * receives.
   */
  private final Provider<DataSyncManager> dataSyncManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public DefaultFragmentMembersInjector(
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(DefaultFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must stay non-private. The order has no effect
    // because the two assignments are independent.
    instance.dataSyncer = dataSyncManagerProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
  }

  public static MembersInjector<DefaultFragment> create(
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new DefaultFragmentMembersInjector(dataSyncManagerProvider, appPreferencesProvider);
  }
}
