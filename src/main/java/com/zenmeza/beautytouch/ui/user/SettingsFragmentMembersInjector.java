/*
 * Fills the four @Inject fields of SettingsFragment from Dagger providers. The providers are
 * handed in once, through create or the constructor, and are kept. Each injectMembers call then
 * asks every provider for a value and writes it into the matching field, so a fragment must pass
 * through injectMembers before its lateinit fields are read. Whether two calls get the same object
 * depends on each provider's scope, not on this class.
 */
package com.zenmeza.beautytouch.ui.user;

import android.content.SharedPreferences;
import com.zenmeza.period.data.helper.PswLockHelper;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;
import unnamed.UserHelper;

/**
 * Sets userHelper, redPointManager, pswLockHelper, sharedPreferences on the SettingsFragment.
 */
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  private final Provider<PswLockHelper> pswLockHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These assert lines run only when Java assertions are enabled; without them a null provider
    // is stored and throws NullPointerException later, at get().
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider throws, the fields above it keep their new
    // values and the ones below keep what they had.
    instance.userHelper = userHelperProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
    instance.pswLockHelper = pswLockHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsFragmentMembersInjector(userHelperProvider, redPointSettingsProvider, pswLockHelperProvider, sharedPreferencesProvider);
  }
}
