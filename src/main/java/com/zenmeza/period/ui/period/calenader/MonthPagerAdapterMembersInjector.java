/*
 * Injects a MonthPagerAdapter with the same two kinds of dependency as the month view: a
 * PeriodCalendar as dataStore and a PeriodMonthEditor as presenter. Each call asks both providers
 * anew, so the adapter and a view share an editor only if presenterProvider returns the same
 * object twice.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class MonthPagerAdapterMembersInjector implements MembersInjector<MonthPagerAdapter> {
    private final Provider<PeriodCalendar> dataStoreProvider;
    private final Provider<PeriodMonthEditor> presenterProvider;

    public MonthPagerAdapterMembersInjector(Provider<PeriodCalendar> dataStoreProvider, Provider<PeriodMonthEditor> presenterProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MonthPagerAdapter> create(Provider<PeriodCalendar> dataStoreProvider, Provider<PeriodMonthEditor> presenterProvider) {
        return new MonthPagerAdapterMembersInjector(dataStoreProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MonthPagerAdapter instance) {
        // A null adapter throws at once; neither provider's get runs in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.dataStore = dataStoreProvider.get();
            instance.presenter = presenterProvider.get();
            return;
        }
    }
}
