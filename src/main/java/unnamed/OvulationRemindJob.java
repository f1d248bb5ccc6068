/*
 * Reminds the user a set number of days before an estimated ovulation day. The estimate is the
 * predicted next start minus 14 days. When that day has passed, it becomes the next start plus the
 * profile's cycle length minus 14. scheduleReminder queues a job only while the last recorded
 * period's end, or today if there is no record, is before the predicted start. The job carries
 * "date_time" and "days_before", which onRunJob uses to format the message before it reschedules.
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

public class OvulationRemindJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        try {
            long dateTime = params.getExtras().getLong("date_time", 0L);
            // The default of 1 matches the default used when scheduling.
            int daysBefore = params.getExtras().getInt("days_before", 1);

            String msg = ResourceFormatter.getFormattedString(R.string.ovulation_remind, daysBefore);

            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                    NotificationChannelType.OvulationRemind,
                    4, msg);


            if (dateTime < System.currentTimeMillis() - 1800000L || dateTime > System.currentTimeMillis() + 1800000L) {
                Logger.debug("NotificationJobCreator", "jop_ovulation_remind delay : " + (System.currentTimeMillis() - dateTime));
            }
            scheduleReminder();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {

            // Cancelling first leaves no job pending when any check below fails.
            JobManager.instance().cancelAllForTag("jop_ovulation_remind");
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_ovulation_remind", true)) {
                return;
            }
            LocalDate menstruationDay = App.getApp().getPreferenceStore().getNextPeriodStart();

            if (menstruationDay != null) {
                // Get ovulation day
                LocalDate ovulationDay = menstruationDay.minusDays(14);

                if (ovulationDay.compareTo(LocalDate.now()) < 0) {
                    // With the next start on day S and a 28-day cycle, the fallback ovulation day
                    // is S+14, inside the following cycle.
                    ovulationDay = menstruationDay.plusDays(App.getApp().getSyncManager().getProfile().getCycleLength() - 14);
                }

                int daysBefore = App.getApp().getSessionManager().getInt("days_before_jop_ovulation_remind", 1);
                // Ovulation on day O with the default of 1 gives a notification on O-1.
                LocalDate notificationDay = ovulationDay.minusDays(daysBefore);

                Logger.debug("NotificationJobCreator", "get ovulation date: " + notificationDay + ", days before: " + daysBefore);

                // most start
                PeriodRecord lastPeriod = App.getApp().getPreferenceStore().getLastPeriodRecord();
                LocalDate mostStart;
                if (lastPeriod != null) {
                    mostStart = lastPeriod.getEndDate();
                } else {
                    mostStart = LocalDate.now();
                }

                Logger.debug("NotificationJobCreator", "get most start: " + mostStart);

                // The reminder is queued only when this reference date falls strictly before the
                // predicted start. Otherwise the method ends with nothing pending.
                if (mostStart.compareTo(menstruationDay) < 0) {
                    LocalDateTime remindTime = notificationDay
                            .atTime(App.getApp().getSessionManager().getTimeOfDay(
                                    "jop_ovulation_remind", Defaults.DEFAULT_TIME)
                            );

                    // A reminder time already gone is skipped with nothing queued.
                    if (remindTime.compareTo(LocalDateTime.now()) < 0) {
                        Logger.debug("NotificationJobCreator", " period end remind: " + remindTime);
                        return;
                    }

                    long eTime = DateTimeConversionsKt.toEpochMillis(remindTime);

                    //ovulation remind
                    PersistableBundleCompat jobExtras = new PersistableBundleCompat();
                    jobExtras.putLong("date_time", eTime);
                    jobExtras.putInt("days_before", daysBefore);

                    // The 30-minute window opens at the reminder time.
                    new JobRequest.Builder("jop_ovulation_remind")
                            .setExtras(jobExtras)
                            .setExecutionWindow(eTime - System.currentTimeMillis(), eTime - System.currentTimeMillis() + 1800000L)
                            .build()
                            .schedule();
                }
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
    }

}
