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

  private final Provider<Gson> jsonSerializerProvider;

  public UserAuthInterceptorInjectorFactory(
      Provider<UserHelper> userHelperProvider,
      Provider<Gson> jsonSerializerProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert jsonSerializerProvider != null;
    this.jsonSerializerProvider = jsonSerializerProvider;
  }

  @Override
  public void injectMembers(UserAuthInterceptor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.gson = jsonSerializerProvider.get();
  }

  public static MembersInjector<UserAuthInterceptor> create(
      Provider<UserHelper> userHelperProvider,
      Provider<Gson> jsonSerializerProvider) {
    return new UserAuthInterceptorInjectorFactory(userHelperProvider, jsonSerializerProvider);
  }
}
