/*
 * Dagger members injector for SystemMessageFragment: three providers are stored at construction,
 * and each injectMembers call reads one value from each into the fragment's fields. create is a
 * static factory that only forwards to the constructor.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.RedPointSettings;

/**
 * Sets api, messageHelper, redPointManager on the SystemMessageFragment.
 */
public final class SystemMessageFragmentMembersInjector implements MembersInjector<SystemMessageFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  public SystemMessageFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert messageHelperProvider != null;
    this.messageHelperProvider = messageHelperProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
  }

  @Override
  public void injectMembers(SystemMessageFragment instance) {
    // A null fragment is rejected before any provider is asked, so no provider's get() runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per field per call; a second call on the same fragment asks the providers again
    // and overwrites the fields.
    instance.api = apiProvider.get();
    instance.messageHelper = messageHelperProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
  }

  public static MembersInjector<SystemMessageFragment> create(
      Provider<Api> apiProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider) {
    return new SystemMessageFragmentMembersInjector(apiProvider, messageHelperProvider, redPointSettingsProvider);
  }
}
