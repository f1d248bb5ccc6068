/*
 * Gives an existing RecordAnalysisThreeView its profileHelper field from a DataHelper provider
 * held since construction; create is a static shorthand for the constructor.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.data.helper.DataHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordAnalysisThreeViewMembersInjector implements MembersInjector<RecordAnalysisThreeView> {
  private final Provider<DataHelper> dataHelperProvider;

  public RecordAnalysisThreeViewMembersInjector(Provider<DataHelper> dataHelperProvider) {
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
  }

  public static MembersInjector<RecordAnalysisThreeView> create(Provider<DataHelper> dataHelperProvider) {
    return new RecordAnalysisThreeViewMembersInjector(dataHelperProvider);
  }

  @Override
  public void injectMembers(RecordAnalysisThreeView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so injecting the same view again replaces the field with
    // whatever the provider returns at that moment.
    instance.profileHelper = dataHelperProvider.get();
  }

}
