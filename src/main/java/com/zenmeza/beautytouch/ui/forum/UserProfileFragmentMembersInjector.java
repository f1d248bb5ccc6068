/*
 * Fills the two injected fields of a UserProfileFragment from two providers held since
 * construction. create and the constructor build the same injector, and injectMembers asks each
 * provider for a value on every call, api before userHelper.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets api and userHelper on a UserProfileFragment.
 */
public final class UserProfileFragmentMembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * The asserts catch a null provider here only when the JVM runs with assertions on; otherwise it
   * surfaces as a NullPointerException in injectMembers.
   */
  public UserProfileFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new UserProfileFragmentMembersInjector(apiProvider, userHelperProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // The null check comes before any provider is called, so a null target leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }
}
