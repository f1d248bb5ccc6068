package unnamed

/**
 * Re-plans the reminder notifications (period start, end and delay, ovulation, folic acid, drink
 * water) after their settings or the period data change. Each job reads its switches and times
 * itself and cancels its earlier request before scheduling the next one.
 */
object ReminderStats {

    @JvmStatic
    fun update() {
        MenstruationStartJob.scheduleReminder()
        MenstruationEndJob.scheduleReminder()
        MenstruationDelayJob.scheduleReminder()
        OvulationRemindJob.scheduleReminder()
        FolicAcidJob.scheduleReminder()
        DrinkWaterJob.scheduleReminder()
    }
}
