/*
 * Walks the PIN lock through its whole life on the UI. It turns the lock on from the settings row,
 * and first closes the PIN screen without a result. A mismatch restarts the entry, and a deleted
 * digit is corrected. The test then restarts the program and refuses a wrong PIN. It sends the
 * lock to the back and returns 15 minutes later without a second lock. Last, it turns the lock off
 * through "forgot", which signs in again and clears the stored PIN. Each screen is built by
 * Robolectric from the intent the previous screen started. Results are delivered by hand with
 * receiveResult, since nothing forwards them automatically. type() is also used by PeriodSyncTest.
 */
package com.zenmeza.period.ui.pswlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.common.ui.login.LoginActivity;
import com.zenmeza.common.ui.login.LoginHelper;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AndroidUtils;
import unnamed.AppTestSupport;
import unnamed.Navigator;

/** The lock row (Navigator.openPswLockSetting) sets a PIN entered twice (a digit deleted, the screen closed once); the next start asks it and refuses a wrong one; Back there leaves the program, and a return after 15 minutes shows that one lock. */
@RunWith(RobolectricTestRunner.class)
public class PswLockTest {
    /**
     * Each test runs with AppTestSupport.Backend as a JUnit rule.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void setPinThenLockAsksOnNextStart() {
        SplashActivity home = AppTestSupport.launchHome();
        Navigator.openPswLockSetting(home);
        // The settings screen is built from the intent that openPswLockSetting started on home.
        ActivityController<PswLockSettingActivity> setting = Robolectric.buildActivity(
                PswLockSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SwitchCompat lockSwitch = setting.get().findViewById(R.id.psw_lock_switch);
        assertFalse(lockSwitch.isChecked());

        // The PIN screen's close leaves the lock off.
        AppTestSupport.tap(lockSwitch);
        // The PIN screen comes from the intent the switch started for a result. Closing it
        // finishes the screen without delivering any result, so the switch stays off.
        PswInputActivity closed = Robolectric.buildActivity(PswInputActivity.class,
                shadowOf(setting.get()).getNextStartedActivityForResult().intent).setup().get();
        AppTestSupport.tap(closed.findViewById(R.id.iv_close));
        assertTrue(closed.isFinishing());
        assertFalse(lockSwitch.isChecked());

        AppTestSupport.tap(lockSwitch);
        // The request is kept so its intent can be answered with RESULT_OK through receiveResult
        // further down.
        ShadowActivity.IntentForResult forInput = shadowOf(setting.get()).getNextStartedActivityForResult();
        PswInputActivity input = Robolectric.buildActivity(PswInputActivity.class, forInput.intent).setup().get();
        // The first entry only waits for the same PIN to be typed again, so the screen stays open.
        type(input, "1357");
        assertFalse(input.isFinishing());
        // The second entry differs, so the mismatch message shows and the next four digits start a
        // new first entry.
        type(input, "1358");
        assertEquals(input.getString(R.string.text_psw_mismatch), errorTip(input));
        assertFalse(input.isFinishing());
        // A wrong digit is taken back by the delete key.
        type(input, "246");
        // Delete removes the 6 of "246", and "68" then completes "2468"; typing "2468" again
        // confirms it.
        AppTestSupport.clickText(input.getWindow().getDecorView(), input.getString(R.string.delete));
        type(input, "68");
        type(input, "2468");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Without this call the settings screen never learns the PIN screen's result, and its
        // switch stays unchecked.
        shadowOf(setting.get()).receiveResult(forInput.intent, Activity.RESULT_OK, new Intent());
        assertTrue(lockSwitch.isChecked());
        // The PIN is stored as an md5 hash, not as the typed digits.
        assertEquals(AndroidUtils.md5("2468"), App.getApp().getAppComponent().getProfileHelper().getPsw());

        // The user leaves the program; it starts again later and asks for the PIN on resume.
        setting.pause().stop().destroy();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A full first start and leave, so the launch after it is a new start that has a PIN to
        // ask for.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, launch);
        first.setup();
        first.pause().stop().destroy();
        SplashActivity again = AppTestSupport.launch();
        Intent verifyIntent = shadowOf(again).getNextStartedActivity();
        // Started intents are taken in order until the lock screen or the end of the queue;
        // running out ends in the assertNotNull message.
        while (verifyIntent != null && !PswVerifyActivity.class.getName().equals(verifyIntent.getComponent().getClassName())) {
            verifyIntent = shadowOf(again).getNextStartedActivity();
        }
        assertNotNull("the lock is not asked", verifyIntent);
        ActivityController<PswVerifyActivity> lock = Robolectric.buildActivity(PswVerifyActivity.class, verifyIntent).setup();
        PswVerifyActivity verify = lock.get();
        // "1357", the mismatched first entry from setup, is refused with the error hint and the
        // lock stays open.
        type(verify, "1357");
        assertEquals(verify.getString(R.string.psw_errorHint), errorTip(verify));
        assertFalse(verify.isFinishing());
        // Back leaves the program with the lock in front, which asks again when the user comes back,
        // 15 minutes or more later (the stored leave time moved back), with no second lock over it.
        verify.onBackPressed();
        // Back sends the task behind other apps instead of finishing the lock, so the lock is
        // still in front when the user returns.
        assertTrue(shadowOf(verify).isTaskMovedToBack());
        assertFalse(verify.isFinishing());
        lock.pause().stop();
        // Drains the intents started so far, so the check after the resume sees only starts caused
        // by that resume.
        while (shadowOf(verify).getNextStartedActivity() != null) {
            // screens started before the user left
        }
        // -900000 ms is 15 minutes, so the stored leave time is set as if the user had been away
        // that long.
        App.getApp().getAppComponent().getProfileHelper().setLockTime(-900000L);
        lock.restart().resume();
        // The lock already in front serves the return; a second PswVerifyActivity on top would
        // fail here.
        assertNull("a second lock opens", shadowOf(verify).getNextStartedActivity());
        type(verify, "2468");
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Turning the lock off asks for the PIN; "forgot" there signs in instead, which takes the lock off.
        Navigator.openPswLockSetting(again);
        ActivityController<PswLockSettingActivity> off = Robolectric.buildActivity(PswLockSettingActivity.class,
                shadowOf(again).getNextStartedActivity()).setup();
        // The lock is on, so tapping the switch asks for the PIN through a PswVerifyActivity
        // started for a result.
        AppTestSupport.tap(off.get().findViewById(R.id.psw_lock_switch));
        ActivityController<PswVerifyActivity> forgot = Robolectric.buildActivity(PswVerifyActivity.class,
                shadowOf(off.get()).getNextStartedActivityForResult().intent).setup();
        AppTestSupport.tap(forgot.get().findViewById(R.id.tv_forget_psw));
        AppTestSupport.idle();
        // "Forgot" starts the login screen instead of checking a PIN.
        assertEquals(LoginActivity.class.getName(), shadowOf(forgot.get()).getNextStartedActivity().getComponent().getClassName());
        // A successful login finishes the verify screen and clears the PIN to the empty string.
        LoginHelper.onLoginSuccess(new UserInfo());
        assertTrue(forgot.get().isFinishing());
        assertEquals("", App.getApp().getAppComponent().getProfileHelper().getPsw());
        forgot.pause().stop().destroy();
        off.pause().stop().destroy();
    }

    /**
     * Each character indexes the ten keys as c - '0', for example '7' taps key7, so the PIN must
     * be all digits. After the last key the main looper runs 300 ms, so work scheduled on it with
     * a delay within that time is done before the caller's assertions.
     */
    public static void type(Activity screen, String pin) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7,
                R.id.key8, R.id.key9};
        for (char c : pin.toCharArray()) {
            AppTestSupport.tap(screen.findViewById(keys[c - '0']));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    private static String errorTip(Activity screen) {
        TextView tip = screen.findViewById(R.id.tv_error_tip);
        // Returns "" while the tip is hidden, so a hidden tip never matches an expected message.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }
}
