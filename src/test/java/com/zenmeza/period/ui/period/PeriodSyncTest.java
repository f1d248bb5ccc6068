package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;


import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.data.model.FeedsResult;
import com.zenmeza.period.data.model.MensesTimeLine;
import com.zenmeza.period.data.model.MensesTimeLines;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppComponent;
import unnamed.AppTestSupport;
import unnamed.DateProvider;
import unnamed.PeriodCalendar;

/** J11: DataSyncManager pushes the periods and daily feeds to the server replacement, and pulls them back on a restore. */
@RunWith(RobolectricTestRunner.class)
public class PeriodSyncTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final LocalDate today = DateProvider.today();

    @Test
    public void periodAndFeedReachTheServerAndComeBackOnRestore() throws Exception {
        AppComponent component = App.getApp().getAppComponent();
        // Periods sync only for a signed-in account: sign in as the login screen does, then finish the profile.
        UserInfo account = component.getLoginApi().login("google", "code-1", "").blockingFirst().body().getData();
        UserInfo user = new UserInfo();
        user.setBirthday(LocalDate.of(1995, 1, 1));
        user.setGender("f");
        user.setId(account.getId());
        user.setToken(account.getToken());
        user.setGuid(account.getGuid());
        App.getApp().getSyncManager().setUserInfo(user);
        LocalDate last = today.minusDays(10);
        App.getApp().getPreferenceStore().insertPeriod(last, last.plusDays(4));
        FeedsBean.FeedValuesBean water = new FeedsBean.FeedValuesBean();
        water.water_drink = Collections.singletonList(1.5f);
        component.getNotifier().setFeedValue(today, water);

        AppTestSupport.launch();
        PeriodApi api = component.getPeriodApi();
        AppTestSupport.waitFor(() -> !serverLines(api).isEmpty());
        assertEquals(Collections.singletonList(last + ".." + last.plusDays(4)), serverLines(api));
        FeedsResult feeds = api.getFeeds("1970-1-1", "2900-1-1").execute().body();
        assertEquals(1, feeds.data.size());
        assertEquals(today, feeds.data.get(0).create_date);
        assertEquals(Collections.singletonList(1.5f), feeds.data.get(0).feed_values.water_drink);

        // Another device replaces the timeline; a restore at the next start pulls it into the app.
        LocalDate earlier = today.minusDays(40);
        api.syncAllPeriod(MensesTimeLines.builder().lines(Arrays.asList(
                MensesTimeLine.builder().startDate(earlier).endDate(earlier.plusDays(4)).build(),
                MensesTimeLine.builder().startDate(last).endDate(last.plusDays(4)).build())).build()).execute();
        component.getSettingsStore().setRestore(true);
        AppTestSupport.launch();
        PeriodCalendar calendar = App.getApp().getPreferenceStore();
        AppTestSupport.waitFor(() -> calendar.getPeriods().size() == 2);
        assertEquals(2, calendar.getPeriods().size());
        assertEquals(earlier, calendar.getPeriods().get(0).getStartDate());
        assertEquals(last.plusDays(4), calendar.getPeriods().get(1).getEndDate());
    }

    private static List<String> serverLines(PeriodApi api) {
        List<String> lines = new ArrayList<>();
        try {
            for (MensesTimeLine line : api.getMensesTimeLines().execute().body().getTimeLines().getLines()) {
                lines.add(line.getStartDate() + ".." + line.getEndDate());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return lines;
    }
}
