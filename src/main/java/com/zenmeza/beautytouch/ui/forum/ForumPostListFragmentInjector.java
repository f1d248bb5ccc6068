/*
 * Fills the dependency fields of a ForumPostListFragment by taking one value from each of five
 * javax.inject providers, following Dagger's MembersInjector contract. The providers are captured
 * once at construction, usually through the static create factory. Each injectMembers call reads
 * them again, so the fragment receives whatever each provider hands out at that moment.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;

import unnamed.AppPreferences;
import unnamed.FacebookAdManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class ForumPostListFragmentInjector implements MembersInjector<ForumPostListFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ForumPostQueueManager> syncManagerProvider;

  public ForumPostListFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails later with a NullPointerException inside injectMembers.
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<ForumPostListFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider,
      Provider<Api> apiProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ForumPostQueueManager> syncManagerProvider) {
    // Because the result is typed as MembersInjector, callers see only injectMembers and not this
    // concrete class.
    return new ForumPostListFragmentInjector(facebookAdManagerProvider, apiProvider, userHelperProvider, appPreferencesProvider, syncManagerProvider);
  }

  @Override
  public void injectMembers(ForumPostListFragment instance) {
    // This check comes before any provider is touched, so a null target leaves every provider
    // uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must be accessible from this package; if a later get()
    // throws, the fields already assigned keep their values.
    instance.facebookAdManager = facebookAdManagerProvider.get();
    instance.api = apiProvider.get();
    instance.userHelper = userHelperProvider.get();
    // The AppPreferences value is stored in the fragment's sharePreferenceUtils field.
    instance.sharePreferenceUtils = appPreferencesProvider.get();
    instance.forumPostQueueManager = syncManagerProvider.get();
  }
}
