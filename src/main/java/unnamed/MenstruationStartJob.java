/*
 * Reminds the user a set number of days before the predicted next period start. scheduleReminder
 * reads the "days_before" setting (default 1) and the stored time of day, and computes that moment
 * before the start. It skips the moment if it has passed, and otherwise schedules one job carrying
 * "date_time" and "days_before". onRunJob builds the message from days_before, shows it, logs runs
 * more than 30 minutes off, and calls scheduleReminder again. That call queues nothing new until
 * the predicted start moves far enough ahead.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zenmeza.period.base.App;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class MenstruationStartJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        try {
            long dateTime = params.getExtras().getLong("date_time", 0L);
            // The default of 1 matches the default used when scheduling.
            int daysBefore = params.getExtras().getInt("days_before", 1);

            Logger.info("NotificationJobCreator", "remind menstruation start: " + DateTimeConversionsKt.toLocalDateTime(dateTime));


            // A count of 0 uses its own wording. Any other count is formatted into the message, so
            // 3 gives the text for three days.
            String msg = daysBefore == 0
                    ? ResourceFormatter.getStringRes(R.string.notification_menstruation_start0)
                    : ResourceFormatter.getFormattedString(R.string.notification_menstruation_start, daysBefore);

            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                    NotificationChannelType.MenstruationStart,
                    2, msg);


            if (dateTime < System.currentTimeMillis() - 1800000L
                    || dateTime > System.currentTimeMillis() + 1800000L) {
                Logger.debug("NotificationJobCreator", "jop_menstruation_start delay : " + (System.currentTimeMillis() - dateTime));
            }
            scheduleReminder();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {

            JobManager.instance().cancelAllForTag("jop_menstruation_start");
            // The switch defaults to true.
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_menstruation_start", true)) {
                return;
            }

            LocalDate menstruationDay = App.getApp().getPreferenceStore().getNextPeriodStart();
            Logger.debug("bbb", "startRemind date: " + menstruationDay);

            if (menstruationDay == null)
                return;

            Logger.debug("NotificationJobCreator", "period start: " + menstruationDay);

            int daysBefore = App.getApp().getSessionManager().getInt("days_before_jop_menstruation_start", 1);

            // With the start on day S, a setting of 2 and a time of 09:00, the reminder falls on
            // S-2 at 09:00.
            LocalDateTime remindTime = menstruationDay.minusDays(daysBefore)
                    .atTime(App.getApp().getSessionManager().getTimeOfDay(
                            "jop_menstruation_start", Defaults.DEFAULT_TIME));

            // If that moment has passed, for example because the setting was raised after the day
            // went by, nothing is queued.
            if (remindTime.compareTo(LocalDateTime.now()) < 0) {
                Logger.error("NotificationJobCreator", "period start: " + remindTime);
                return;
            }

            Logger.debug("NotificationJobCreator", "schedule period start: " + remindTime +
                    ", days before: " + daysBefore);

            long eTime = DateTimeConversionsKt.toEpochMillis(remindTime);


            //menstruationStartJob
            PersistableBundleCompat jobExtras = new PersistableBundleCompat();
            jobExtras.putLong("date_time", eTime);
            jobExtras.putInt("days_before", daysBefore);

            // The window opens at the reminder time and stays open for 30 minutes.
            new JobRequest.Builder("jop_menstruation_start")
                    .setExtras(jobExtras)
                    .setExecutionWindow(eTime - System.currentTimeMillis(),
                            eTime - System.currentTimeMillis() + 1800000L
                    )
                    .build()
                    .schedule();
        } catch (Exception e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
    }

}
