/*
 * Drives social sign-in from the first-run guide through LoginActivity and LoginDelegateActivity,
 * answering the provider's own sign-in activity with an intent the test builds. Robolectric
 * records the activities that are started but does not run them, so each step is built from the
 * intent the step before it started. Each result is handed back by hand with receiveResult. One
 * test completes a Facebook sign-in and checks the server's view of the new user. The other
 * answers Google with an empty intent and expects a failed result.
 */
package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity;
import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.common.ui.login.LoginActivity;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.Function;

import unnamed.AppTestSupport;
import unnamed.SocialAuth;
import unnamed.UserHelper;

/** The first-run guide's log-in, a provider's sign-in (its answer handed in), and the app's calls as that account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * A fresh fake backend for each test.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void newFacebookAccountSignsInFromTheGuideAndCallsTheServerAsIt() throws Exception {
        // facebookAnswer builds the provider's reply from the intent the delegate started.
        SplashActivity splash = signInFromGuide(R.id.btnLoginFacebook, LoginJobTest::facebookAnswer);
        // A new account goes on to the profile guide; the app's later calls reach the server as that account.
        assertTrue(String.valueOf(splash.getCurrentFragment()), splash.getCurrentFragment() instanceof com.zenmeza.period.ui.guide.GuideFragment);
        // The user fetched from the server must be the one signed in: its external id is the
        // Facebook token string, and its id matches the locally stored user id.
        UserInfo shown = App.getApp().getAppComponent().getPeriodApi().getUser().blockingFirst().body().getData();
        assertEquals("facebook-token-9", shown.getExternalId());
        assertEquals(UserHelper.getInstance().getUserId(), shown.getId());
    }

    /** A Google sign-in that answers with no account ends the sign-in step as failed instead of leaving it open. */
    @Test
    public void googleSignInWithNoAccountEndsAsFailed() {
        // Registers the Play services package so that the Google path gets as far as starting its
        // sign-in activity.
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        // The delegate is built directly for the Google provider, without going through the guide
        // or LoginActivity.
        LoginDelegateActivity delegate = Robolectric.buildActivity(LoginDelegateActivity.class, LoginDelegateActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), SocialAuth.AuthProvider.Google)).setup().get();
        Intent signIn = shadowOf(delegate).getNextStartedActivityForResult().intent;
        // RESULT_OK with an empty intent stands for a sign-in answer that carries no account.
        shadowOf(delegate).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle();
        assertTrue(delegate.isFinishing());
        // The delegate finishes and reports "auth_failed" under "login_result" instead of waiting.
        assertEquals("auth_failed", shadowOf(delegate).getResultIntent().getStringExtra("login_result"));
    }

    /** From the first run's "log in", taps the provider's button; its answer to the sign-in is handed in. */
    public static SplashActivity signInFromGuide(int provider, Function<Intent, Intent> answer) {
        // A device with Play services, which the Google sign-in checks for.
        PackageInfo gms = new PackageInfo();
        // A device with Play services installed and enabled, which the Google sign-in checks for.
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        SplashActivity splash = AppTestSupport.launch();
        // The guide's log-in text is found by its string resource.
        AppTestSupport.clickText(splash.getCurrentFragment().getView(), splash.getString(R.string.period_splash_guide_login));
        // The guide started LoginActivity; the test builds it from that recorded intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        login.findViewById(provider).performClick();
        // The request is kept because its intent must be passed back with the result.
        ShadowActivity.IntentForResult toDelegate = shadowOf(login).getNextStartedActivityForResult();
        LoginDelegateActivity delegate = Robolectric.buildActivity(LoginDelegateActivity.class, toDelegate.intent)
                .setup().get();
        Intent signIn = shadowOf(delegate).getNextStartedActivityForResult().intent;
        // answer sees the started intent, so it can build a reply that matches that request.
        shadowOf(delegate).receiveResult(signIn, Activity.RESULT_OK, answer.apply(signIn));
        AppTestSupport.idle();
        // The delegate must report success before its result is handed on.
        assertEquals(Activity.RESULT_OK, shadowOf(delegate).getResultCode());
        // The delegate's result code and intent go back to LoginActivity as if the delegate had
        // returned.
        shadowOf(login).receiveResult(toDelegate.intent, shadowOf(delegate).getResultCode(),
                shadowOf(delegate).getResultIntent());
        AppTestSupport.idle();
        // LoginActivity closes after a successful result; the caller then inspects splash's
        // current fragment.
        assertTrue(login.isFinishing());
        return splash;
    }

    /** What Facebook's login activity gives back for a signed-in user (its login service is not rebuilt). */
    private static Intent facebookAnswer(Intent started) {
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // The login request that Facebook's activity was started with; the result is built for
        // this same request.
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for a fixed test user with only the public_profile permission; the remaining
        // fields are left null.
        AccessToken token = new AccessToken("facebook-token-9", FacebookSdk.getApplicationId(), "fb-user-9",
                Collections.singletonList("public_profile"), null, null, null, null, null);
        try {
            // The result factory is found by name and called through reflection, and setAccessible
            // lets the test call it.
            Method result = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            result.setAccessible(true);
            // Wrapped under the extra key that the Facebook login reads its result from.
            return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
