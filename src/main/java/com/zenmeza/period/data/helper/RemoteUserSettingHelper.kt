/*
 * Stores settings objects as JSON in shared preferences, keyed by the class's simple name, and
 * keeps a set of pending keys that the PeriodSync calls push to the server. set writes or removes
 * a value and adds its key to the pending set. syncPeriods sends each pending key's stored JSON
 * and drops only the keys the server accepted, while fetchPeriods writes every key and value the
 * server returns straight into the same preferences. The injected fields must be set before any
 * method runs.
 */
package com.zenmeza.period.data.helper

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenmeza.period.data.PeriodApi
import javax.inject.Inject
import unnamed.Logger
import unnamed.PeriodSync

/**
 * User settings objects (such as RecordItemSetting) kept as JSON under their class name, and sent
 * to the server one key at a time (PeriodApi.updateUserRemoteSetting) when the sync runs.
 */
class RemoteUserSettingHelper : PeriodSync {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var periodApi: PeriodApi

    fun <T> getSetting(clazz: Class<T>): T? {
        val json = sharedPreferences.getString(keyOf(clazz), null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger.logThrowable(e)
            null
        }
    }

    /**
     * Stores the value (null removes it) and marks its key for the next sync.
     */
    fun <T> set(value: T?, clazz: Class<T>) {
        val key = keyOf(clazz)
        val editor = sharedPreferences.edit()
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putString(key, gson.toJson(value))
        }
        // A removed value still marks its key as pending, and syncPeriods then sends it as an
        // empty string.
        editor.putStringSet(KEY_PENDING, pendingKeys() + key).apply()
    }

    private fun pendingKeys(): Set<String> = sharedPreferences.getStringSet(KEY_PENDING, null).orEmpty()

    override val isAbleToSync: Boolean
        get() = pendingKeys().isNotEmpty()

    override fun syncPeriods(): Boolean {
        var success = true
        val synced = mutableSetOf<String>()
        for (key in pendingKeys()) {
            val value = sharedPreferences.getString(key, null) ?: ""
            try {
                if (periodApi.updateUserRemoteSetting(key, value).execute().isSuccessful) {
                    synced += key
                } else {
                    success = false
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
                success = false
            }
        }
        // The pending set is read again instead of reusing the loop's copy, so keys that set()
        // added while the loop ran stay pending unless they were just synced; failed keys remain
        // for the next run.
        sharedPreferences.edit().putStringSet(KEY_PENDING, pendingKeys() - synced).apply()
        return success
    }

    override fun fetchPeriods(): Boolean {
        return try {
            val response = periodApi.getRemoteUserSettings().execute()
            response.body()?.let { settings ->
                sharedPreferences.edit().apply { settings.forEach { (key, value) -> putString(key, value) } }.apply()
            }
            response.isSuccessful
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        }
    }

    private fun keyOf(clazz: Class<*>) = clazz.simpleName

    companion object {
        private const val KEY_PENDING = "remote_user_setting_pending"
    }
}
