/*
 * Launches the home screen, then feeds OneSignal's received and opened handlers notifications
 * built by push, and checks what the app does with them: the red points from AppComponentHolder
 * and the activity the application starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A push received while a screen shows sets its red point, not a notification; an opened one's link is routed. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void receivedPushSetsRedPointAndOpenedPushRoutesItsLink() {
        AppTestSupport.launchHome();
        RedPointSettings points = AppComponentHolder.getComponent().getRedPointSettings();
        // Unread at the start, so the later check shows that the in-focus push is what marks it.
        assertFalse(points.getFollowForum().isRead());

        // Nothing is asserted for this push; it only has to be handled without throwing before the
        // next one.
        OneSignal.deliverReceived(push("hayaaonemena://message_box", true)); // a link with no path

        OSNotification received = push("hayaaonemena://posts/idol", true);
        OneSignal.deliverReceived(received);
        // The notification was built as DisplayType.Notification, so None here means the received
        // handler suppressed it.
        assertEquals(OSNotification.DisplayType.None, received.displayType);
        assertTrue(points.getFollowForum().isRead());

        String link = "hayaaonemena://article_pgcs/7dfadf2b-5178-49b8-b997-cbe4ef100b7e";
        // Cleared so that the next started activity is the one the opened push causes, not one
        // left from launching the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        OneSignal.deliverOpened(push(link, false));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getDataString());
        assertTrue(points.getNotificationFlag().get());
    }

    /**
     * inFocus is passed through as the notification's focus flag, and link becomes the payload's
     * launchURL.
     */
    public static OSNotification push(String link, boolean inFocus) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.body = "news";
        payload.launchURL = link;
        return new OSNotification(payload, inFocus, OSNotification.DisplayType.Notification);
    }
}
