/*
 * Injector that sets the PeriodCalendar on a ChartsListFragment, with the same shape as the
 * ChartsFragment injector but for the other fragment type.
 */
package com.zenmeza.period.ui.charts;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.PeriodCalendar;

/**
 * Sets periodManager on the ChartsListFragment.
 */
public final class ChartsListFragmentMembersInjector implements MembersInjector<ChartsListFragment> {
  private final Provider<PeriodCalendar> periodCalendarProvider;

  public ChartsListFragmentMembersInjector(
      Provider<PeriodCalendar> periodCalendarProvider) {
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
  }

  @Override
  public void injectMembers(ChartsListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider anew on every call; a null instance is refused before any field is
    // touched.
    instance.periodManager = periodCalendarProvider.get();
  }

  public static MembersInjector<ChartsListFragment> create(
      Provider<PeriodCalendar> periodCalendarProvider) {
    return new ChartsListFragmentMembersInjector(periodCalendarProvider);
  }
}
