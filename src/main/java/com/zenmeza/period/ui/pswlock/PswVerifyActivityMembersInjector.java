/*
 * Fills mPswLockHelper and mUserHelper on a PswVerifyActivity from two providers, one get each per
 * injectMembers call. The constructor's asserts check the providers for null only when assertions
 * are enabled.
 */
package com.zenmeza.period.ui.pswlock;

import com.zenmeza.period.data.helper.PswLockHelper;

import unnamed.UserHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PswVerifyActivityMembersInjector implements MembersInjector<PswVerifyActivity> {
  private final Provider<PswLockHelper> pswLockHelperProvider;

  private final Provider<UserHelper> userHelperProvider;

  public PswVerifyActivityMembersInjector(Provider<PswLockHelper> pswLockHelperProvider, Provider<UserHelper> userHelperProvider) {
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  public static MembersInjector<PswVerifyActivity> create(Provider<PswLockHelper> pswLockHelperProvider, Provider<UserHelper> userHelperProvider) {
    return new PswVerifyActivityMembersInjector(pswLockHelperProvider, userHelperProvider);
  }

  @Override
  public void injectMembers(PswVerifyActivity instance) {
    // A null activity throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The PswLockHelper is fetched first; if that get throws, mUserHelper is never assigned.
    instance.mPswLockHelper = pswLockHelperProvider.get();
    instance.mUserHelper = userHelperProvider.get();
  }
}
