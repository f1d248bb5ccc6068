/*
 * Completes an existing UserScreen by setting its userHelper, periodCalendar and periodApi fields,
 * each from its own provider held since construction. The constructor and create take the
 * providers in the same order (helper, calendar, then API), and injectMembers fills the fields in
 * that order after rejecting a null screen.
 */
package com.zenmeza.period.ui.user;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import unnamed.PeriodCalendar;
import javax.inject.Provider;
import unnamed.UserHelper;

public final class UserScreenMembersInjector implements MembersInjector<UserScreen> {
    private final Provider<UserHelper> userHelperProvider;
    private final Provider<PeriodCalendar> periodCalendarProvider;
    private final Provider<PeriodApi> periodApiProvider;

    public UserScreenMembersInjector(
            Provider<UserHelper> userHelperProvider,
            Provider<PeriodCalendar> periodCalendarProvider,
            Provider<PeriodApi> periodApiProvider) {
        assert userHelperProvider != null;
        this.userHelperProvider = userHelperProvider;
        assert periodCalendarProvider != null;
        this.periodCalendarProvider = periodCalendarProvider;
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
    }

    public static MembersInjector<UserScreen> create(
            Provider<UserHelper> userHelperProvider,
            Provider<PeriodCalendar> periodCalendarProvider,
            Provider<PeriodApi> periodApiProvider) {
        return new UserScreenMembersInjector(userHelperProvider, periodCalendarProvider, periodApiProvider);
    }

    @Override
    public void injectMembers(UserScreen instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each get() is called per injection; if one provider throws, the fields set before it
        // keep their new values and the later ones stay as they were.
        instance.userHelper = userHelperProvider.get();
        instance.periodCalendar = periodCalendarProvider.get();
        instance.periodApi = periodApiProvider.get();
    }

}
