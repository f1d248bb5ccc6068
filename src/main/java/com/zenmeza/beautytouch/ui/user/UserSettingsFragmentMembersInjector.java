/*
 * Dagger members injector for UserSettingsFragment: four providers are passed to create or the
 * constructor in the order userHelper, api, messageHelper, RedPointSettings, and are kept.
 * injectMembers asks each one once and writes the result into the matching field. The
 * RedPointSettings value goes to the field named redPointManager.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;
import unnamed.UserHelper;

/**
 * Sets userHelper, api, messageHelper, redPointManager on the UserSettingsFragment.
 */
public final class UserSettingsFragmentMembersInjector implements MembersInjector<UserSettingsFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Api> apiProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  public UserSettingsFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    // The null checks here are Java asserts, active only when assertions are enabled.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert messageHelperProvider != null;
    this.messageHelperProvider = messageHelperProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
  }

  @Override
  public void injectMembers(UserSettingsFragment instance) {
    // Rejects a null fragment before any provider is asked, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; a throwing provider stops the rest, leaving the later
    // lateinit fields unset if this is the first injection.
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
    instance.messageHelper = messageHelperProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
  }

  public static MembersInjector<UserSettingsFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    return new UserSettingsFragmentMembersInjector(userHelperProvider, apiProvider, messageHelperProvider, redPointSettingsProvider);
  }
}
