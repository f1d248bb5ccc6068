package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.ui.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppTestSupport;

/**
 * J15: home's presenter (PeriodPresenter, made by HomeFragment) gets a newer version from the server replacement
 * and shows the update prompt; it caches the splash ads and starts the download of today's ad image.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void homeShowsUpdatePromptAndFetchesSplashAd() throws InterruptedException {
        HomeFragment home = (HomeFragment) AppTestSupport.launchHome().getCurrentFragment();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && home.getCacheManager().contains("splash_ad"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView content = prompt.findViewById(R.id.tv_update_content);
        assertEquals("market://details?id=com.zenmeza.period", content.getText().toString());
        assertEquals("3.4.0", home.getSharePreferenceUtils().getAppLatestVersion());

        Intent download;
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(download);
        } while (!HomeIntentService.class.getName().equals(download.getComponent().getClassName()));
        assertEquals("https://img.backend.example/ads/1.jpg",
                download.getStringExtra("com.zenmeza.period.ui.home.extra.splash_image_url"));

        // The prompt's update button opens the app's store page (a store is installed); its close button closes it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenmeza.period"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        AppTestSupport.tap(prompt.findViewById(R.id.iv_confirm));
        AppTestSupport.idle();
        assertEquals(store.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        AppTestSupport.tap(prompt.findViewById(R.id.ivClose));
        assertFalse(prompt.isShowing());
    }
}
