package com.zenmeza.period.ui.user;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;
import unnamed.UserHelper;

/**
 * Fills the three injected fields of a UserScreen from their providers.
 */
public final class UserScreenMembersInjector implements MembersInjector<UserScreen> {
    private final Provider<UserHelper> firstProvider;
    private final Provider<PeriodCalendar> secondProvider;
    private final Provider<PeriodApi> periodApiProvider;

    public UserScreenMembersInjector(
            Provider<UserHelper> firstProvider,
            Provider<PeriodCalendar> secondProvider,
            Provider<PeriodApi> periodApiProvider) {
        // These checks run only with assertions enabled. Without them, a null provider fails
        // later, on the first injection.
        assert firstProvider != null;
        this.firstProvider = firstProvider;
        assert secondProvider != null;
        this.secondProvider = secondProvider;
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
    }

    public static MembersInjector<UserScreen> create(
            Provider<UserHelper> firstProvider,
            Provider<PeriodCalendar> secondProvider,
            Provider<PeriodApi> periodApiProvider) {
        return new UserScreenMembersInjector(firstProvider, secondProvider, periodApiProvider);
    }

    @Override
    public void injectMembers(UserScreen instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Every injection asks each provider again, so the screen gets whatever instance the
        // provider hands out at that moment.
        instance.userHelper = firstProvider.get();
        instance.periodCalendar = secondProvider.get();
        instance.periodApi = periodApiProvider.get();
    }

}
