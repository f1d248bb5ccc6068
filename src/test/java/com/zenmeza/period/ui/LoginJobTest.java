package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity;
import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.common.ui.login.LoginActivity;
import com.zenmeza.period.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppTestSupport;
import unnamed.SplashGuideFragment;
import unnamed.UserHelper;

/** J4: the guide's log-in opens LoginActivity; a Google sign-in (stand-in token) signs in on the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /** Lets the server replacement answer (real time) and the main looper run what the answers post. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppTestSupport.idle();
        }
    }

    @Test
    public void guideLoginWithGoogleTokenSignsTheUserIn() {
        // A device with Play services, which the Google sign-in checks for.
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        SplashActivity splash = AppTestSupport.launch();
        ((SplashGuideFragment) splash.getCurrentFragment()).onLoginClick();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        login.findViewById(R.id.btnLoginGoogle).performClick();
        ShadowActivity.IntentForResult toDelegate = shadowOf(login).getNextStartedActivityForResult();
        LoginDelegateActivity delegate = Robolectric.buildActivity(LoginDelegateActivity.class, toDelegate.intent)
                .setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(delegate).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(delegate).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "google-token-7"));
        settle();
        assertTrue(delegate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delegate).getResultCode());
        shadowOf(login).receiveResult(toDelegate.intent, shadowOf(delegate).getResultCode(),
                shadowOf(delegate).getResultIntent());
        settle();

        assertTrue(login.isFinishing());
        UserInfo user = UserHelper.getInstance().getUserInfo();
        assertEquals("google-token-7", user.getExternalId());
        assertNotNull(user.getName());
        assertTrue(user.getName().startsWith("user"));
    }
}
