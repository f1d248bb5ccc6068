/*
 * Wraps the period table with a filtered, cached view and a preference flag saying local periods
 * need uploading. Its four dependencies are lateinit and must be assigned before any member is
 * used. Every insert or delete ends in invalidateCache, which drops the cached list, sets the sync
 * flag and posts a settings-change event on RxBus, so PeriodSyncer sees the change on its next
 * isAbleToSync check.
 */
package unnamed

import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.db.PeriodDataBase
import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.ui.PeriodSettingChangeEvent
import com.hwangjr.rxbus.RxBus

class PeriodDataManager {
    lateinit var database: PeriodDataBase
    lateinit var userHelper: UserHelper
    lateinit var api: PeriodApi
    lateinit var sharePreferenceUtils: AppPreferences
    /**
     * Defaults to true when the preference was never written.
     */
    val isSyncNeeded: Boolean
        get() = sharePreferenceUtils.getBoolean(KEY_NEED_SYNC_PERIOD, true)

    fun setSyncNeeded(needSyncPeriod: Boolean) {
        sharePreferenceUtils.setBoolean(KEY_NEED_SYNC_PERIOD, needSyncPeriod)
    }

    private var cachedPeriods: List<PeriodRecord>? = null
    /**
     * Built on first read and reused until invalidateCache. It walks the DAO list from the end and
     * drops a record when its start falls within the start and end of the record after it in the
     * original list. The last record is always kept, and the kept records stay in order. Example:
     * [Jan 4–6, Jan 3–7] drops Jan 4–6, because Jan 4 lies within Jan 3–7.
     */
    val periods: List<PeriodRecord>
        get() {
            if (cachedPeriods == null) {
                val periods = mutableListOf<PeriodRecord>()
                val allPeriods = database.periodDao().getAll()
                for (i in allPeriods.indices.reversed()) {
                    val current = allPeriods[i]
                    if (i < allPeriods.size - 1) {
                        val next = allPeriods[i + 1]
                        if (current.startDate >= next.startDate && current.startDate <= next.endDate) {
                            Logger.error(TAG,
                                    "Incorrect Period current = $current, next = $next")
                        } else {
                            periods.add(0, current)
                        }
                    } else {
                        periods.add(0, current)
                    }
                }
                cachedPeriods = periods
            }
            return cachedPeriods ?: emptyList()
        }

    fun getLatestPeriod(): PeriodRecord? {
        // Last record of the filtered list, or null when it is empty; which record that is depends
        // on the DAO's ordering.
        return periods.lastOrNull()
    }

    fun invalidateCache() {
        cachedPeriods = null
        setSyncNeeded(true)
        RxBus.get().post("event_period_setting_change", PeriodSettingChangeEvent())
    }

    /**
     * Passes the given records to the DAO's delete, then invalidates the cache.
     */
    fun savePeriods(periods: List<PeriodRecord>) {
        database.periodDao().delete(periods)
        invalidateCache()
    }

    /**
     * Records whose start is after their end are logged and left out; the rest are inserted in one
     * call.
     */
    fun saveValidPeriods(allPeriods: List<PeriodRecord>) {
        val validPeriods = mutableListOf<PeriodRecord>()
        for (period in allPeriods) {
            if (period.startDate <= period.endDate) {
                validPeriods.add(period)
            } else {
                Logger.debug(TAG, "Incorrect Period: $period")
            }
        }
        database.periodDao().insertAll(validPeriods)
        invalidateCache()
    }

    /**
     * Returns -1 for a record that ends before it starts, touching neither the database nor the
     * cache; otherwise returns the DAO's insert result.
     */
    fun insertPeriod(period: PeriodRecord): Long {
        if (period.startDate > period.endDate) {
            Logger.debug(TAG, "Incorrect Period: $period")
            return -1
        }
        val result = database.periodDao().insert(period)
        invalidateCache()
        return result
    }

    /**
     * Clears the table before inserting; the cache and sync flag are updated once, by
     * saveValidPeriods.
     */
    fun replaceAllPeriods(periods: List<PeriodRecord>) {
        database.periodDao().deleteAll()
        saveValidPeriods(periods)
    }

    companion object {
        private const val TAG = "PeriodDataManager_TAG"
        private const val KEY_NEED_SYNC_PERIOD = "need_sync_period"
    }
}
