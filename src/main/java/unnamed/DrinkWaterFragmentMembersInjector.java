/*
 * Injects the DrinkWaterFragment's one field by assigning the provider's AppPreferences to
 * sharePreferenceUtils each time injectMembers runs. A null fragment is first rejected with a
 * NullPointerException.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets sharePreferenceUtils on the DrinkWaterFragment.
 */
public final class DrinkWaterFragmentMembersInjector implements MembersInjector<DrinkWaterFragment> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public DrinkWaterFragmentMembersInjector(
      Provider<AppPreferences> appPreferencesProvider) {
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(DrinkWaterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's field is named sharePreferenceUtils but receives an AppPreferences, so the
    // field's type must accept that class.
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }

  public static MembersInjector<DrinkWaterFragment> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new DrinkWaterFragmentMembersInjector(appPreferencesProvider);
  }
}
