/*
 * Fills PrivacyFragment's userHelper and api fields from two providers kept since construction;
 * each injectMembers call asks the user-helper provider first and the api provider second, and
 * create builds the same injector from the same two providers.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets userHelper, api on the PrivacyFragment.
 */
public final class PrivacyFragmentMembersInjector implements MembersInjector<PrivacyFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Api> apiProvider;

  public PrivacyFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider) {
    // Checked only with Java assertions enabled; a null provider otherwise fails at injection.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(PrivacyFragment instance) {
    // Null targets are refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.api = apiProvider.get();
  }

  public static MembersInjector<PrivacyFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<Api> apiProvider) {
    return new PrivacyFragmentMembersInjector(userHelperProvider, apiProvider);
  }
}
