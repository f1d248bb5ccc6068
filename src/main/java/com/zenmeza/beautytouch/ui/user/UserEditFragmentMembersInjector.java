/*
 * Dagger members injector for UserEditFragment: the single UserHelper provider given to create or
 * the constructor is stored, and each injectMembers call sets the fragment's userHelper from one
 * get() call on it.
 */
package com.zenmeza.beautytouch.ui.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets userHelper on the UserEditFragment.
 */
public final class UserEditFragmentMembersInjector implements MembersInjector<UserEditFragment> {
  private final Provider<UserHelper> userHelperProvider;

  public UserEditFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserEditFragment instance) {
    // A null fragment throws here before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UserEditFragment> create(
      Provider<UserHelper> userHelperProvider) {
    return new UserEditFragmentMembersInjector(userHelperProvider);
  }
}
