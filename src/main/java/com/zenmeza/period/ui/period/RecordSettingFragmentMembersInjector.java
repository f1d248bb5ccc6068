/*
 * Assigns a RecordSettingFragment its UserHelper, RemoteUserSettingHelper and RecordRepository.
 * Each injectMembers call takes one value from each provider, in that order, so the fragment holds
 * whatever the bindings return when it is injected. create only wraps the constructor.
 */
package com.zenmeza.period.ui.period;

import com.zenmeza.period.data.helper.RemoteUserSettingHelper;
import com.zenmeza.period.ui.record.RecordRepository;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class RecordSettingFragmentMembersInjector implements MembersInjector<RecordSettingFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<RemoteUserSettingHelper> helperProvider;

  private final Provider<RecordRepository> recordProvider;

  public RecordSettingFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<RemoteUserSettingHelper> helperProvider,
      Provider<RecordRepository> recordProvider) {
    // Assertions are checked only when enabled at run time; without them a null provider is kept
    // and fails later in injectMembers.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert recordProvider != null;
    this.recordProvider = recordProvider;
  }

  @Override
  public void injectMembers(RecordSettingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.mRemoteUserSettingHelper = helperProvider.get();
    // The RecordRepository from recordProvider goes into mFeedTypesHelper and helperProvider's
    // value into mRemoteUserSettingHelper. If an earlier get throws, the later fields stay unset.
    instance.mFeedTypesHelper = recordProvider.get();
  }

  public static MembersInjector<RecordSettingFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<RemoteUserSettingHelper> helperProvider,
      Provider<RecordRepository> recordProvider) {
    return new RecordSettingFragmentMembersInjector(userHelperProvider, helperProvider, recordProvider);
  }
}
