/*
 * Opens a link in an app that can browse it, and reports any exception to UiUtils.logCrash and
 * Logger.logThrowable instead of throwing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openLink(link: String) {
    try {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        i.addCategory(Intent.CATEGORY_BROWSABLE)
        i.addCategory(Intent.CATEGORY_DEFAULT)
        // startActivity runs only when some activity resolves the intent; otherwise the link is
        // dropped silently.
        if (i.resolveActivity(packageManager) != null) {
            startActivity(i)
        }
    } catch (e: Exception) {
        UiUtils.logCrash(e)
        Logger.logThrowable(e)
    }

}

/** The object form callers use for [openLink]. */
object BrowserLauncher {
    @JvmStatic
    fun openLink(context: Context, link: String) = context.openLink(link)
}
