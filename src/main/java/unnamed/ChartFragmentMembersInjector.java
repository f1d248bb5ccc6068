/*
 * Fills the two @Inject fields of a ChartFragment from providers kept at construction. Each
 * injectMembers call asks both providers for a value, in field order, and writes the results
 * straight into the fragment.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataSyncManager, sharePreferenceUtils on the ChartFragment.
 */
public final class ChartFragmentMembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<DataSyncManager> dataSyncManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ChartFragmentMembersInjector(
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only shows up as a NullPointerException inside injectMembers.
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two fragments share one DataSyncManager depends on
    // the provider passed in.
    instance.dataSyncManager = dataSyncManagerProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }

  public static MembersInjector<ChartFragment> create(
      Provider<DataSyncManager> dataSyncManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ChartFragmentMembersInjector(dataSyncManagerProvider, appPreferencesProvider);
  }
}
