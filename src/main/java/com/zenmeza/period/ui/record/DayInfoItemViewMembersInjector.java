/*
 * Sets mPeriodManager on a DayInfoItemView from a PeriodCalendar provider. There is one get per
 * injectMembers call, made after a null check on the view.
 */
package com.zenmeza.period.ui.record;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class DayInfoItemViewMembersInjector implements MembersInjector<DayInfoItemView> {
  private final Provider<PeriodCalendar> periodCalendarProvider;

  public DayInfoItemViewMembersInjector(Provider<PeriodCalendar> periodCalendarProvider) {
    assert periodCalendarProvider != null;
    this.periodCalendarProvider = periodCalendarProvider;
  }

  public static MembersInjector<DayInfoItemView> create(Provider<PeriodCalendar> periodCalendarProvider) {
    return new DayInfoItemViewMembersInjector(periodCalendarProvider);
  }

  @Override
  public void injectMembers(DayInfoItemView instance) {
    // A null view throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view holds whatever PeriodCalendar the binding returns when it is injected.
    instance.mPeriodManager = periodCalendarProvider.get();
  }

}
