/*
 * Sets two fields on an OvulationPaperActivity, periodApi and feedStore, from their Providers when
 * injectMembers is called on it. The pair of providers is supplied once, through the constructor
 * or create.
 */
package com.zenmeza.period.ui.ovulationpaper;

import com.zenmeza.period.data.PeriodApi;

import unnamed.FeedSyncItem;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OvulationPaperActivityMembersInjector implements MembersInjector<OvulationPaperActivity> {
    private final Provider<PeriodApi> periodApiProvider;
    private final Provider<FeedSyncItem> feedSyncItemProvider;

    public OvulationPaperActivityMembersInjector(Provider<PeriodApi> periodApiProvider, Provider<FeedSyncItem> feedSyncItemProvider) {
        // Both asserts run only with assertions enabled. Without them, a null provider surfaces at
        // get() in injectMembers.
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
        assert feedSyncItemProvider != null;
        this.feedSyncItemProvider = feedSyncItemProvider;
    }

    public static MembersInjector<OvulationPaperActivity> create(Provider<PeriodApi> periodApiProvider, Provider<FeedSyncItem> feedSyncItemProvider) {
        return new OvulationPaperActivityMembersInjector(periodApiProvider, feedSyncItemProvider);
    }

    @Override
    public void injectMembers(OvulationPaperActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection makes a fresh get() on both providers, in this order. Any sharing
            // between instances depends on how those providers are scoped.
            instance.periodApi = this.periodApiProvider.get();
            instance.feedStore = this.feedSyncItemProvider.get();
        }
    }
}
