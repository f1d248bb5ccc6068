/*
 * Tests home's startup network work in one Robolectric test. It waits until the update prompt is
 * shown and the splash ads are cached. Then it checks both update prompts' buttons, against a
 * store made resolvable in the package manager, and runs the splash-image download service
 * directly for a missing picture and a present one. Finally a fresh start, more than 2 s later,
 * shows the downloaded splash picture.
 */
package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.common.data.model.AndroidVersion;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AndroidUtils;
import unnamed.AppTestSupport;
import unnamed.UpdateChecker;

/** Home's presenter shows the server's newer version's prompt, caches the splash ads and fetches today's for the next start. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    /**
     * JUnit applies this rule around the test; the version, ad and picture URLs come from its
     * server.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void homeShowsUpdatePromptAndFetchesSplashAd() throws InterruptedException {
        HomeFragment home = (HomeFragment) AppTestSupport.launchHome().getCurrentFragment();
        // The prompt and the ad cache come from separate requests, so the test waits for both.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && home.getCacheManager().contains("splash_ad"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView content = prompt.findViewById(R.id.tv_update_content);
        assertEquals("market://details?id=com.zenmeza.period", content.getText().toString());
        // The server's latest version is also saved in preferences.
        assertEquals("3.4.0", home.getSharePreferenceUtils().getAppLatestVersion());

        // Home starts the download service with the ad's picture URL, built from the backend's
        // address.
        Intent download = AppTestSupport.startedService(HomeIntentService.class);
        String picture = backend.server().url() + "files/seed/ads/1.jpg";
        assertEquals(picture, download.getStringExtra("com.zenmeza.period.ui.home.extra.splash_image_url"));

        // The prompt's update button opens the app's store page (a store is installed) and closes the prompt.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenmeza.period"));
        // Registering an app for the market URI makes the package manager resolve it, so the app
        // finds a store installed.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        AppTestSupport.tap(prompt.findViewById(R.id.iv_confirm));
        AppTestSupport.idle();
        assertEquals(store.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertFalse(prompt.isShowing());
        // a later version's prompt closes by its close button, which opens no store page
        UpdateChecker.checkForUpdate(home.getContext(), new AndroidVersion("3.5.0", true, false, "3.5.0"), home.getSharePreferenceUtils());
        AppTestSupport.idle();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        AppTestSupport.tap(later.findViewById(R.id.ivClose));
        assertFalse(later.isShowing());
        // Null means no activity was started after the store page taken above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // on Wi-Fi the service downloads the picture, and the next start shows it
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // a picture the server does not have (404) is not cached, so a later start fetches it again
        String missing = backend.server().url() + "files/none.jpg";
        // Copies the service's own intent, changing only the picture URL.
        Intent none = new Intent(download).putExtra("com.zenmeza.period.ui.home.extra.splash_image_url", missing);
        // onHandleIntent is called directly, so the download runs synchronously on the test
        // thread.
        Robolectric.buildIntentService(HomeIntentService.class, none).create().get().onHandleIntent(none);
        assertFalse(AndroidUtils.getCacheFile(RuntimeEnvironment.getApplication(), missing).exists());
        Robolectric.buildIntentService(HomeIntentService.class, download).create().get().onHandleIntent(download);
        assertTrue(AndroidUtils.getCacheFile(RuntimeEnvironment.getApplication(), picture).length() > 0);
        // Finishing home before a new SplashActivity is built lets the next start act as a fresh
        // launch.
        home.getActivity().finish();
        Thread.sleep(2100); // a start shows the splash ad at most every 2 s
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenmeza.period");
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.layoutSplashImage).getVisibility());
    }
}
