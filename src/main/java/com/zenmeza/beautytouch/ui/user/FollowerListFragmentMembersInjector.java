/*
 * Fills the four injected fields of FollowerListFragment from four providers: api, userHelper,
 * messageHelper and redPointManager. The constructor stores each provider after an assert that it
 * is non-null, and injectMembers asks each provider once per call, in that order, assigning the
 * results straight to the fragment's fields. Whether two fragments share an object depends on how
 * each provider is bound, not on this class.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;
import unnamed.UserHelper;

/**
 * Sets api, userHelper, messageHelper, redPointManager on the FollowerListFragment.
 */
public final class FollowerListFragmentMembersInjector implements MembersInjector<FollowerListFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  public FollowerListFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    // These asserts act only when Java assertions are enabled; with them off a null provider is
    // stored and fails at injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert messageHelperProvider != null;
    this.messageHelperProvider = messageHelperProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
  }

  @Override
  public void injectMembers(FollowerListFragment instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.messageHelper = messageHelperProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
  }

  public static MembersInjector<FollowerListFragment> create(
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    return new FollowerListFragmentMembersInjector(apiProvider, userHelperProvider, messageHelperProvider, redPointSettingsProvider);
  }
}
