/*
 * Keeps per-day feed records in the local database and moves them to and from the server. Local
 * edits go through setFeedValue, which flags the row as needing sync. saveFeedValue writes values
 * that already match the server, so it clears that flag instead. syncPeriods uploads every stored
 * row and then has the DAO delete synced rows, while fetchPeriods replaces local rows with the
 * server's list inside a transaction and refreshes the stored weight and BMI flag from it.
 * isAbleToSync decides whether an upload is worth attempting.
 */
package unnamed

import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.db.FeedEntity
import com.zenmeza.period.data.db.PeriodDataBase
import com.zenmeza.period.data.model.FeedsBean
import com.zenmeza.period.data.model.FeedsBeanData
import com.zenmeza.period.data.model.FeedsResult
import java.io.IOException
import retrofit2.Response
import org.threeten.bp.LocalDate

class FeedRecordSyncer(
    private val database: PeriodDataBase,
    private val userHelper: UserHelper,
    private val api: PeriodApi,
    private val sharePreferenceUtils: AppPreferences) : FeedSyncItem {

    /**
     * Several rows could match a date; only the first one the DAO returns is used, and null means
     * nothing is stored for that day.
     */
    private fun findFeedEntity(date: LocalDate): FeedEntity? {
        return database.feedDao()
            .findByDate(date)
            .firstOrNull()
    }

    /**
     * Reuses the day's row if there is one, otherwise starts a new entity, and always marks it for
     * upload; the in-memory flag lets isAbleToSync answer true without scanning the table.
     */
    override fun setFeedValue(date: LocalDate, feedValueBean: FeedsBean.FeedValuesBean) {
        var feed = findFeedEntity(date)
        if (feed == null) {
            feed = FeedEntity()
        }
        feed.date = date
        feed.feedValues = feedValueBean
        feed.isNeedSync = true
        database.feedDao().insert(feed)
        hasPendingChanges = true
    }

    /**
     * Only updates a row that already exists; with no row for the date the call does nothing. The
     * row is marked as not needing sync.
     */
    override fun saveFeedValue(date: LocalDate, feedValueBean: FeedsBean.FeedValuesBean) {
        val feed = findFeedEntity(date)
        if (feed != null) {
            feed.date = date
            feed.feedValues = feedValueBean
            feed.isNeedSync = false
            database.feedDao().insert(feed)
        }
    }

    override fun getFeedValue(date: LocalDate): FeedsBean.FeedValuesBean? {
        val feed = findFeedEntity(date)
        return feed?.feedValues
    }

    private var hasPendingChanges = false
    /**
     * Requires a logged-in user and a setFeedValue call on this instance or stored rows needing sync.
     */
    override val isAbleToSync: Boolean get() {
        if (!userHelper.isLoggedIn) {
            return false
        }
        return hasPendingChanges || database.feedDao().all.any { it.isNeedSync }
    }

    /**
     * Uploads all stored rows as one request, not only the flagged ones. An empty table counts as
     * success and makes no network call. An IOException or a non-2xx response returns false and
     * leaves the table unchanged; only on success does the DAO's deleteSynced run.
     */
    override fun syncPeriods(): Boolean {
        Defaults.log("----- Record To Server Start -----")
        val data = FeedsBeanData()
        data.feeds = ArrayList()
        val feedDao = database.feedDao()
        val feedEntities = feedDao.all
        for (feedEntity in feedEntities) {
            val feedsBean = FeedsBean()
            feedsBean.create_date = feedEntity.date
            feedsBean.feed_values = feedEntity.feedValues
            data.feeds.add(feedsBean)
            Defaults.log("date: " + feedEntity.date)
        }
        return if (data.feeds.isNotEmpty()) {
            val call = api.syncFeeds(data)
            var response: Response<*>? = null
            try {
                response = call.execute()
            } catch (e: IOException) {
                Logger.logThrowable(e)
            }
            if (response?.isSuccessful == true) {
                Defaults.log("----- Record To Server Success -----")
                feedDao.deleteSynced()
                true
            } else {
                Defaults.log("----- Record To Server Failed -----")
                false
            }
        } else {
            Defaults.log("sync list empty")
            Defaults.log("----- Record To Server Success -----")
            true
        }
    }

    override fun fetchPeriods(): Boolean {
        // Local feeds are deleted only inside the transaction after a successful, non-empty fetch.
        Defaults.log("----- Record From Server Start -----")
        // The date range is wide enough to request every record the server holds.
        val response = api.getFeeds("1970-1-1", "2900-1-1")
        var results: Response<FeedsResult>? = null
        try {
            results = response.execute()
        } catch (e: IOException) {
            Defaults.log("get record data error: " + e.message)
            Logger.logThrowable(e)
        }
        if (results?.isSuccessful == true) {
            Defaults.log("get record data success")
            val result = results.body()
            // An empty or missing data list falls through to the failure log and returns false,
            // leaving local rows untouched.
            if (result != null && result.data?.isNotEmpty() == true) {
                var success = false
                // endTransaction runs whether or not the block throws, so an exception before
                // setTransactionSuccessful rolls back the deletes and inserts and success stays
                // false.
                database.beginTransaction()
                try {
                    database.feedDao().deleteAll()
                    database.feedDao().deleteUnsynced()
                    // Server rows are stored with the sync flag off because they already match the
                    // server.
                    val feedEntities = result.data.map {
                        FeedEntity.create(it.create_date, it.feed_values, false)
                    }
                    database.feedDao().insert(*feedEntities.toTypedArray())
                    database.setTransactionSuccessful()
                    success = true
                    storeLatestValue(result)
                } catch (e: Exception) {
                    Defaults.log("insert to data base error")
                    e.printStackTrace()
                }
                database.endTransaction()
                Defaults.log("----- Record From Server Success -----")
                return success
            }
        }
        Defaults.log("----- Record From Server Failed -----")
        return false
    }

    /**
     * Walks the fetched records from last to first until it finds a positive weight, which becomes
     * the stored weight; any positive BMI or weight seen on the way turns on isBmiShowed. Example:
     * A (weight 60), B (neither), C (BMI 22): C sets the flag, B changes nothing, A gives 60, the
     * loop stops and 60 is saved. With no positive weight the stored weight is left unchanged.
     */
    private fun storeLatestValue(feedResult: FeedsResult?) {
        var weightValue = -1f
        if (feedResult == null || feedResult.data.isNullOrEmpty()) {
            return
        }
        // Traverse from backwards
        for (index in feedResult.data.indices.reversed()) {
            val feedsBean = feedResult.data[index] ?: continue
            val bmi = FeedValueFormatter.bmiValue(feedsBean.feed_values)
            val weight = FeedValueFormatter.weightValue(feedsBean.feed_values)
            if (weightValue <= 0) {
                weightValue = weight
            }
            if (bmi > 0 || weightValue > 0) {
                sharePreferenceUtils.isBmiShowed = true
            }
            if (weightValue > 0) {
                break
            }
        }
        if (weightValue > 0) {
            sharePreferenceUtils.setWeightValue(weightValue)
        }
    }

}
