/*
 * Sets up SDKs at app start, turning on SdkInitializer debug mode first when Logger is enabled;
 * the other hooks do nothing and report disabled.
 */
package unnamed

import android.app.Activity
import android.app.Application
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal object DefaultConfig {

    fun initSdks(app: Application) {
        if (Logger.isEnabled()) {
            SdkInitializer.enableDebugMode()
        }
        SdkInitializer.init(app)
    }

    fun isEnabled() = false

    fun getInterceptor(): Interceptor? = null

    fun onAppCreated(app: Application) {
    }

    fun onActivityCreated(activity: Activity) {

    }

    fun configureClient(clientBuilder: OkHttpClient.Builder) {

    }
}
