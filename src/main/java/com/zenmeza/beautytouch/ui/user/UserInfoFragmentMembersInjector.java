/*
 * Dagger members injector for UserInfoFragment: an Api provider and a UserHelper provider are
 * kept, and injectMembers writes one value from each into api and userHelper. UserInfoFragment
 * reads both fields in onViewCreated, so they must be set before that runs.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets api, userHelper on the UserInfoFragment.
 */
public final class UserInfoFragmentMembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  public UserInfoFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    // A null fragment is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // api is set first; if its provider throws, userHelper is left as it was.
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UserInfoFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new UserInfoFragmentMembersInjector(apiProvider, userHelperProvider);
  }
}
