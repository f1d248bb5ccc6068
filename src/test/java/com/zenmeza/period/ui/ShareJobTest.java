/*
 * Checks the share dialog on a video article, and the photo viewer on a post. For sharing, two
 * text-sharing activities are registered first. The test then checks the copied link, the
 * chooser's intent, which apps the chooser lists, and the activity started when one is picked. For
 * photos, it uploads two images, creates a post with them, opens the post and taps a photo. The
 * viewer must then page over both images. openShare and shareDialog poll until the share dialog is
 * actually showing.
 */
package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.common.data.model.PostRequest;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.widget.ImageClickLoadLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.AppNavigator;
import unnamed.AppTestSupport;
import unnamed.ChooserDialog;
import unnamed.PhotoViewerFragment;

/** A video article's share (ShareDialog): copy, and the chooser of other apps, which starts the picked one with the link; a post's photo opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * The link that sharing article a4 produces; it must appear in the clipboard, in the chooser's
     * intent and in the started activity's intent.
     */
    private static final String SHARED = "https://share.backend.example/a/4?is_share_page=1&origin_share_app_name_olibia=other";
    /**
     * A fresh fake backend for each test.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void articleShareCopiesTheLinkAndOffersItToTheChooser() throws Exception {
        // Two apps take shared text; Twitter's is left out of the chooser (the share sheet has its own button).
        for (String app : new String[] {"org.example.notes", "com.twitter.android"}) {
            ComponentName share = new ComponentName(app, app + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.addActivityIfNotPresent(share);
            packages.addIntentFilterForActivity(share, filter);
        }
        SplashActivity activity = AppTestSupport.launchHome();
        AppNavigator.openUrl(activity, "hayaaonemena://videos/a4");
        // The first share dialog, opened once the article has loaded.
        Dialog share = openShare(activity);
        share.findViewById(R.id.shareCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHARED, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // A second dialog is opened because the copy tap has already used the first one.
        openShare(activity).findViewById(R.id.shareMore).performClick();
        AppTestSupport.idle();
        // The chooser is a dialog fragment added with the "intent_chooser" tag.
        ChooserDialog chooser = (ChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("intent_chooser");
        assertNotNull(chooser);
        Intent send = chooser.getArguments().getParcelable("intent");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
        ListView apps = ((AlertDialog) chooser.getDialog()).getListView();
        // Only one of the two registered apps is listed.
        assertEquals(1, apps.getAdapter().getCount());
        // Picking the only row starts that app with the shared link.
        shadowOf(apps).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Share"), started.getComponent());
        assertEquals(SHARED, started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void postPhotoTapOpensTheViewerOnAllItsPhotos() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        ForumApi forum = App.getApp().getAppComponent().getForumApi();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each upload sends a two-byte JPEG part named "image" and keeps the key that the
            // server returns.
            keys.add(forum.uploadPostImages(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image",
                    "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2})).build())
                    .execute().body().getData().getKey());
        }
        // The post is created with both image keys, so it carries two photos.
        String id = forum.createForumPost(new PostRequest("u1", "common", "Two photos", null, false, keys, null))
                .execute().body().getData().getId();
        AppNavigator.openUrl(activity, "hayaaonemena://posts/" + id);
        ImageClickLoadLayout photo = null;
        // Polls up to 50 times at 100 ms. Each pass lays the page out again and looks for a photo
        // view that is shown and holds images.
        for (int i = 0; i < 50 && photo == null; i++) {
            Thread.sleep(100);
            AppTestSupport.idle();
            View page = activity.getCurrentFragment().getView();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            photo = AppTestSupport.find(page, ImageClickLoadLayout.class, view -> view.isShown() && !view.getImages().isEmpty());
        }
        assertNotNull(photo);
        photo.performClick();
        AppTestSupport.idle();
        PhotoViewerFragment viewer = (PhotoViewerFragment) activity.getCurrentFragment();
        // The viewer pages over all the post's photos: two uploads give two pages.
        assertEquals(2, ((ViewPager) viewer.getView().findViewById(R.id.showImgViewPager)).getAdapter().getCount());
    }

    /** Taps share on the article's bottom bar until the article has arrived and the dialog shows; returns it. */
    private static Dialog openShare(SplashActivity activity) throws InterruptedException {
        // Clearing Robolectric's dialog record means a dialog left from an earlier share cannot
        // count as this one.
        ShadowDialog.reset();
        // Share does nothing until the article arrives, so the button is tapped on each pass, up
        // to 50 times at 100 ms, until the dialog shows.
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
        // Only a showing dialog that contains the copy button counts, so any other dialog reads as
        // null.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.shareCopy) != null ? latest : null;
    }
}
