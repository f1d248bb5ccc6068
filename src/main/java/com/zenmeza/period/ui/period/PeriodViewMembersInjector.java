/*
 * Fills the three injected fields of a PeriodView from the providers passed to create or to the
 * constructor, which build the same injector. Each injectMembers call asks every provider once, in
 * field order, so the view gets whatever each binding returns at that moment.
 */
package com.zenmeza.period.ui.period;

import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor;

import unnamed.DataSyncManager;
import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class PeriodViewMembersInjector implements MembersInjector<PeriodView> {
  private final Provider<PeriodCalendar> periodCalendarProvider;

  private final Provider<DataSyncManager> routerProvider;

  private final Provider<PeriodMonthEditor> calendarProvider;

  public PeriodViewMembersInjector(
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<DataSyncManager> routerProvider,
      Provider<PeriodMonthEditor> calendarProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and first fails inside injectMembers.
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
  }

  @Override
  public void injectMembers(PeriodView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPeriodManager = periodCalendarProvider.get();
    // routerProvider, a DataSyncManager binding, fills mDataSyncManager, and calendarProvider, a
    // PeriodMonthEditor binding, fills mDateCheckHelper.
    instance.mDataSyncManager = routerProvider.get();
    instance.mDateCheckHelper = calendarProvider.get();
  }

  public static MembersInjector<PeriodView> create(
      Provider<PeriodCalendar> periodCalendarProvider,
      Provider<DataSyncManager> routerProvider,
      Provider<PeriodMonthEditor> calendarProvider) {
    return new PeriodViewMembersInjector(periodCalendarProvider, routerProvider, calendarProvider);
  }
}
