/*
 * Dagger members injector that, on each injectMembers call, takes a FacebookAdManager from its
 * provider and writes it into the fragment's facebookAdManager field. The create method just wraps
 * the constructor.
 */
package com.zenmeza.beautytouch.ui.forum;

import unnamed.FacebookAdManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets only facebookAdManager on an AbstractForumFragment.
 */
public final class AbstractForumFragmentInjector implements MembersInjector<AbstractForumFragment> {
  private final Provider<FacebookAdManager> facebookAdManagerProvider;

  public AbstractForumFragmentInjector(
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    // The assert checks only when assertions are enabled. Otherwise a null provider is stored and
    // first fails at get().
    assert facebookAdManagerProvider != null;
    this.facebookAdManagerProvider = facebookAdManagerProvider;
  }

  public static MembersInjector<AbstractForumFragment> create(
      Provider<FacebookAdManager> facebookAdManagerProvider) {
    return new AbstractForumFragmentInjector(facebookAdManagerProvider);
  }

  @Override
  public void injectMembers(AbstractForumFragment instance) {
    // Rejects a null target with this NullPointerException message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether fragments share one manager depends on
    // that provider.
    instance.facebookAdManager = facebookAdManagerProvider.get();
  }
}
