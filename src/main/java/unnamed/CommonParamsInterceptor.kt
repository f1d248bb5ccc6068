/*
 * Rewrites each outgoing OkHttp request so its URL carries shared query parameters for user, app,
 * device and language, and redirects requests aimed at the telemetry host. Both fields are
 * injected and must be set before the first request, or the lateinit access throws.
 */
package unnamed

import android.app.Application
import com.zenmeza.period.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

class CommonParamsInterceptor : Interceptor {

    @Inject lateinit var application: Application
    @Inject lateinit var userHelper: UserHelper

    override fun intercept(chain: Interceptor.Chain?): Response? {
        if (chain == null) return null
        val request = chain.request() ?: return null
        val url = request.url() ?: return null

        // Add common url params
        val newUrl = url.newBuilder()?.run {
            // Only scheme, host and port are swapped; the path and query already on the URL are
            // kept, and with no configured telemetry URL the host stays as is.
            if (url.host() == "telemetry.example") {
                HttpConstants.getTelemetryUrl(application)?.let { scheme(it.scheme()).host(it.host()).port(it.port()) }
            }
            if (!BuildConfig.DEBUG) {
                addEncodedQueryParameter("test", "1")
            }

            // User and app ids are added only when present, so a signed-out request simply lacks
            // these parameters.
            userHelper.getUserId()?.let {
                addEncodedQueryParameter("userId", it)
            }

            userHelper.getAppUid()?.let {
                addEncodedQueryParameter("appUid", it)
            }

            addEncodedQueryParameter("appId", "4")
            addEncodedQueryParameter("app_version", "3.3.1")
            addEncodedQueryParameter("devType", "android")
            addEncodedQueryParameter("language", LanguageHelper.getSavedLanguage(application))

            // build() is the value of this run block, so newUrl is the rewritten URL; a null at
            // any step makes the interceptor return null instead of proceeding down the chain.
            addEncodedQueryParameter("devid", DeviceUtils.getDeviceUniqueId(application))?.build()
        } ?: return null

        val newRequest = chain.request().newBuilder()
                .url(newUrl).build() ?: return null
        return chain.proceed(newRequest)
    }
}
