/*
 * Sets dataStore on a WeekCalendarView from a PeriodCalendar provider, one get per injectMembers
 * call. Unlike the month view, the week view receives no PeriodMonthEditor here.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class WeekCalendarViewMembersInjector implements MembersInjector<WeekCalendarView> {
    private final Provider<PeriodCalendar> dataStoreProvider;

    public WeekCalendarViewMembersInjector(Provider<PeriodCalendar> dataStoreProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static MembersInjector<WeekCalendarView> create(Provider<PeriodCalendar> dataStoreProvider) {
        return new WeekCalendarViewMembersInjector(dataStoreProvider);
    }

    @Override
    public void injectMembers(WeekCalendarView instance) {
        // A null view throws before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.dataStore = dataStoreProvider.get();
        }
    }
}
