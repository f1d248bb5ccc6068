/*
 * Fills the mDateCheckHelper field of a MonthView from the provider given at construction, asking
 * the provider once per injectMembers call. MonthView reads that field on every draw and tap, so
 * injection must happen before either. create only wraps the constructor, and injecting into null
 * throws NullPointerException.
 */
package com.zenmeza.period.ui.widget.calender;

import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets mDateCheckHelper on the MonthView.
 */
public final class MonthViewMembersInjector implements MembersInjector<MonthView> {
  private final Provider<PeriodMonthEditor> periodMonthEditorProvider;

  public MonthViewMembersInjector(
      Provider<PeriodMonthEditor> periodMonthEditorProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider shows up at
    // the first injectMembers.
    assert periodMonthEditorProvider != null;
    this.periodMonthEditorProvider = periodMonthEditorProvider;
  }

  @Override
  public void injectMembers(MonthView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDateCheckHelper = periodMonthEditorProvider.get();
  }

  public static MembersInjector<MonthView> create(
      Provider<PeriodMonthEditor> periodMonthEditorProvider) {
    return new MonthViewMembersInjector(periodMonthEditorProvider);
  }
}
