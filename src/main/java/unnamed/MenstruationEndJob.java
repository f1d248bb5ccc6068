/*
 * Reminds the user on the end day of the current period, at the stored time of day.
 * scheduleReminder cancels pending jobs and reads the last period record. If the recorded end has
 * already passed, it uses the predicted end instead. It schedules only when today lies between the
 * record's start and that end and the reminder time is still ahead. onRunJob shows the
 * notification, logs a run more than 30 minutes off "date_time", then calls scheduleReminder
 * again.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.db.PeriodRecord;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class MenstruationEndJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {

        try {
            long dateTime = params.getExtras().getLong("date_time", 0L);


            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                    NotificationChannelType.MenstruationEnd,
                    3, ResourceFormatter.getStringRes(R.string.notification_menstruation_end));

            if (dateTime < System.currentTimeMillis() - 1800000L
                    || dateTime > System.currentTimeMillis() + 1800000L) {
                Logger.debug("NotificationJobCreator", "jop_menstruation_end delay : " + (System.currentTimeMillis() - dateTime));
            }
            scheduleReminder();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {
            JobManager.instance().cancelAllForTag("jop_menstruation_end");
            // Unlike the drink-water and folic-acid switches, this switch defaults to true.
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_menstruation_end", true)) {
                return;
            }

            // get end date
            PeriodRecord lastPeriod = App.getApp().getPreferenceStore().getLastPeriodRecord();
            if (lastPeriod == null)
                return;

            LocalDate today = LocalDate.now();
            LocalDate periodEnd = lastPeriod.getEndDate();

            // If the record ended yesterday, the predicted period end replaces it, so an ongoing
            // period past its recorded end can still get a reminder.
            if (periodEnd.compareTo(today) < 0) {
                periodEnd = App.getApp().getPreferenceStore().getPredictedPeriodEnd();
            }

            // Nothing is queued when the recorded period has not started yet, or when even the
            // chosen end is before today.
            if (lastPeriod.getStartDate().compareTo(today) > 0 ||
                    periodEnd.compareTo(today) < 0)
                return;

            LocalDateTime remindTime = periodEnd
                    .atTime(App.getApp().getSessionManager().getTimeOfDay(
                            "jop_menstruation_end", Defaults.DEFAULT_TIME));

            // A time already gone is skipped. This includes the re-check made by a run that fired
            // after its own target, so nothing further is queued for that period.
            if (remindTime.compareTo(LocalDateTime.now()) < 0) {
                Logger.error("NotificationJobCreator", "period end remind: " + remindTime);
                return;
            }

            long eTime = DateTimeConversionsKt.toEpochMillis(remindTime);

            Logger.debug("NotificationJobCreator", "period end remind: " + remindTime);
            //menstruationEndJob
            PersistableBundleCompat jobExtras = new PersistableBundleCompat();
            jobExtras.putLong("date_time", eTime);
            // The 30-minute window starts at the reminder time.
            new JobRequest.Builder("jop_menstruation_end")
                    .setExtras(jobExtras)
                    .setExecutionWindow(eTime - System.currentTimeMillis(),
                            eTime - System.currentTimeMillis() + 1800000L)
                    .build()
                    .schedule();
        } catch (Throwable e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
    }

}
