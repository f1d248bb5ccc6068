package com.zenmeza.period.base

import android.app.Application
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import unnamed.DrinkWaterJob
import unnamed.FolicAcidJob
import unnamed.MenstruationDelayJob
import unnamed.MenstruationEndJob
import unnamed.MenstruationStartJob
import unnamed.OvulationRemindJob

/**
 * Creates the reminder jobs by the tags they are scheduled under (App registers it with the job
 * manager), and schedules each reminder as its settings say.
 */
class AppInitializer : JobCreator {

    override fun create(tag: String): Job? = when (tag) {
        "jop_menstruation_start" -> MenstruationStartJob()
        "jop_menstruation_end" -> MenstruationEndJob()
        "menstruation_delay" -> MenstruationDelayJob()
        "jop_ovulation_remind" -> OvulationRemindJob()
        "jop_drink_water" -> DrinkWaterJob()
        "jop_folic_acid" -> FolicAcidJob()
        else -> null
    }

    companion object {
        /** Each reminder cancels its queued run and queues the next one its settings allow. */
        @JvmStatic
        fun scheduleJobs(application: Application) {
            MenstruationStartJob.scheduleReminder()
            MenstruationEndJob.scheduleReminder()
            MenstruationDelayJob.scheduleReminder()
            OvulationRemindJob.scheduleReminder()
            DrinkWaterJob.scheduleReminder()
            FolicAcidJob.scheduleReminder()
        }
    }
}
