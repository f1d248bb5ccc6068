/*
 * Checks that an account's data reaches the test backend and comes back after a wipe that stands
 * in for a fresh install. The first test signs in through the guide, stores water records, a PIN,
 * a calorie profile, a record setting and two periods. It waits until the three helpers have
 * nothing left to sync and the server holds as many timelines as there are local periods. It then
 * clears the user info, database, shared preferences and the calendar cache, and signs in again.
 * It compares what returns and finally passes the restored PIN lock. serverFeeds and serverLines
 * read the server directly through PeriodApi, and googleAnswer answers both sign-ins with the same
 * token, so both reach the same account.
 */
package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.db.FeedEntity;
import com.zenmeza.period.data.helper.RecordItemSetting;
import com.zenmeza.period.data.model.CalorieCalculation;
import com.zenmeza.period.data.db.PeriodRecord;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.data.model.MensesTimeLine;
import com.zenmeza.period.ui.LoginJobTest;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.home.HomeFragment;
import com.zenmeza.period.ui.pswlock.PswLockTest;
import com.zenmeza.period.ui.pswlock.PswVerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.AppComponent;
import unnamed.AppTestSupport;
import unnamed.DateProvider;
import unnamed.PeriodCalendar;

/** An account's periods, records and settings go to the server; signing in on a fresh install brings them back, and its lock. */
@RunWith(RobolectricTestRunner.class)
public class PeriodSyncTest {
    /**
     * Each test runs with AppTestSupport.Backend as a JUnit rule; every server read below goes
     * through the component's PeriodApi.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final LocalDate today = DateProvider.today();

    @Test
    public void anAccountsRecordsComeBackWhenItSignsInOnAFreshInstall() throws Exception {
        AppComponent component = App.getApp().getAppComponent();
        // This calendar object is kept across the wipe, which is why its in-memory cache has to be
        // cleared separately further down.
        PeriodCalendar calendar = component.getCache();
        // The first install: a new account signs in from the guide and finishes the profile guide.
        SplashActivity splash = LoginJobTest.signInFromGuide(R.id.btnLoginGoogle, PeriodSyncTest::googleAnswer);
        // Finishes the profile guide; idle() then lets the resulting work run before data is
        // added.
        splash.getCurrentFragment().getView().findViewById(R.id.btnGuideDone).performClick();
        AppTestSupport.idle();
        FeedsBean.FeedValuesBean water = new FeedsBean.FeedValuesBean();
        water.water_drink = Collections.singletonList(1.5f);
        component.getNotifier().setFeedValue(today, water);
        // Today and yesterday each get a water record, which is why two feed rows are expected
        // after the restore.
        component.getNotifier().setFeedValue(today.minusDays(1), water);
        // The PIN comes back as the md5 of "1234", the form getPsw returns after the restore.
        component.getProfileHelper().savePsw("1234");
        CalorieCalculation calorie = new CalorieCalculation();
        calorie.weight = 55f;
        calorie.gender = "f";
        calorie.isNeedUpdate = true;
        component.getDataHelper().saveCalorieCalculation(calorie);
        component.getDataHelper().commit();
        RecordItemSetting setting = new RecordItemSetting();
        // Switching temperature on is read back after the restore through
        // getCustomSettingBean().getTemperature().
        setting.setItemStatus("temperature", true);
        component.getSyncHelper().set(setting, RecordItemSetting.class);
        // Saving the periods syncs it all.
        LocalDate earlier = today.minusDays(40), last = today.minusDays(10);
        // The end is inclusive, so each inserted period covers five days.
        calendar.insertPeriod(earlier, earlier.plusDays(4));
        calendar.insertPeriod(last, last.plusDays(4));
        // Polls until none of the three helpers reports anything left to sync, and the server's
        // timeline count equals the local period count. Only then is the server copy complete
        // enough to compare later.
        AppTestSupport.waitFor(() -> !component.getSyncHelper().isAbleToSync()
                && !component.getDataHelper().isAbleToSync() && !component.getProfileHelper().isAbleToSync()
                && serverLines(component.getPeriodApi()).size() == calendar.getPeriods().size());
        // The server's lines are compared element by element with the restored local periods, so
        // both must list the same ranges in the same order and in the same "start..end" text.
        List<String> periods = serverLines(component.getPeriodApi());

        // A fresh install: the app's data is wiped, and the account signs in from the guide again.
        Context context = App.getApp();
        // The wipe clears the user info, all database tables and every shared-preferences file.
        // Each file name loses ".xml" to give its preferences name.
        App.getApp().getSyncManager().setUserInfo(null);
        component.getDatabase().clearAllTables();
        for (String prefs : new File(context.getApplicationInfo().dataDir, "shared_prefs").list()) {
            context.getSharedPreferences(prefs.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        // Without this, the periods would stay in memory and the wait after the next sign-in would
        // pass before anything was restored.
        calendar.clearCache();
        LoginJobTest.signInFromGuide(R.id.btnLoginGoogle, PeriodSyncTest::googleAnswer);
        // The restore is done asynchronously after the sign-in, so the test waits for the first
        // periods to appear.
        AppTestSupport.waitFor(() -> !calendar.getPeriods().isEmpty());
        List<String> restored = new ArrayList<>();
        for (PeriodRecord period : calendar.getPeriods()) restored.add(period.getStartDate() + ".." + period.getEndDate());
        assertEquals(periods, restored);
        assertEquals(2, component.getDatabase().feedDao().getAll().size());
        assertEquals(water.water_drink, component.getNotifier().getFeedValue(today).water_drink);
        assertEquals(AndroidUtils.md5("1234"), component.getProfileHelper().getPsw());
        assertEquals(55f, component.getDataHelper().getWeight(), 0f);
        assertTrue(component.getSyncHelper().getSetting(RecordItemSetting.class).getCustomSettingBean().getTemperature());

        // The restored profile is complete: the next start opens on home; left and started again, it asks the first install's password.
        ActivityController<SplashActivity> next = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // The splash screen built from the launcher intent settles; the assertion message prints
        // whichever fragment is current.
        AppTestSupport.idle();
        assertTrue(String.valueOf(next.get().getCurrentFragment()), next.get().getCurrentFragment() instanceof HomeFragment);
        // The first launch is torn down completely, so the next launch starts as a new run that
        // must ask for the PIN.
        next.pause().stop().destroy();
        SplashActivity again = AppTestSupport.launch();
        Intent lock = shadowOf(again).getNextStartedActivity();
        while (!PswVerifyActivity.class.getName().equals(lock.getComponent().getClassName())) lock = shadowOf(again).getNextStartedActivity();
        PswVerifyActivity verify = Robolectric.buildActivity(PswVerifyActivity.class, lock).setup().get();
        // Keys in the PIN from the first install, using the keypad helper in PswLockTest.
        PswLockTest.type(verify, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof HomeFragment);
    }

    /** Daily records an earlier run stored but did not send (flagged for sync) go to the server with the next sync. */
    @Test
    public void recordsAnEarlierRunLeftUnsentGoToTheServer() throws Exception {
        AppComponent component = App.getApp().getAppComponent();
        SplashActivity splash = LoginJobTest.signInFromGuide(R.id.btnLoginGoogle, PeriodSyncTest::googleAnswer);
        splash.getCurrentFragment().getView().findViewById(R.id.btnGuideDone).performClick();
        AppTestSupport.idle();
        FeedsBean.FeedValuesBean water = new FeedsBean.FeedValuesBean();
        water.water_drink = Collections.singletonList(1.5f);
        // The entity is inserted straight through the DAO with its sync flag set, bypassing the
        // notifier, so only a later sync can send it.
        component.getDatabase().feedDao().insert(FeedEntity.create(today, water, true));
        // Saving a period starts the sync, which should also pick up the flagged record.
        component.getCache().insertPeriod(today.minusDays(10), today.minusDays(6));
        AppTestSupport.waitFor(() -> serverFeeds(component.getPeriodApi()) == 1);
    }

    private static int serverFeeds(PeriodApi api) {
        try {
            // The date range spans far past any stored day, so every feed counts; a null data list
            // counts as zero.
            List<FeedsBean> feeds = api.getFeeds("1970-1-1", "2900-1-1").execute().body().data;
            return feeds == null ? 0 : feeds.size();
        } catch (IOException e) {
            // IOException is checked and cannot leave the waitFor lambdas, so it is rethrown as an
            // AssertionError that fails the test.
            throw new AssertionError(e);
        }
    }

    private static List<String> serverLines(PeriodApi api) {
        List<String> lines = new ArrayList<>();
        try {
            // Lines use the same "start..end" text as the restored local periods they are compared
            // with.
            for (MensesTimeLine line : api.getMensesTimeLines().execute().body().getTimeLines().getLines()) {
                lines.add(line.getStartDate() + ".." + line.getEndDate());
            }
            return lines;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent googleAnswer(Intent started) {
        // Fails unless the app started the Google sign-in action, then returns a fixed id token as
        // that screen's result.
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, started.getAction());
        return new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "google-token-7");
    }
}
