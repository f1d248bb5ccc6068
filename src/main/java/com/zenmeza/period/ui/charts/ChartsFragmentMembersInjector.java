/*
 * Dagger injector that hands a ChartsFragment its PeriodCalendar from a stored provider; create is
 * a static shorthand for the constructor.
 */
package com.zenmeza.period.ui.charts;

import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.PeriodCalendar;

/**
 * Sets periodManager on the ChartsFragment.
 */
public final class ChartsFragmentMembersInjector implements MembersInjector<ChartsFragment> {
  private final Provider<PeriodCalendar> periodCalendarProvider;

  public ChartsFragmentMembersInjector(
      Provider<PeriodCalendar> periodCalendarProvider) {
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
  }

  @Override
  public void injectMembers(ChartsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, so whether fragments share one calendar depends on how the
    // provider is bound.
    instance.periodManager = periodCalendarProvider.get();
  }

  public static MembersInjector<ChartsFragment> create(
      Provider<PeriodCalendar> periodCalendarProvider) {
    return new ChartsFragmentMembersInjector(periodCalendarProvider);
  }
}
