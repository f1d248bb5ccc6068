/*
 * Sends late-period notifications at 22:00 on set days after the predicted next start.
 * scheduleReminder finds the next listed offset from that start that has not yet been reached.
 * Offsets are 0, 2, 4, 5 and 8 when pregnant, and 0, 1, 2, 4 and 8 otherwise. It stores the offset
 * as "delay_day" and the target time as "date_time", then schedules one job with a 30-minute
 * window. onRunJob picks the message for that offset and pregnancy state and shows it, sometimes
 * with an article link. It then calls scheduleReminder to queue the next offset.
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
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class MenstruationDelayJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {

        try {

            int delayDay;

            long dateTime = params.getExtras().getLong("date_time", 0L);

            // Reads -1 when the extra is missing. Any value below 0 skips both the notification
            // and the rescheduling.
            delayDay = params.getExtras().getInt("delay_day", -1);
            Logger.info("NotificationJobCreator", "menstruation_delay, " + delayDay);

            if (delayDay >= 0) {
                String msg = null;
                String gotoAction = null;

                LocalDate now = LocalDate.now();
                // The prediction is read again at run time. If it has moved past today since
                // scheduling, no message is shown.
                LocalDate menstruationDay = App.getApp().getPreferenceStore().getNextPeriodStart();

                // Notifies only while the predicted start lies on or before today.
                if ((menstruationDay != null) && menstruationDay.compareTo(now) <= 0) {
                    if (App.getApp().getSyncManager().getProfile() != null) {
                        if (TextUtils.equals(App.getApp().getSyncManager().getProfile().getPregnancyState(), "pregnant")) {
                            // With a pregnant profile, only offsets 0, 2, 4, 5 and 8 set a
                            // message. Offset 5 also sets a link whose path depends on
                            // isRunningInMainProcess.
                            switch (delayDay) {
                                case 1:
                                case 3:
                                case 6:
                                case 7:
                                default:
                                    break;
                                case 0:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day0);
                                    break;
                                case 2:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_P_menstruation_delay_day2);
                                    break;
                                case 4:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_P_menstruation_delay_day4);
                                    break;
                                case 5:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_P_menstruation_delay_day5);
                                    gotoAction = "hayaaonemena://article_pgcs" +
                                            (App.getApp().isRunningInMainProcess() ? "/7dfadf2b-5178-49b8-b997-cbe4ef100b7e" : "/2224189a-9786-48de-84bf-c78c94eeba31");
                                    break;

                                case 8:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_P_menstruation_delay_day8);
                                    break;
                            }
                        } else {
                            // With any other state, offsets 0, 1, 2, 4 and 8 set a message. Offset
                            // 4 adds a link chosen the same way as in the pregnant case.
                            switch (delayDay) {
                                case 0:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day0);
                                    break;
                                case 1:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day1);
                                    break;
                                case 2:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day2);
                                    break;
                                case 3:
                                default:
                                    break;
                                case 4:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day4);
                                    gotoAction = "hayaaonemena://article_pgcs" +
                                            (App.getApp().isRunningInMainProcess() ? "/7dfadf2b-5178-49b8-b997-cbe4ef100b7e" : "/db08564d-fab3-40a6-bb60-a8cbcc30b6dc");
                                    break;
                                case 8:
                                    msg = ResourceFormatter.getStringRes(R.string.notification_menstruation_delay_day8);
                                    break;
                            }
                        }

                        // The overload without a link is used when gotoAction is null or empty.
                        // Both calls pass a null channel and id 6.
                        if (TextUtils.isEmpty(gotoAction))
                            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                                    null, 6, msg);
                        else
                            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                                    null, 6, msg, gotoAction);
                    }
                }

                // Rescheduling runs whether or not a notification was shown, as long as the offset
                // was at least 0.
                scheduleReminder();
            }


            // This check only logs runs more than 30 minutes from the stored time; it never stops
            // the run.
            if (dateTime < System.currentTimeMillis() - 1800000L
                    || dateTime > System.currentTimeMillis() + 1800000L) {
                Logger.debug("NotificationJobCreator", "menstruation_delay delay : " + (System.currentTimeMillis() - dateTime));
            }

        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {
            // Cancelling first means every early return below leaves no delay job pending.
            JobManager.instance().cancelAllForTag("menstruation_delay");

            LocalDate now = LocalDate.now();
            LocalDate menstruationDay = App.getApp().getPreferenceStore().getNextPeriodStart();
            Logger.debug("bbb", "delay date: " + menstruationDay);

            if (menstruationDay == null)
                return;

            // The search starts tomorrow once today's 22:00 has passed. A predicted start in the
            // past gives a negative count. For example, a start two days before the checked day
            // gives -2, and delayDay becomes 2.
            LocalDate day = LocalTime.now().isBefore(LocalTime.of(22, 0, 0)) ? now : now.plusDays(1);

            // -1 marks that no offset has been found and keeps the loop going.
            int delayDay = -1;
            // The profile is read again on every loop pass, so a null profile ends scheduling
            // here.
            if (App.getApp().getSyncManager().getProfile() == null) {
                return;
            }
            // These offset sets pair with the message cases in onRunJob, so change both together.
            // Days between the listed offsets are stepped over, up to the last offset.
            while (delayDay == -1 && !day.isBefore(menstruationDay) && !day.isAfter(menstruationDay.plusDays(8))) {
                // The loop only runs while the checked day lies between the start and eight days
                // after it. If the predicted start is still ahead of the checked day, the loop
                // never runs and nothing is queued. Example: with the start on day S and the
                // checked day S+3, the offset is -3. That offset is not listed for either state,
                // so the next pass tries S+4, gets -4, and selects it.
                DateSpan diff = DateSpan.between(day, menstruationDay);
                if (TextUtils.equals(App.getApp().getSyncManager().getProfile().getPregnancyState(), "pregnant")) {

                    //delay
                    if (diff.getDays() == 0 ||
                            diff.getDays() == -2 ||
                            diff.getDays() == -4 ||
                            diff.getDays() == -5 ||
                            diff.getDays() == -8
                    ) {
                        // Math.abs turns the negative count into the offset that onRunJob expects,
                        // for example -4 becomes 4.
                        delayDay = Math.abs(diff.getDays());
                    }

                } else {

                    //delay
                    if (diff.getDays() == 0 ||
                            diff.getDays() == -1 ||
                            diff.getDays() == -2 ||
                            diff.getDays() == -4 ||
                            diff.getDays() == -8
                    ) {
                        delayDay = Math.abs(diff.getDays());
                    }
                }
                day = day.plusDays(1);
            }

            // When no listed offset remains ahead, nothing is queued until scheduleReminder runs
            // again.
            if (delayDay == -1)
                return;

            //next remind date
            LocalDateTime remindTime = menstruationDay.plusDays(delayDay)
                    .atTime(LocalTime.of(22, 0, 0));

            // a reminder time already in the past is not scheduled
            if (remindTime.compareTo(LocalDateTime.now()) < 0) {
                // A reminder time found to be past is dropped and no later one is queued from
                // here.
                Logger.error("NotificationJobCreator", "menstruation delay remind: " + remindTime);
                return;
            }

            Logger.debug("NotificationJobCreator", "menstruation delay remind: " + menstruationDay + ", " + remindTime +
                    delayDay + " days");

            // onRunJob reads these two extras. "delay_day" must stay at least 0 or the run shows
            // nothing and does not reschedule.
            PersistableBundleCompat jobExtras = new PersistableBundleCompat();
            jobExtras.putLong("date_time", DateTimeConversionsKt.toEpochMillis(remindTime));
            jobExtras.putInt("delay_day", delayDay);

            long eTime = DateTimeConversionsKt.toEpochMillis(remindTime);
            long sTime = System.currentTimeMillis();

            // The window opens at the 22:00 target and closes 30 minutes later.
            new JobRequest.Builder("menstruation_delay")
                    .setExecutionWindow(eTime - sTime, eTime - sTime + 1800000L)
                    .setExtras(jobExtras)
                    .build()
                    .schedule();

        } catch (Throwable e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
    }

}
