/*
 * Gives a MonthCalendarView a PeriodCalendar as dataStore and a PeriodMonthEditor as presenter.
 * When presenterProvider is a PeriodMonthEditorFactory, each injectMembers call builds a new,
 * already injected editor, so two views injected this way do not share one editor.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class MonthCalendarViewMembersInjector implements MembersInjector<MonthCalendarView> {
    private final Provider<PeriodCalendar> dataStoreProvider;
    private final Provider<PeriodMonthEditor> presenterProvider;

    public MonthCalendarViewMembersInjector(Provider<PeriodCalendar> dataStoreProvider, Provider<PeriodMonthEditor> presenterProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MonthCalendarView> create(Provider<PeriodCalendar> dataStoreProvider, Provider<PeriodMonthEditor> presenterProvider) {
        return new MonthCalendarViewMembersInjector(dataStoreProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MonthCalendarView instance) {
        // The else branch and its return only mark the normal path; a null view throws before any
        // provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.dataStore = dataStoreProvider.get();
            instance.presenter = presenterProvider.get();
            return;
        }
    }
}
