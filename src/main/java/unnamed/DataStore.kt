/*
 * Supplies string storage to JsonPreferences by reading and writing a private SharedPreferences
 * file.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class DataStore(context: Application, gson: Gson) : JsonPreferences(gson) {

    private val preferences: SharedPreferences = context.getSharedPreferences("app_persistence_data", Context.MODE_PRIVATE)

    override fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * A missing key returns null, not an empty string.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    @SuppressLint("ApplySharedPref")
    fun clear() {
        preferences.edit().clear().commit()
    }
}

/** The app's value store (AppModule's provideDataCache) under its other name. */
typealias PersistentPreferences = DataStore
