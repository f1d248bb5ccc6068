/*
 * Fills the one injected field of BlockListFragment: injectMembers takes an AppPreferences from
 * the provider held since construction and stores it in sharePreferenceUtils, and create is a
 * static shortcut to the constructor.
 */
package com.zenmeza.beautytouch.ui.user;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.AppPreferences;

/**
 * Sets sharePreferenceUtils on the BlockListFragment.
 */
public final class BlockListFragmentMembersInjector implements MembersInjector<BlockListFragment> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public BlockListFragmentMembersInjector(
      Provider<AppPreferences> appPreferencesProvider) {
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(BlockListFragment instance) {
    // A null fragment is refused with an exception before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }

  public static MembersInjector<BlockListFragment> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new BlockListFragmentMembersInjector(appPreferencesProvider);
  }
}
