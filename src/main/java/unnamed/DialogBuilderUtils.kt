/*
 * Exposes UiUtils' alert builder factory as a static call for Java.
 */
package unnamed

import android.content.Context

object DialogBuilderUtils {
    @JvmStatic
    inline fun createAlertDialogBuilder(context: Context) = UiUtils.createAlertBuilder(context)
}
