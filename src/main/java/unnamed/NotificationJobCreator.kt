package unnamed

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

/**
 * Maps the reminder job tags to their jobs, for JobManager.addJobCreator.
 */
class NotificationJobCreator : JobCreator {

    override fun create(tag: String): Job? = when (tag) {
        "jop_menstruation_start" -> MenstruationStartJob()
        "jop_menstruation_end" -> MenstruationEndJob()
        "menstruation_delay" -> MenstruationDelayJob()
        "jop_ovulation_remind" -> OvulationRemindJob()
        "jop_folic_acid" -> FolicAcidJob()
        "jop_drink_water" -> DrinkWaterJob()
        else -> null
    }
}
