/*
 * Moves period records between PeriodDataManager and the server. syncPeriods uploads the manager's
 * filtered list, or asks the server to clear its copy when that list is empty, and clears the
 * manager's sync flag on success. fetchPeriods replaces every local record with the server's
 * timelines through replaceAllPeriods, which sets the sync flag again. isAbleToSync requires both
 * that flag and a logged-in user.
 */
package unnamed

import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.data.model.MensesTimeLine
import com.zenmeza.period.data.model.MensesTimeLines
import com.zenmeza.period.data.model.MensesTimeLinesResponse
import retrofit2.Response

class PeriodSyncer(private val api: PeriodApi,
                   private val dataManager: PeriodDataManager,
                   private val userHelper: UserHelper) : PeriodSync {
    override val isAbleToSync: Boolean
        get() = dataManager.isSyncNeeded && userHelper.isLoggedIn

    /**
     * Any exception from the call or a non-2xx response returns false and leaves the flag set, so
     * the next isAbleToSync check still reports work to do.
     */
    override fun syncPeriods(): Boolean {
        val periods = dataManager.periods
        val lines = mutableListOf<MensesTimeLine>()
        for (period in periods) {
            lines.add(com.zenmeza.period.data.model.MensesTimeLine.builder().startDate(period.startDate).endDate(period.endDate).build())
        }
        var success: Boolean
        // With no local periods, a clear request is sent instead of the list, so removing the last
        // record still reaches the server.
        if (lines.isNotEmpty()) {
            val postData = MensesTimeLines.builder().lines(lines).build()
            Logger.debug(TAG, "sync period data: $postData")
            var response: Response<*>? = null
            try {
                response = api.syncAllPeriod(postData).execute()
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
            if (response?.isSuccessful != true) {
                success = false
                Logger.error(TAG, "sync period data failed")
            } else {
                success = true
                Logger.debug(TAG, "sync period data success")
            }
        } else {
            var response: Response<*>? = null
            try {
                response = api.syncClearPeriod().execute()
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
            if (response?.isSuccessful != true) {
                success = false
                Logger.error(TAG, "sync clear period data failed")
            } else {
                success = true
                Logger.debug(TAG, "sync clear period data success")
            }
        }
        // The flag is cleared only after the server has accepted the data.
        if (success) {
            dataManager.setSyncNeeded(false)
            onSynced()
        }
        return success
    }

    /**
     * Success means only a 2xx status. A missing body or line list then gives an empty list, and
     * replaceAllPeriods removes every local record.
     */
    override fun fetchPeriods(): Boolean {
        var success = false
        val response = api.getMensesTimeLines()
        var result: Response<MensesTimeLinesResponse>? = null
        try {
            result = response.execute()
        } catch (e: Exception) {
            Logger.error(TAG, "Get Periods Exception $e")
            Logger.logThrowable(e)
        }
        if (result?.isSuccessful == true) {
            success = true
            Logger.debug(TAG, "Get Periods Success")
            val periods = mutableListOf<PeriodRecord>()
            val timeLines = result.body()?.timeLines
            val lines = timeLines?.lines
            if (lines != null) {
                for (line in lines) {
                    val startDate = line.startDate
                    val endDate = line.endDate
                    // A line without an end date ends mensesDuration − 1 days after its start; for
                    // example, a start of Mar 1 with a duration of 5 gives Mar 5.
                    if (endDate != null) {
                        val period = PeriodRecord.create(startDate, endDate)
                        periods.add(period)
                    } else {
                        val period = PeriodRecord.create(startDate,
                                startDate.plusDays((userHelper.mensesDuration - 1).toLong()))
                        periods.add(period)
                    }
                }
            }
            // Runs after every successful response; records whose start is after their end are
            // dropped inside saveValidPeriods.
            dataManager.replaceAllPeriods(periods)
        } else {
            Logger.error(TAG, "Get Periods Failed")
        }
        return success
    }

    private fun onSynced() {
        // Nothing to do after a successful sync.
    }

    companion object {
        private const val TAG = "PeriodSync_TAG"
    }
}
