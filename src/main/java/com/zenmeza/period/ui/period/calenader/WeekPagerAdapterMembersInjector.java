/*
 * Injects a WeekPagerAdapter with a PeriodCalendar as dataStore, one provider lookup per
 * injectMembers call. Like the week view, it takes no PeriodMonthEditor, unlike its month
 * counterpart.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

public final class WeekPagerAdapterMembersInjector implements MembersInjector<WeekPagerAdapter> {
    private final Provider<PeriodCalendar> dataStoreProvider;

    public WeekPagerAdapterMembersInjector(Provider<PeriodCalendar> dataStoreProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static MembersInjector<WeekPagerAdapter> create(Provider<PeriodCalendar> dataStoreProvider) {
        return new WeekPagerAdapterMembersInjector(dataStoreProvider);
    }

    @Override
    public void injectMembers(WeekPagerAdapter instance) {
        // A null adapter throws before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.dataStore = dataStoreProvider.get();
        }
    }
}
