/*
 * Sets pswLockHelper on a PswLockSettingActivity, reading the provider once per injectMembers
 * call. The activity therefore holds whatever PswLockHelper the binding supplies when it is
 * injected; create just wraps the constructor.
 */
package com.zenmeza.period.ui.pswlock;

import com.zenmeza.period.data.helper.PswLockHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PswLockSettingActivityMembersInjector implements MembersInjector<PswLockSettingActivity> {
  private final Provider<PswLockHelper> pswLockHelperProvider;

  public PswLockSettingActivityMembersInjector(Provider<PswLockHelper> pswLockHelperProvider) {
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
  }

  public static MembersInjector<PswLockSettingActivity> create(Provider<PswLockHelper> pswLockHelperProvider) {
    return new PswLockSettingActivityMembersInjector(pswLockHelperProvider);
  }

  @Override
  public void injectMembers(PswLockSettingActivity instance) {
    // A null activity throws before the provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pswLockHelper = pswLockHelperProvider.get();
  }
}
