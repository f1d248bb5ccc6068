/*
 * Sets an OvulationChartActivity's periodApi field from a Provider when injectMembers is called on
 * that activity.
 */
package com.zenmeza.period.ui.ovulationpaper;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OvulationChartActivityMembersInjector implements MembersInjector<OvulationChartActivity> {
    private final Provider<PeriodApi> periodApiProvider;

    public OvulationChartActivityMembersInjector(Provider<PeriodApi> periodApiProvider) {
        // This check is skipped when assertions are disabled, and a null provider then fails at
        // get() during injection.
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
    }

    public static MembersInjector<OvulationChartActivity> create(Provider<PeriodApi> periodApiProvider) {
        return new OvulationChartActivityMembersInjector(periodApiProvider);
    }

    @Override
    public void injectMembers(OvulationChartActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // A new get() happens per call, so injecting twice may replace the field with a
            // different object.
            instance.periodApi = this.periodApiProvider.get();
        }
    }
}
