/*
 * Chooses base URLs. DEBUG builds parse fixed hosts. Other builds read an override from the
 * default SharedPreferences, with a stage URL as the fallback, inside safeGetValue.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.zenmeza.period.BuildConfig
import okhttp3.HttpUrl

object HttpConstants
{
    fun getRecommendUrl(context: Context): HttpUrl? = if (BuildConfig.DEBUG)
    {
        HttpUrl.parse("https://recommend.backend.example/")
    }
    else
    {
        // The !! throws if the stored string fails to parse or safeGetValue yields null. So
        // despite the nullable return type, this branch never returns null.
        safeGetValue {
            HttpUrl.parse(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("test_rec_server_url", "http://apistage.backend.example/"))
        }!!
    }

    fun getApiUrl(context: Context): HttpUrl = if (BuildConfig.DEBUG)
    {
        HttpUrl.parse("https://api.backend.example/")!!
    }
    else
    {
        safeGetValue {
            HttpUrl.parse(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("temp_server_url", "http://apistage.backend.example/"))
        }!!
    }

    /**
     * Where RecommendApi's behaviour log goes: its address names the telemetry host, which builds
     * other than DEBUG can point elsewhere (null keeps it).
     */
    fun getTelemetryUrl(context: Context): HttpUrl? = if (BuildConfig.DEBUG) null else safeGetValue {
        HttpUrl.parse(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("test_telemetry_url", "http://telemetry.example:8115/"))
    }
}
