/*
 * Dagger members injector for UserListFragment, laid out like the UserInfoFragment one: two
 * providers are stored at construction, and each injectMembers call does one get() on each and
 * writes the results into api and userHelper.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets api, userHelper on the UserListFragment.
 */
public final class UserListFragmentMembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  public UserListFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    // These asserts are checked only when Java assertions are enabled, so a null provider may get
    // through and throw at get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only on failure: if apiProvider throws, userHelper is left untouched.
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UserListFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new UserListFragmentMembersInjector(apiProvider, userHelperProvider);
  }
}
