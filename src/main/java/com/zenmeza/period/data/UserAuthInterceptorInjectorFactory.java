/*
 * Fills the userHelper and gson fields of a UserAuthInterceptor, taking a fresh value from each
 * provider on every injectMembers call. UserAuthInterceptorProviderFactory applies a
 * MembersInjector like this one to each interceptor it builds, and create builds one from the two
 * providers.
 */
package com.zenmeza.period.data;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets the injected fields of UserAuthInterceptor: userHelper, gson.
 */
public final class UserAuthInterceptorInjectorFactory implements MembersInjector<UserAuthInterceptor> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Gson> gsonProvider;

  public UserAuthInterceptorInjectorFactory(
      Provider<UserHelper> userHelperProvider,
      Provider<Gson> gsonProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is kept
    // until injectMembers calls it.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(UserAuthInterceptor instance) {
    // A null target is rejected up front with a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() on each call; sharing depends on the providers.
    instance.userHelper = userHelperProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<UserAuthInterceptor> create(
      Provider<UserHelper> userHelperProvider,
      Provider<Gson> gsonProvider) {
    return new UserAuthInterceptorInjectorFactory(userHelperProvider, gsonProvider);
  }
}
