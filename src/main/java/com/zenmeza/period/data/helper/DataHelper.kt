/*
 * Keeps the calorie-calculation body values as one JSON string in AppPreferences. Reads prefer an
 * in-memory pending copy, which saveCalorieCalculation() sets and commit() writes out. As a
 * PeriodSync it uploads the stored values while isNeedUpdate is set and clears that flag on
 * success, and fetchPeriods() replaces the stored values with the server's copy. The companion's
 * setup calls start their uploads on the io scheduler without waiting and only log failures.
 */
package com.zenmeza.period.data.helper

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.model.CalorieCalculation
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.LocalDate
import unnamed.AppPreferences
import unnamed.DateFormatter
import unnamed.DeviceUtils
import unnamed.Logger
import unnamed.PeriodSync
import unnamed.UserHelper

/**
 * The body values of the calorie calculation (sex, height, weight, birth year), kept in the app
 * preferences and sent to the server when the sync runs; plus the start-up uploads of the record
 * tab (notification token, woman settings).
 */
class DataHelper : PeriodSync {

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var periodApi: PeriodApi

    /**
     * Values not yet committed; while this is set, the getters read it instead of the preferences.
     */
    private var pending: CalorieCalculation? = null

    /**
     * Returns null when nothing is stored or the JSON cannot be read; a parse failure is logged,
     * not thrown.
     */
    private fun stored(): CalorieCalculation? {
        val json = appPreferences.getString(KEY_CALORIE_CALCULATION, null) ?: return null
        return try {
            gson.fromJson(json, CalorieCalculation::class.java)
        } catch (e: Exception) {
            Logger.logThrowable(e)
            null
        }
    }

    private fun current(): CalorieCalculation? = pending ?: stored()

    /** The password lock check of Navigator, over PswLockHelper's stored values. */
    fun isPswVerifyNeeded(): Boolean = App.getApp().appComponent.profileHelper.isVerifyNeeded()

    fun setPswLockTime(lockTime: Long) = App.getApp().appComponent.profileHelper.setLockTime(lockTime)

    /**
     * 0 for "f", 1 for "m", -1 when no sex is stored.
     */
    fun getGender(): Int = when (current()?.gender) {
        "f" -> 0
        "m" -> 1
        else -> -1
    }

    /**
     * Falls back to 0 when no values exist; getWeight and getBirthYear do the same.
     */
    fun getHeight(): Float = current()?.height ?: 0f

    fun getWeight(): Float = current()?.weight ?: 0f

    fun getBirthYear(): Int = current()?.birthYear ?: 0

    /**
     * Age in calendar years from the birth year; -1 without one.
     */
    fun getAge(): Int = getBirthYear().let { if (it > 0) LocalDate.now().year - it else -1 }

    /**
     * Kept in memory until commit().
     */
    fun saveCalorieCalculation(calculation: CalorieCalculation) {
        pending = calculation
    }

    /**
     * Does nothing when no values are pending. After writing, the getters read the stored copy
     * again.
     */
    fun commit() {
        val calculation = pending ?: return
        appPreferences.setStringValue(KEY_CALORIE_CALCULATION, gson.toJson(calculation))
        pending = null
    }

    /**
     * Reads only the stored copy, so values still pending before commit() are not synced.
     */
    override val isAbleToSync: Boolean
        get() = stored()?.isNeedUpdate == true

    override fun syncPeriods(): Boolean {
        // When nothing is stored, the method reports success, so the sync has nothing to retry.
        val calculation = stored() ?: return true
        return try {
            // blockingFirst() blocks the calling thread until the response arrives. A missing sex
            // is sent as an empty string.
            val response = periodApi.recordCalorieCalculate(calculation.weight, calculation.height,
                    calculation.gender ?: "", calculation.birthYear).blockingFirst()
            if (response.isSuccessful) {
                // The flag is cleared and saved only on success. A failed response or an exception
                // leaves it set, so isAbleToSync stays true for the next run.
                calculation.isNeedUpdate = false
                appPreferences.setStringValue(KEY_CALORIE_CALCULATION, gson.toJson(calculation))
            }
            response.isSuccessful
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    override fun fetchPeriods(): Boolean {
        return try {
            // execute() makes a synchronous call on the calling thread.
            val response = periodApi.getCalorieCalculate().execute()
            // A body without a sex is ignored and the local values stay. Otherwise the four values
            // are written as a fresh CalorieCalculation, so no other previously stored field
            // carries over.
            response.body()?.takeIf { it.gender != null }?.let { set ->
                appPreferences.setStringValue(KEY_CALORIE_CALCULATION, gson.toJson(CalorieCalculation().apply {
                    weight = set.weight
                    height = set.height
                    gender = set.gender
                    birthYear = set.birthYear
                }))
            }
            // The result follows the HTTP response even when the body was ignored.
            response.isSuccessful
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    companion object {
        private const val KEY_CALORIE_CALCULATION = "calorie_calculation"

        /**
         * Registers the push token of this device (skipped without a token).
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun setup(context: Context, periodApi: PeriodApi, deviceToken: String?) {
            // A null or empty token sends nothing.
            if (deviceToken.isNullOrEmpty()) return
            // This is the whole hours of the raw UTC offset, without daylight saving. toHours
            // truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
            val timeZoneHours = TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().rawOffset.toLong()).toInt()
            periodApi.registerNotificationToken(deviceToken, DeviceUtils.getDeviceUniqueId(context), timeZoneHours)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { Logger.logThrowable(it) })
        }

        /**
         * Uploads the user's period settings (wish, default interval and duration, birthday).
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun setupUser(periodApi: PeriodApi, userHelper: UserHelper) {
            // Without a user, nothing is sent. A missing wish or birthday goes to the server as an
            // empty string.
            val user = userHelper.user ?: return
            periodApi.updateUserSetting(user.womanWish ?: "", user.mensesInterval, user.mensesDuration,
                    user.birthday?.let { DateFormatter.formatServerDate(it) } ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { Logger.logThrowable(it) })
        }
    }
}
