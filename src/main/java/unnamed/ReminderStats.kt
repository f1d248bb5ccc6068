package unnamed

import com.zenmeza.period.base.App
import com.zenmeza.period.base.AppInitializer

/**
 * Re-plans the reminder notifications (period start, end and delay, ovulation, folic acid, drink
 * water) after their settings or the period data change, through AppInitializer.scheduleJobs.
 */
object ReminderStats {

    @JvmStatic
    fun update() {
        AppInitializer.scheduleJobs(App.getApp())
    }
}
