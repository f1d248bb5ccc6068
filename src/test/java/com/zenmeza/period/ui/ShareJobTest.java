package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zenmeza.period.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.AppNavigator;
import unnamed.AppTestSupport;
import unnamed.ChooserDialog;

/** J27: a video article opened by its link is shared from its bottom bar through ShareDialog: copy, then the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private static final String SHARED = "https://share.backend.example/a/4?is_share_page=1&origin_share_app_name_olibia=other";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void articleShareCopiesTheLinkAndOffersItToTheChooser() throws InterruptedException {
        SplashActivity activity = AppTestSupport.launchHome();
        AppNavigator.openUrl(activity, "hayaaonemena://videos/a4");
        Dialog share = openShare(activity);
        share.findViewById(R.id.shareCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHARED, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        openShare(activity).findViewById(R.id.shareMore).performClick();
        AppTestSupport.idle();
        ChooserDialog chooser = (ChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("intent_chooser");
        assertNotNull(chooser);
        Intent send = chooser.getArguments().getParcelable("intent");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps share on the article's bottom bar until the article has arrived and the dialog shows; returns it. */
    private static Dialog openShare(SplashActivity activity) throws InterruptedException {
        ShadowDialog.reset();
        for (int i = 0; i < 50 && shareDialog() == null; i++) {
            Thread.sleep(100);
            AppTestSupport.idle();
            activity.getCurrentFragment().getView().findViewById(R.id.beauty2_bar_share).performClick();
        }
        assertNotNull(shareDialog());
        return shareDialog();
    }

    private static Dialog shareDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.shareCopy) != null ? latest : null;
    }
}
