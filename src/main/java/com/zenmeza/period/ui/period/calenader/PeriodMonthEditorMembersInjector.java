/*
 * Each call reads dataStoreProvider once, so editors share a PeriodCalendar only if that provider
 * returns the same object each time. PeriodMonthEditorFactory calls injectMembers right after
 * constructing each editor, so this runs once per get on the factory.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;

/**
 * Sets periodManager on each PeriodMonthEditor that PeriodMonthEditorFactory creates.
 */
public final class PeriodMonthEditorMembersInjector implements MembersInjector<PeriodMonthEditor> {
    private final Provider<PeriodCalendar> dataStoreProvider;

    public PeriodMonthEditorMembersInjector(Provider<PeriodCalendar> dataStoreProvider) {
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static MembersInjector<PeriodMonthEditor> create(Provider<PeriodCalendar> dataStoreProvider) {
        return new PeriodMonthEditorMembersInjector(dataStoreProvider);
    }

    @Override
    public void injectMembers(PeriodMonthEditor instance) {
        // A null editor throws before the provider is asked, leaving no partly injected object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.periodManager = dataStoreProvider.get();
        }
    }
}
