/*
 * Fills the api and userHelper fields of a ForumHotFragment, which declares both as lateinit, so
 * reading either from Kotlin before injectMembers runs throws. Each call asks both providers
 * again, in the order api then userHelper.
 */
package com.zenmeza.beautytouch.ui.forumhot;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets api, userHelper on the ForumHotFragment.
 */
public final class ForumHotFragmentMembersInjector implements MembersInjector<ForumHotFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * The asserts only run with assertions enabled; a null provider otherwise fails later, at get().
   */
  public ForumHotFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(ForumHotFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<ForumHotFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new ForumHotFragmentMembersInjector(apiProvider, userHelperProvider);
  }
}
