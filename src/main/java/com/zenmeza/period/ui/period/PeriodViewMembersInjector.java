package com.zenmeza.period.ui.period;

import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor;

import unnamed.DataSyncManager;
import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

/**
 * Sets three PeriodView fields, whose names differ from the providers. The PeriodCalendar goes to
 * periodManager and the PeriodMonthEditor to dateCheckHelper.
 */
public final class PeriodViewMembersInjector implements MembersInjector<PeriodView> {
  private final Provider<PeriodCalendar> dbProvider;

  private final Provider<DataSyncManager> routerProvider;

  private final Provider<PeriodMonthEditor> calendarProvider;

  public PeriodViewMembersInjector(
      Provider<PeriodCalendar> dbProvider,
      Provider<DataSyncManager> routerProvider,
      Provider<PeriodMonthEditor> calendarProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider fails at
    // injectMembers.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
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
    instance.mPeriodManager = dbProvider.get();
    instance.mDataSyncManager = routerProvider.get();
    instance.mDateCheckHelper = calendarProvider.get();
  }

  public static MembersInjector<PeriodView> create(
      Provider<PeriodCalendar> dbProvider,
      Provider<DataSyncManager> routerProvider,
      Provider<PeriodMonthEditor> calendarProvider) {
    return new PeriodViewMembersInjector(dbProvider, routerProvider, calendarProvider);
  }
}
