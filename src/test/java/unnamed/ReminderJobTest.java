/*
 * Drives the reminder path end to end under Robolectric. The test opens the settings screen
 * through Navigator, taps a reminder switch, and takes the Evernote job queued under that
 * reminder's tag. It then runs the job by hand through JobProxy.Common, standing in for
 * PlatformJobService, and reads the posted notification back from the shadow NotificationManager.
 * The helpers queued and run hold all the job-library calls, and shown finds a fragment by its
 * type among the activity's fragments. The second half drives the drink-water slots page and its
 * TimePickerDialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;


/** A reminder (its switch named) turned on is queued; its job, run as the job service runs it, notifies and queues the next run. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void drinkWaterTurnedOnShowsItsNotificationAndRequeues() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        Navigator.openReminderSettings(activity);
        AppTestSupport.idle();
        // shown throws an AssertionError unless the fragment is already in the manager, which is
        // why the idle call comes first.
        ReminderSettingsFragment settings = shown(activity, ReminderSettingsFragment.class);
        // Each switch row names its reminder (the channel it notifies on); folic acid's is shown to pregnant users only.
        Object[][] rows = {{R.id.cellSwitchPeriodStart, NotificationChannelType.MenstruationStart},
                {R.id.cellSwitchPeriodEnd, NotificationChannelType.MenstruationEnd}, {R.id.cellSwitchOvulation, NotificationChannelType.OvulationRemind},
                {R.id.cellSwitchDrinkWater, NotificationChannelType.DrinkWaterRemind}, {R.id.cellSwitchFolicAcid, NotificationChannelType.FolicAcidRemind}};
        for (Object[] row : rows) {
            CellView cell = settings.getView().findViewById((Integer) row[0]);
            assertEquals(activity.getString(((NotificationChannelType) row[1]).getResId()), cell.getCellTitle().toString());
            // Visibility is checked through the row's first child, and the || lets the folic-acid
            // row pass whether or not it is shown.
            assertTrue(row[1] == NotificationChannelType.FolicAcidRemind || AppTestSupport.onScreen(cell.getChildAt(0)));
        }
        CellView drinkWater = settings.getView().findViewById(R.id.cellSwitchDrinkWater);
        AppTestSupport.tap(drinkWater.getChildAt(2)); // its switch

        JobRequest queued = queued("jop_drink_water");
        Notification shown = run(queued);
        assertEquals(activity.getString(R.string.daily_drink_water_remind),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationChannelType.DrinkWaterRemind.name(), shown.getChannelId());
        // After the run the tag again has exactly one request but under a new job id, so the run
        // put a fresh request in place of the one it executed.
        assertNotEquals(queued.getJobId(), queued("jop_drink_water").getJobId());

        // The drink-water row, shown once on, opens the slots page; a slot's time is set in its picker.
        AppTestSupport.tap(settings.getView().findViewById(R.id.llSetDrinkWater));
        AppTestSupport.idle();
        CellView first = shown(activity, DrinkWaterFragment.class).getView().findViewById(R.id.cellSwitchFirst);
        assertTrue(AppTestSupport.onScreen(first.getChildAt(2)));
        AppTestSupport.tap(first);
        AppTestSupport.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 9:30 before the positive button is tapped, so that the slot saves
        // that time.
        picker.updateTime(9, 30);
        AppTestSupport.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The slot's title shows its time, in the app's locale's digits.
        String time = String.format(first.getResources().getConfiguration().getLocales().get(0), " %02d:%02d", 9, 30);
        // The title is the failure message, so a mismatch shows what the cell actually displayed.
        assertTrue(first.getCellTitle().toString(), first.getCellTitle().toString().endsWith(time));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(SplashActivity activity, Class<T> type) {
        // The first fragment of the requested type wins; a subclass also matches because
        // isInstance is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type + " not shown");
    }

    /** The one request queued under tag. */
    static JobRequest queued(String tag) {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(tag);
        // The set is the failure message, so zero or two requests fail and print what was actually
        // queued.
        assertEquals(String.valueOf(requests), 1, requests.size());
        return requests.iterator().next();
    }

    /** Runs the request as the platform job service does, and returns the notification it showed last. */
    static Notification run(JobRequest request) {
        // setupService creates the job service, which gives JobProxy.Common a service and context
        // to run the job with.
        Service service = Robolectric.setupService(PlatformJobService.class);
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), request.getJobId());
        JobRequest pending = common.getPendingRequest(true, true);
        assertNotNull(pending);
        common.markStarting(pending);
        common.executeJobRequest(pending, null);
        // Lets queued work finish so that the notification the job posts is present before the
        // manager is read.
        AppTestSupport.idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails when the job posted nothing; otherwise the last notification is taken, for example
        // index 1 when the size is 2.
        assertTrue(shadowOf(manager).size() > 0);
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
    }
}
