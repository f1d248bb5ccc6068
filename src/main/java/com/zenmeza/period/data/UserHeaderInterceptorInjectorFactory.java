/*
 * Fills the one injected field, userHelper, of a UserHeaderInterceptor from its provider on each
 * injectMembers call. UserHeaderInterceptorProviderFactory applies a MembersInjector like this one
 * to every interceptor it creates, and create builds one from the provider.
 */
package com.zenmeza.period.data;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets the injected fields of UserHeaderInterceptor: userHelper.
 */
public final class UserHeaderInterceptorInjectorFactory implements MembersInjector<UserHeaderInterceptor> {
  private final Provider<UserHelper> userHelperProvider;

  public UserHeaderInterceptorInjectorFactory(
      Provider<UserHelper> userHelperProvider) {
    // Checked only with assertions on; a null provider otherwise fails at injection.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserHeaderInterceptor instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UserHeaderInterceptor> create(
      Provider<UserHelper> userHelperProvider) {
    return new UserHeaderInterceptorInjectorFactory(userHelperProvider);
  }
}
