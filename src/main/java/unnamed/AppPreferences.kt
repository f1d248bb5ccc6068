/*
 * Keeps app settings in two SharedPreferences stores and exposes typed accessors for fixed keys
 * plus generic accessors for any key. Both lateinit stores must be assigned before any accessor
 * runs, or Kotlin throws UninitializedPropertyAccessException. The FCM device token lives in the
 * persistence store and is moved there on read from the regular store. clearAll wipes only the
 * regular store, so the token survives it. Every write uses the asynchronous apply, except
 * clearAll, which commits synchronously.
 */
package unnamed

import android.content.SharedPreferences
import android.text.TextUtils
import org.threeten.bp.LocalTime

class AppPreferences {
  /**
   * Store for every key except the FCM token, which only passes through here while being moved.
   */
  lateinit var mPreferences: SharedPreferences
  /**
   * Holds only the FCM token among the keys shown, and clearAll never touches it.
   */
  lateinit var mPersistencePreferences: SharedPreferences

  fun getPersistencePreferences() = mPersistencePreferences

  var fcmDeviceToken: String?
    get() {
      var value = mPersistencePreferences.getString("fcm_device_token", null)
      // A token still kept in the regular preferences is moved to the persistent ones
      if (TextUtils.isEmpty(value)) {
        value = mPreferences.getString("fcm_device_token", null)
        // When the regular store has no token either, value is null, and putString with null
        // removes the key, so the getter returns null and tries the move again on the next read.
        mPersistencePreferences.edit().putString("fcm_device_token", value).apply()
        mPreferences.edit().remove("fcm_device_token").apply()
      }
      return value
    }
    set(value) {
      mPersistencePreferences.edit().putString("fcm_device_token", value).apply()
    }

  var isRestore: Boolean
    get() = mPreferences.getBoolean("is_restore", false)
    set(isRestore) = mPreferences.edit().putBoolean("is_restore", isRestore).apply()

  fun setWeightValue(weight: Float) = mPreferences.edit().putFloat("weight_value", weight).apply()

  var isBmiShowed: Boolean
    get() = mPreferences.getBoolean("bmi_is_showed", false)
    set(isShowed) = mPreferences.edit().putBoolean("bmi_is_showed", isShowed).apply()

  var calorieRecord: String?
    get() = mPreferences.getString("calorie_record", null)
    set(value) = mPreferences.edit().putString("calorie_record", value).apply()

  var appLatestVersion: String?
    get() = mPreferences.getString("app_latest_version", null)
    set(value) = mPreferences.edit().putString("app_latest_version", value).apply()

  var password: String?
    get() = mPreferences.getString("password", null)
    set(value) = mPreferences.edit().putString("password", value).apply()

  /**
   * -1 means no stop time has been recorded yet.
   */
  fun getActivityStopTime() = mPreferences.getLong("activity_stop_time", -1L)
  fun setActivityStopTime(time: Long) = mPreferences
      .edit()
      .putLong("activity_stop_time", time)
      .apply()

  /**
   * Stored in LocalTime's toString form, for example 07:30 becomes "07:30", which getLocalTime
   * parses back.
   */
  fun setLocalTime(key: String, localTime: LocalTime)
      = mPreferences.edit().putString(key, localTime.toString()).apply()

  /**
   * Returns default when the value is missing or empty. A stored value is in the toString form
   * that setLocalTime writes, which LocalTime.parse must read back.
   */
  fun getLocalTime(key: String, default: LocalTime?): LocalTime? {
    val stringTime = mPreferences.getString(key, null)
    return if (!TextUtils.isEmpty(stringTime))
      // A stored string in any other format makes parse throw DateTimeParseException instead of
      // returning default.
      LocalTime.parse(stringTime!!)
    else
      default
  }

  fun getTimeOfDay(key: String, default: LocalTime?) = getLocalTime(key, default)

  fun initAppVersion() {
    // Only the int key is checked, but both the name and the int are written, so the pair is set
    // once, on the first call that finds the int key absent, and later calls keep the first
    // values.
    if (!mPreferences.contains("user_init_app_ver")) {
      mPreferences.edit().putString("user_init_app_ver_name", "3.3.1").apply()
      mPreferences.edit().putInt("user_init_app_ver", 75).apply()
    }
  }

  fun initFirstOpenTime() {
    // Keeps the earliest timestamp: once the key exists, later calls do nothing.
    if (!mPreferences.contains("first_open_time")) {
      mPreferences.edit().putLong("first_open_time", System.currentTimeMillis()).apply()
    }
  }

  fun setBoolean(key: String, value: Boolean) {
    mPreferences.edit().putBoolean(key, value).apply()
  }

  fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return mPreferences.getBoolean(key, defaultValue)
  }

  fun getLong(key: String, defaultValue: Long): Long {
    return mPreferences.getLong(key, defaultValue)
  }

  fun getInt(key: String, defaultValue: Int): Int {
    return mPreferences.getInt(key, defaultValue)
  }

  fun setInt(key: String, value: Int) {
    mPreferences.edit().putInt(key, value).apply()
  }

  fun setLong(key: String, value: Long) {
    mPreferences.edit().putLong(key, value).apply()
  }

  fun clearAll() {
    // commit blocks until the write is done, so the wipe is finished before the next read; the
    // persistence store is left as it is.
    mPreferences.edit().clear().commit()
  }

  fun remove2(key: String) {
    mPreferences.edit().remove(key).apply()
  }

  fun setString(key: String, value: String) {
    mPreferences.edit().putString(key, value).apply()
  }

  fun getString(key: String, defaultValue: String?): String? {
    return mPreferences.getString(key, defaultValue)
  }

  fun getStringValue(key: String, defaultValue: String?) = getString(key, defaultValue)

  fun setStringValue(key: String, value: String) {
    mPreferences.edit().putString(key, value).apply()
  }

  fun setSendTopicFilter(value: Int)
      = mPreferences.edit().putInt("send_topic_filter", value).apply()

  /**
   * 0 when never set.
   */
  val sendTopicFilter get() = mPreferences.getInt("send_topic_filter", 0)

  fun setReplyTopicFilter(value: Int)
      = mPreferences.edit().putInt("reply_topic_filter", value).apply()

  fun getReplyTopicFilter() = mPreferences.getInt("reply_topic_filter", 0)

  /**
   * Reads the same reply_topic_filter key, so the comment filter and the reply filter are one
   * stored value.
   */
  fun getCommentFilter() = getReplyTopicFilter()
}

/** The name most callers give AppPreferences. */
typealias SharePreferenceUtils = AppPreferences
