/*
 * Covers the message box, push settings and an invitation message. A single test first waits for
 * home's start to load the unread count, then opens the system box. It checks that opening the box
 * marks the messages read on the server and that clearing deletes them. It then turns off a push
 * switch and checks the server's settings, and finally taps an invitation row and checks the post
 * it opens. openBox opens a box by link, waits for its first page and lays the view out so that
 * rows exist to search.
 */
package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeza.beautytouch.ui.forum.ForumDetailFragment;
import com.zenmeza.beautytouch.ui.forum.PostDetailTest;
import com.zenmeza.beautytouch.ui.user.PushSettingsFragment;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.model.PushSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import unnamed.AppNavigator;
import unnamed.AppTestSupport;
import unnamed.BaseListFragment;
import unnamed.Navigator;
import unnamed.RedPointSettings;

/**
 * Home's start takes the system messages' unread count; their box (its link) lists and marks them read, "clear"
 * deletes them, on the server; a push switch turned off in the user page's push settings is stored; an invitation opens its post.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    /**
     * The one seeded system message; its text shows whether the box still holds it.
     */
    private static final String WELCOME = "Welcome! Log your period to get predictions.";
    /**
     * A fresh fake backend for the test.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void messageBoxClearsOnTheServerAndPushSwitchIsStoredThere() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        RedPointSettings redPoints = App.getApp().getAppComponent().getRedPointSettings();
        // Home's start loads the unread system count into the red points asynchronously, so this
        // polls until it reads 1.
        AppTestSupport.waitFor(() -> redPoints.getNewSystemMsg().getCount() == 1);
        assertEquals(1, unreadOnServer());
        BaseListFragment<?> box = openBox(activity, "system_messages");
        assertNotNull(AppTestSupport.findText(box.getView(), WELCOME));
        // Opening the box marks its messages read on the server, which then reports 0 unread.
        AppTestSupport.waitFor(() -> unreadOnServer() == 0);
        assertEquals(0, redPoints.getNewSystemMsg().getCount());
        View clear = box.getView().findViewById(R.id.beauty2_toolbar_confirm);
        // The toolbar's clear button shows only while the box has messages.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button hides once the box is empty.
        AppTestSupport.waitFor(() -> clear.getVisibility() == View.GONE);
        activity.onBackPressed();
        box = openBox(activity, "system_messages");
        // Reopening loads the box from the server again, so the missing message shows that it was
        // deleted there.
        assertNull(AppTestSupport.findText(box.getView(), WELCOME));

        Navigator.openUserPage(activity);
        AppTestSupport.idle();
        activity.getCurrentFragment().getView().findViewById(R.id.user_screen_push_settings).performClick();
        AppTestSupport.idle();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof PushSettingsFragment);
        // The follow-me push cell starts switched on.
        CellView followMe = activity.getCurrentFragment().getView().findViewById(R.id.cellFollowMePush);
        assertTrue(followMe.isSwitchOn());
        // The cell's child at index 2 is the view whose click toggles the switch.
        followMe.getChildAt(2).performClick();
        // The change is saved to the server asynchronously; only the follow-me flag is turned off,
        // and reply-to-me stays on.
        AppTestSupport.waitFor(() -> !serverSettings().getFollowMe());
        assertTrue(serverSettings().getReplyToMe());

        // a tap on the invitation opens the post it invites the user to answer
        RecyclerView invites = openBox(activity, "app_post_invites").getView().findViewById(R.id.rvMsgList);
        // The invitation row is found by its text and tapped.
        AppTestSupport.tap(PostDetailTest.row(invites, "Dr. Lina invites you to share how you ease cramps."));
        AppTestSupport.idle();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof ForumDetailFragment);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(activity.getCurrentFragment().getView(), "How do you ease cramps? Share what helps you.") != null);
    }

    /**
     * Opens a message box by its link name, e.g. "system_messages" or "app_post_invites".
     */
    private static BaseListFragment<?> openBox(SplashActivity activity, String name) throws InterruptedException {
        AppNavigator.openUrl(activity, "hayaaonemena://message_box/" + name);
        AppTestSupport.idle();
        BaseListFragment<?> box = (BaseListFragment<?>) activity.getCurrentFragment();
        // The current page goes above zero once the first page has loaded.
        AppTestSupport.waitFor(() -> box.getCurrentPage() > 0);
        // Measuring and laying out at 1080 by 1920 makes the list bind its rows, so findText and
        // row lookups can find them.
        box.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        box.getView().layout(0, 0, 1080, 1920);
        return box;
    }

    private static int unreadOnServer() {
        // The server's unread count of system messages, read straight from the Api.
        return App.getApp().getAppComponent().getApi().totalUnreadMessageCount().blockingFirst().body().getData()
                .getSystemMessage();
    }

    private static PushSettings serverSettings() {
        // The push settings as stored on the server.
        return App.getApp().getAppComponent().getApi().getPushSettings().blockingFirst().body().getData();
    }
}
