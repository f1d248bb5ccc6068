/*
 * Fills the six injected fields of NotificationFragment: api, forumApi, cacheManager, userHelper,
 * redPointManager and messageHelper. The constructor keeps one provider per field, asserting each
 * is non-null, and injectMembers calls get() on each once per call in that order, so a provider
 * that builds a new object on each get() gives each fragment its own copy. The DiskCache provider
 * feeds the field named cacheManager and the RedPointSettings provider feeds redPointManager, so
 * provider and field names differ.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.RedPointSettings;
import unnamed.UserHelper;

/**
 * Sets api, forumApi, cacheManager, userHelper, redPointManager, messageHelper on the
 * NotificationFragment.
 */
public final class NotificationFragmentMembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<RedPointSettings> redPointSettingsProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  public NotificationFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<MessageHelper> messageHelperProvider) {
    // Asserts run only when Java assertions are enabled; without them a null provider is stored
    // and throws at injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert redPointSettingsProvider != null;
    this.redPointSettingsProvider = redPointSettingsProvider;
    assert messageHelperProvider != null;
    this.messageHelperProvider = messageHelperProvider;
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // A null target fails before any of the six providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.redPointManager = redPointSettingsProvider.get();
    instance.messageHelper = messageHelperProvider.get();
  }

  /**
   * Parameters follow the constructor's order, which is also the order the fields are filled.
   */
  public static MembersInjector<NotificationFragment> create(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<RedPointSettings> redPointSettingsProvider,
      Provider<MessageHelper> messageHelperProvider) {
    return new NotificationFragmentMembersInjector(apiProvider, forumApiProvider, diskCacheProvider, userHelperProvider, redPointSettingsProvider, messageHelperProvider);
  }
}
