package com.zenmeza.period.data.helper

import com.zenmeza.beautytouch.data.Api
import com.google.gson.Gson
import javax.inject.Inject
import unnamed.AndroidUtils
import unnamed.AppPreferences
import unnamed.Logger
import unnamed.PeriodSync

/**
 * The app lock password: kept as its MD5 (psw, empty when no lock is set), sent to the server as
 * the device password when the sync runs.
 */
class PswLockHelper : PeriodSync {

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var gson: Gson

    /**
     * MD5 of the lock password, or "" without a lock.
     */
    val psw: String
        get() = appPreferences.getString(KEY_PSW, "") ?: ""

    /**
     * When the app was last left (ms, set through setLockTime); 0 when nothing is pending.
     */
    var lastVerifyTime: Long
        get() = appPreferences.getLong(KEY_LAST_VERIFY_TIME, 0L)
        set(value) = appPreferences.setLong(KEY_LAST_VERIFY_TIME, value)

    /**
     * Whether the password is asked now: a lock is set and the app was left LOCK_TIMEOUT ago or more.
     */
    fun isVerifyNeeded(): Boolean {
        val lockTime = lastVerifyTime
        return psw.isNotEmpty() && lockTime != 0L && System.currentTimeMillis() - lockTime >= LOCK_TIMEOUT
    }

    /**
     * Marks the app as left now, moved by offset ms (the splash's -LOCK_TIMEOUT asks on the next start).
     */
    fun setLockTime(offset: Long) {
        lastVerifyTime = System.currentTimeMillis() + offset
    }

    val isEnabled: Boolean
        get() = appPreferences.getBoolean(KEY_ENABLED, false)

    fun setEnabled(enabled: Boolean) {
        appPreferences.setBoolean(KEY_ENABLED, enabled)
    }

    /**
     * Stores the password's MD5 ("" removes the lock) and marks it for the next sync.
     */
    fun savePsw(password: String) {
        val md5 = if (password.isEmpty()) "" else AndroidUtils.md5(password) ?: ""
        appPreferences.setStringValue(KEY_PSW, md5)
        appPreferences.setBoolean(KEY_NEED_SYNC, true)
    }

    override val isAbleToSync: Boolean
        get() = appPreferences.getBoolean(KEY_NEED_SYNC, false)

    override fun syncPeriods(): Boolean {
        return try {
            val response = api.setDevicePassWord(psw).blockingFirst()
            if (response.isSuccessful) {
                appPreferences.setBoolean(KEY_NEED_SYNC, false)
            }
            response.isSuccessful
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    override fun fetchPeriods(): Boolean {
        return try {
            val response = api.getDevicePassWord().execute()
            response.body()?.devicePassword?.let { appPreferences.setStringValue(KEY_PSW, it) }
            response.isSuccessful
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    companion object {
        const val LOCK_TIMEOUT = 15 * 60 * 1000L
        private const val KEY_PSW = "psw_lock_password"
        private const val KEY_LAST_VERIFY_TIME = "psw_lock_last_verify_time"
        private const val KEY_ENABLED = "psw_lock_enabled"
        private const val KEY_NEED_SYNC = "psw_lock_need_sync"
    }
}
