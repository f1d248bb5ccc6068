/*
 * Fills a CreateForumFragment's postqueueManager, userHelper and sharePreferenceUtils fields from
 * three providers held by the injector. The constructor and create build the same injector, and
 * injectMembers does the filling each time it is called.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;

import unnamed.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class CreateForumFragmentMembersInjector implements MembersInjector<CreateForumFragment> {
  private final Provider<ForumPostQueueManager> syncManagerProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public CreateForumFragmentMembersInjector(
      Provider<ForumPostQueueManager> syncManagerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // The asserts run only with assertions enabled, so a null provider can otherwise get through
    // and throw only at injection time.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<CreateForumFragment> create(
      Provider<ForumPostQueueManager> syncManagerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new CreateForumFragmentMembersInjector(syncManagerProvider, userHelperProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(CreateForumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ForumPostQueueManager provider feeds the field named postqueueManager. The three fields
    // are set in this order, with one get() each.
    instance.postqueueManager = syncManagerProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }
}
