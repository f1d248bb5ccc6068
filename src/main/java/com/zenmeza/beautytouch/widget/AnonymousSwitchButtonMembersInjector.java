/*
 * Dagger member injector that fills the userHelper field of an AnonymousSwitchButton from a
 * provider. create wraps the provider, and injectMembers runs on a button already built, asking
 * the provider again on each call.
 */
package com.zenmeza.beautytouch.widget;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets userHelper on the AnonymousSwitchButton.
 */
public final class AnonymousSwitchButtonMembersInjector implements MembersInjector<AnonymousSwitchButton> {
  private final Provider<UserHelper> userHelperProvider;

  public AnonymousSwitchButtonMembersInjector(
      Provider<UserHelper> userHelperProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(AnonymousSwitchButton instance) {
    // A null button fails here with a NullPointerException naming the cause, not at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<AnonymousSwitchButton> create(
      Provider<UserHelper> userHelperProvider) {
    return new AnonymousSwitchButtonMembersInjector(userHelperProvider);
  }
}
