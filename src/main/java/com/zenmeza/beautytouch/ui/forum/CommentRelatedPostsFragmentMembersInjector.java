/*
 * Fills the api, userHelper and sharePreferenceUtils fields of a CommentRelatedPostsFragment from
 * three providers. The injector stores the providers when it is built and reads them again on each
 * injection.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class CommentRelatedPostsFragmentMembersInjector implements MembersInjector<CommentRelatedPostsFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public CommentRelatedPostsFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider is stored
    // here and fails with a NullPointerException at its get() in injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<CommentRelatedPostsFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new CommentRelatedPostsFragmentMembersInjector(apiProvider, userHelperProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(CommentRelatedPostsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in this order. Whether it hands back a
    // new or a shared object is up to the provider.
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }
}
