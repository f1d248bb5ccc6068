/*
 * Dagger member injector that fills the api and userHelper fields of a FollowView from two
 * providers. create wraps both providers, and injectMembers runs on a view already built, asking
 * each provider again on every call.
 */
package com.zenmeza.beautytouch.widget;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets api, userHelper on the FollowView.
 */
public final class FollowViewMembersInjector implements MembersInjector<FollowView> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  public FollowViewMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(FollowView instance) {
    // A null view fails here with a NullPointerException naming the cause, before either field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes its provider's value at this call, api first, then userHelper.
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<FollowView> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new FollowViewMembersInjector(apiProvider, userHelperProvider);
  }
}
