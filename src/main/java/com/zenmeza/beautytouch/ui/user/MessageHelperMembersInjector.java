/*
 * Fills the api and redPointManager fields of a MessageHelper from two providers held since
 * construction; each injectMembers call asks the api provider first and the RedPointSettings
 * provider second. MessageHelper's methods read the lateinit api field, so a helper must pass
 * through injection before markAllAsRead or deleteAllMessages is called.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;

/**
 * Sets the injected fields of MessageHelper: api, redPointManager.
 */
public final class MessageHelperMembersInjector implements MembersInjector<MessageHelper> {
  private final Provider<Api> apiProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  public MessageHelperMembersInjector(
      Provider<Api> apiProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
  }

  @Override
  public void injectMembers(MessageHelper instance) {
    // Null targets are rejected with an exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
  }

  public static MembersInjector<MessageHelper> create(
      Provider<Api> apiProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    return new MessageHelperMembersInjector(apiProvider, redPointSettingsProvider);
  }
}
