/*
 * Routes a URL into the app through SplashActivity; if the string cannot be parsed into a Uri,
 * nothing is opened.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenmeza.period.ui.SplashActivity

fun Context.openUrl(url: String) {
    UiUtils.runSafelyForResult { Uri.parse(url) }?.let { uri ->
        UiUtils.runSafely {
            Logger.debug("AppNavigator_TAG", "open url: $url")
            // A non-Activity context such as the Application has no task of its own, so Android
            // requires FLAG_ACTIVITY_NEW_TASK on the else branch.
            when (this) {
                is SplashActivity -> this.navigateToUri(uri = uri)
                is Activity -> this.startActivity(Intent(this, SplashActivity::class.java).setData(uri))
                else -> this.startActivity(Intent(this, SplashActivity::class.java).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}

/** The object form its callers use: AppNavigator.openUrl(context, url). */
object AppNavigator {
    @JvmStatic
    fun openUrl(context: Context, url: String) = context.openUrl(url)
}
