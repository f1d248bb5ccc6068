/*
 * Fills the repository and calculator fields of a SymptomPickerDialog that already exists, taking
 * one value from each provider held since construction. The constructor and create do the same
 * thing, and the fields stay unset until injectMembers runs.
 */
package com.zenmeza.period.ui.record;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class SymptomPickerDialogMembersInjector
    implements MembersInjector<SymptomPickerDialog> {
  private final Provider<RecordRepository> repositoryProvider;

  private final Provider<PeriodCalendar> periodCalendarProvider;

  public SymptomPickerDialogMembersInjector(
      Provider<RecordRepository> repositoryProvider,
      Provider<PeriodCalendar> periodCalendarProvider) {
    // These asserts check only when the JVM runs with assertions on; otherwise a null provider is
    // stored and fails later, at get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
  }

  public static MembersInjector<SymptomPickerDialog> create(
      Provider<RecordRepository> repositoryProvider,
      Provider<PeriodCalendar> periodCalendarProvider) {
    return new SymptomPickerDialogMembersInjector(repositoryProvider, periodCalendarProvider);
  }

  @Override
  public void injectMembers(SymptomPickerDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    instance.calculator = periodCalendarProvider.get();
  }
}
