/*
 * Shows a daily water-drinking notification and keeps one follow-up job queued. Each run of
 * onRunJob posts the notification and then calls scheduleReminder. scheduleReminder cancels any
 * pending job with the same tag, checks the master switch and asks findNextReminder for the next
 * slot time. It then schedules one job whose 30-minute execution window opens at that time. Slot
 * times come from stored per-slot settings, with getSlotTime supplying defaults. The target epoch
 * millis travel in the "date_time" extra so a run can log how far off schedule it fired.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zenmeza.period.base.App;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class DrinkWaterJob extends Job {

    @Override
    protected Job.Result onRunJob(Job.Params params) {

        try {
            // A missing extra reads as 0. That falls far outside the 30-minute band below, so the
            // delay line is logged.
            long dateTime = params.getExtras().getLong("date_time", 0L);
            NotificationHelper.INSTANCE.showNotification(App.getApp(),
                    NotificationChannelType.DrinkWaterRemind,
                    9, ResourceFormatter.getStringRes(R.string.daily_drink_water_remind),
                    "hayaaonemena://home?type=drink_water", false);


            // 1800000 ms is 30 minutes. This check only logs; the notification has already been
            // shown either way.
            if (dateTime < System.currentTimeMillis() - 1800000L || dateTime > System.currentTimeMillis() + 1800000L)
                Logger.debug("NotificationJobCreator", "jop_drink_water delay : " + (System.currentTimeMillis() - dateTime));
            // Rescheduling from inside the run is what chains one reminder to the next. If an
            // exception is thrown before this line, the chain stops until scheduleReminder is
            // called from elsewhere.
            scheduleReminder();

        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        // SUCCESS is returned even after a caught exception.
        return Job.Result.SUCCESS;

    }

    public static void scheduleReminder() {
        try {
            // Cancelling first keeps at most one pending job for this tag. Every early return
            // below therefore leaves nothing queued.
            JobManager.instance().cancelAllForTag("jop_drink_water");
            // The master switch defaults to false, so nothing is scheduled until it has been
            // turned on.
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_drink_water", false)) {
                return;
            }

            LocalDateTime remind = findNextReminder();
            if (remind == null) {
                return;
            }

            //drinkWaterJob
            PersistableBundleCompat jobExtras = new PersistableBundleCompat();
            long eTime = DateTimeConversionsKt.toEpochMillis(remind);
            jobExtras.putLong("date_time", eTime);
            // The window runs from the time left until eTime to 30 minutes after that. For
            // example, a reminder one hour away gives 3,600,000 to 5,400,000 ms.
            new JobRequest.Builder("jop_drink_water")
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

    /**
     * The first choice is a slot more than 10 minutes ahead today. Otherwise the first enabled
     * slot in the list is used, and the same 10-minute test then moves it to tomorrow. At 21:00
     * with default times, no slot qualifies, the fallback is 08:00 (-780 minutes), so the result
     * is 08:00 tomorrow.
     */
    private static LocalDateTime findNextReminder() {
        LocalTime timeOfDay = findUpcomingSlot();
        if (timeOfDay == null) {
            timeOfDay = findFallbackSlot();
        }

        if (timeOfDay == null) {
            return null;
        }

        long minutes = LocalTime.now().until(timeOfDay, ChronoUnit.MINUTES);
        return minutes > 10
                ? LocalDate.now().atTime(timeOfDay)
                : LocalDate.now().plusDays(1).atTime(timeOfDay);
    }

    private static LocalTime findFallbackSlot() {
        // Returns the first enabled slot in declaration order, whatever its time. It is used only
        // when no slot is ahead today.
        for (ReminderSlot slot : ReminderSlot.values()) {
            LocalTime timeOfDay = loadSlot(slot);
            if (timeOfDay == null) {
                continue;
            }
            return timeOfDay;
        }
        return null;
    }

    private static LocalTime findUpcomingSlot() {
        // Slots are scanned in declaration order, not by time. The result is the earliest-listed
        // qualifying slot, which is the nearest one only when the stored times rise with that
        // order.
        for (ReminderSlot slot : ReminderSlot.values()) {
            LocalTime timeOfDay = loadSlot(slot);
            if (timeOfDay == null) {
                continue;
            }

            // At 08:55, the second slot (09:00) gives 5 minutes and is skipped. The third slot
            // (11:30) gives 155 and is returned.
            long minutes = LocalTime.now().until(timeOfDay, ChronoUnit.MINUTES);
            if (minutes > 10) {
                return timeOfDay;
            }
        }
        return null;
    }

    /**
     * Returns null when the slot's own switch is off (it defaults to on) or when reading the
     * settings throws, so one failing slot is simply skipped. The stored time is read under
     * "jop_drink_water_" plus the slot name, with the built-in time as default.
     */
    private static LocalTime loadSlot(ReminderSlot slot) {
        try {
            if (!App.getApp().getSessionManager().getBoolean("SWITCH_jop_drink_water_" + slot.name(), true)) {
                return null;
            }
            return App.getApp().getSessionManager().getTimeOfDay(
                    "jop_drink_water_" + slot.name(),
                    getSlotTime(slot)
            );
        } catch (Exception e) {
            Logger.logThrowable(e);
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Gives the default time for each slot, and null for a null slot.
     */
    public static LocalTime getSlotTime(ReminderSlot slot) {
        if (slot == null) {
            return null;
        }

        switch (slot) {
            case first:
                return LocalTime.of(8, 00, 00);

            case second:
                return LocalTime.of(9, 00, 00);

            case third:
                return LocalTime.of(11, 30, 00);

            case fourth:
                return LocalTime.of(13, 30, 00);

            case fifth:
                return LocalTime.of(15, 30, 00);

            case sixth:
                return LocalTime.of(17, 30, 00);

            case seventh:
                return LocalTime.of(19, 00, 00);

            case eighth:
                return LocalTime.of(20, 30, 00);

            default:
                return null;
        }
    }

    /**
     * The constant names form part of preference keys through name(), so renaming one stops its
     * stored switch and time from being found.
     */
    public enum ReminderSlot {
        first, second, third, fourth, fifth, sixth, seventh, eighth
    }
}
