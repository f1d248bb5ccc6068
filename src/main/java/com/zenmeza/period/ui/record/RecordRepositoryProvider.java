/*
 * Factory that builds a fresh RecordRepository on every get and hands it to the members injector
 * to fill its gson field before returning it.
 */
package com.zenmeza.period.ui.record;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

/**
 * This class allows creating an {@link Factory} of RecordRepository.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordRepositoryProvider implements Factory<RecordRepository> {
  private final MembersInjector<RecordRepository> membersInjector;

  public RecordRepositoryProvider(MembersInjector<RecordRepository> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RecordRepository get() {
    return createRecordRepository();
  }

  public static Factory<RecordRepository> create(MembersInjector<RecordRepository> membersInjector) {
    return new RecordRepositoryProvider(membersInjector);
  }

  public RecordRepository createRecordRepository() {
    // The catalog cache lives per repository instance, so whether callers share it depends on how
    // this factory is used.
    return MembersInjectors.injectMembers(membersInjector, new RecordRepository());
  }
}
