/*
 * Fills MessageBoxFragment's userHelper and messageHelper fields. The constructor keeps the two
 * providers, and each injectMembers call asks the user-helper provider first and the
 * message-helper provider second, storing each result on the fragment; create is a static route to
 * the same constructor.
 */
package com.zenmeza.beautytouch.ui.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Sets userHelper, messageHelper on the MessageBoxFragment.
 */
public final class MessageBoxFragmentMembersInjector implements MembersInjector<MessageBoxFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  public MessageBoxFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<MessageHelper> messageHelperProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces at
    // injection.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert messageHelperProvider != null;
    this.messageHelperProvider = messageHelperProvider;
  }

  @Override
  public void injectMembers(MessageBoxFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.messageHelper = messageHelperProvider.get();
  }

  public static MembersInjector<MessageBoxFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<MessageHelper> messageHelperProvider) {
    return new MessageBoxFragmentMembersInjector(userHelperProvider, messageHelperProvider);
  }
}
