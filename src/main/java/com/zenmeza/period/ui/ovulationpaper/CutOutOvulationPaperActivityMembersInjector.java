/*
 * Fills the PeriodApi field of a CutOutOvulationPaperActivity from a Provider each time the
 * injector is applied to an instance.
 */
package com.zenmeza.period.ui.ovulationpaper;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CutOutOvulationPaperActivityMembersInjector implements MembersInjector<CutOutOvulationPaperActivity> {
    private final Provider<PeriodApi> periodApiProvider;

    public CutOutOvulationPaperActivityMembersInjector(Provider<PeriodApi> periodApiProvider) {
        // The assert only runs when assertions are enabled, so otherwise a null provider fails
        // only at the first injectMembers call.
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
    }

    public static MembersInjector<CutOutOvulationPaperActivity> create(Provider<PeriodApi> periodApiProvider) {
        return new CutOutOvulationPaperActivityMembersInjector(periodApiProvider);
    }

    @Override
    public void injectMembers(CutOutOvulationPaperActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether instances share one PeriodApi depends
            // on the provider's scope.
            instance.mPeriodApi = this.periodApiProvider.get();
        }
    }
}
