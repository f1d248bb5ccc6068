/*
 * Assigns the recordRepository field of an existing RecordAnalysisTwoView from a RecordRepository
 * provider, here named recordManagerProvider, held since construction.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.ui.record.RecordRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordAnalysisTwoViewMembersInjector implements MembersInjector<RecordAnalysisTwoView> {
  private final Provider<RecordRepository> recordManagerProvider;

  public RecordAnalysisTwoViewMembersInjector(Provider<RecordRepository> recordManagerProvider) {
    // The assert guards only when assertions are enabled; with them off, a null provider is stored
    // and the failure moves to injectMembers.
    assert recordManagerProvider != null;
    this.recordManagerProvider = recordManagerProvider;
  }

  public static MembersInjector<RecordAnalysisTwoView> create(Provider<RecordRepository> recordManagerProvider) {
    return new RecordAnalysisTwoViewMembersInjector(recordManagerProvider);
  }

  @Override
  public void injectMembers(RecordAnalysisTwoView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recordRepository = recordManagerProvider.get();
  }

}
