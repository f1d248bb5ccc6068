/*
 * Fills a ReminderSettingsFragment's sharePreferenceUtils and userHelper from two providers held
 * since construction. Each injectMembers call asks both providers again, AppPreferences before
 * UserHelper, so injecting the same fragment twice replaces both fields with whatever the
 * providers hand out then.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets sharePreferenceUtils, userHelper on the ReminderSettingsFragment.
 */
public final class ReminderSettingsFragmentMembersInjector implements MembersInjector<ReminderSettingsFragment> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserHelper> userHelperProvider;

  public ReminderSettingsFragmentMembersInjector(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider) {
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(ReminderSettingsFragment instance) {
    // A null fragment throws before either provider is queried, so no provider runs for a failed
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharePreferenceUtils = appPreferencesProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<ReminderSettingsFragment> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserHelper> userHelperProvider) {
    return new ReminderSettingsFragmentMembersInjector(appPreferencesProvider, userHelperProvider);
  }
}
