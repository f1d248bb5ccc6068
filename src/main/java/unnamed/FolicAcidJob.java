/*
 * Shows a daily folic-acid reminder while the pregnancy state is "pregnant", and queues the next
 * run. onRunJob posts the notification, logs when the run is more than 30 minutes away from
 * "date_time", then calls scheduleReminder. scheduleReminder cancels pending jobs for the tag and
 * checks the switch and the pregnancy state. It then schedules one job with a 30-minute window at
 * the stored time of day.
 */
package unnamed;

import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zenmeza.period.base.App;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.LocalDateTime;

public class FolicAcidJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {

        try {
            long dateTime = params.getExtras().getLong("date_time", 0L);
            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                    NotificationChannelType.FolicAcidRemind,
                    8, ResourceFormatter.getStringRes(R.string.take_fofic_acid_reminder));

            if (dateTime < System.currentTimeMillis() - 1800000L || dateTime > System.currentTimeMillis() + 1800000L)
                Logger.debug("NotificationJobCreator", "jop_folic_acid delay : " + (System.currentTimeMillis() - dateTime));
            scheduleReminder();

        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {
            JobManager.instance().cancelAllForTag("jop_folic_acid");
            // The switch defaults to false, and the pregnancy state must equal "pregnant". If
            // either check fails, the cancellation above leaves nothing pending.
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_folic_acid", false))
                return;

            if (!TextUtils.equals(App.getApp().getSyncManager().getPregnancyState(), "pregnant"))
                return;

            LocalTime timeOfDay = App.getApp().getSessionManager()
                    .getTimeOfDay("jop_folic_acid", Defaults.DEFAULT_TIME);
            if (timeOfDay == null)
                return;

            // If the gap to the stored time is over 10 minutes, today is used; otherwise tomorrow.
            // At 07:55 with an 08:00 setting the gap is 5, so tomorrow at 08:00 is chosen.
            MinuteDuration duration = MinuteDuration.between(LocalTime.now(), timeOfDay);
            LocalDateTime remind = duration.getMinutes() > 10
                    ? LocalDate.now().atTime(timeOfDay)
                    : LocalDate.now().plusDays(1).atTime(timeOfDay);

            long eTime = DateTimeConversionsKt.toEpochMillis(remind);
            long sTime = System.currentTimeMillis();

            //scheduleFolicAcidJob
            new JobRequest.Builder("jop_folic_acid")
                    .setExecutionWindow(eTime - sTime, (eTime - sTime) + 1800000L)
                    .build()
                    .schedule();

        } catch (Throwable e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
    }

}
