/*
 * Fills the periodManager field of a CalendarDayView from the provider given at construction,
 * asking the provider once per injectMembers call. Whether views share one instance therefore
 * depends on that provider. create only wraps the constructor, and injecting into null throws
 * NullPointerException.
 */
package com.zenmeza.period.ui.widget.calender;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.PeriodCalendar;

/**
 * Sets periodManager on the CalendarDayView.
 */
public final class CalendarDayViewMembersInjector implements MembersInjector<CalendarDayView> {
  private final Provider<PeriodCalendar> periodCalendarProvider;

  public CalendarDayViewMembersInjector(
      Provider<PeriodCalendar> periodCalendarProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider shows up at
    // the first injectMembers.
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
  }

  @Override
  public void injectMembers(CalendarDayView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.periodManager = periodCalendarProvider.get();
  }

  public static MembersInjector<CalendarDayView> create(
      Provider<PeriodCalendar> periodCalendarProvider) {
    return new CalendarDayViewMembersInjector(periodCalendarProvider);
  }
}
