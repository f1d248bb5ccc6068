/*
 * Runs the app from its launcher intent through a first run, then checks that a second launch
 * skips the guides. The flow goes from SplashGuideFragment's skip to GuideFragment's done button
 * and then to HomeFragment. At that point it checks the tabs, the stored birthday, the stored wish
 * and the period card's hidden probability.
 */
package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.guide.GuideFragment;
import com.zenmeza.period.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppTestSupport;
import unnamed.SplashGuideFragment;

/** The start from the launcher; a first run shows the log-in/skip guide, the profile guide, then home. The README's start runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A fresh fake backend for this test.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void firstRunGoesFromGuidesToHome() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        // Resolving the package's launch intent checks that the manifest's launcher entry is
        // SplashActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as the launcher start
        // would.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppTestSupport.idle();
        Fragment shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof SplashGuideFragment);

        // The skip text is found by its string resource and tapped, with no log-in.
        AppTestSupport.clickText(shown.getView(), context.getString(R.string.period_splash_guide_skip));
        shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof GuideFragment);

        // Finishing the profile guide is what leads to home.
        shown.getView().findViewById(R.id.btnGuideDone).performClick();
        AppTestSupport.idle();
        shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
        TabLayout tabs = shown.getView().findViewById(R.id.homeTabs);
        // Home has four tabs.
        assertEquals(4, tabs.getTabCount());
        // Finishing the guide has stored a birthday in the sync manager's user info.
        assertNotNull(App.getApp().getSyncManager().getUserInfo().getBirthday());
        // a period tracker's user ("menses"): the period card shows no pregnancy chance
        assertEquals("menses", App.getApp().getSyncManager().getUserInfo().getWomanWish());
        assertEquals(View.GONE, activity.findViewById(R.id.periodRecordItemView).findViewById(R.id.tvProbability).getVisibility());
        // Finishing the first activity leaves the app's stored state in place for the next launch.
        activity.finish();

        // A later run goes straight to home.
        SplashActivity later = AppTestSupport.launch();
        // With the guides done earlier in this test, the new activity opens on home with no guide.
        assertTrue(String.valueOf(later.getCurrentFragment()), later.getCurrentFragment() instanceof HomeFragment);
    }
}
