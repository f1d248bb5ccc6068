/*
 * Builds share intents and share URLs. shareText and shareImage fill an ACTION_SEND intent and
 * pass it to startChooser, which opens the system chooser titled with the share_to string.
 * addShareParams marks a link as a shared page and records the channel, appending query parameters
 * through appendQueryParam, which keeps any '#' fragment last.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import java.io.File

object ShareHelper {

    fun shareText(context: Context, text: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        startChooser(context, intent)
    }

    /**
     * The IntentSender overload of createChooser exists only from API 22, hence the version check;
     * with request code 0 and FLAG_UPDATE_CURRENT every call reuses one PendingIntent for
     * ShareResultReceiver.
     */
    private fun startChooser(context: Context, intent : Intent){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
            val pendingIntent = PendingIntent.getBroadcast(context, 0,
                Intent(context, ShareResultReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)
            context.startActivity(Intent.createChooser(intent, ResourceFormatter.getStringRes(R.string.share_to) as CharSequence?, (pendingIntent.intentSender)))
        }else{
            context.startActivity(Intent.createChooser(intent, ResourceFormatter.getStringRes(R.string.share_to) as CharSequence?))
        }
    }

    /**
     * A missing file returns silently with no chooser; the authority packageName + ".fileprovider"
     * must match a FileProvider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    fun shareImage(context: Context, imageFile: String) {
        val file = File(imageFile)
        if (!file.exists()) {
            return
        }

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        val imageUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        startChooser(context, intent)
    }

    /**
     * Add share params to share URL.
     */
    fun addShareParams(url: String, channel: String): String? {
        val uri = Uri.parse(url)
        if (uri != null) {
            var isSharePage = false
            var isOriginShare = false
            // Only parameter names are checked, so an existing is_share_page with any value, even
            // 0, is left untouched.
            for (name in uri.queryParameterNames) {
                if (TextUtils.equals(name, "is_share_page")) {
                    isSharePage = true
                }
                if (TextUtils.equals(name, "origin_share_app_name_olibia")) {
                    isOriginShare = true
                }
            }

            var resultUrl = url
            if (!isSharePage) {
                resultUrl = appendQueryParam(resultUrl, "is_share_page=1")
            }
            if (!isOriginShare) {
                resultUrl = appendQueryParam(resultUrl, "origin_share_app_name_olibia=$channel")
            }
            return resultUrl
        }
        return null
    }

    private fun appendQueryParam(url: String, param: String): String {
        val index = url.indexOf("#")
        // With no '#', the parameter is appended at the end of the string.
        return if (index < 0) {
            if (url.contains("?")) {
                "$url&$param"
            } else {
                "$url?$param"
            }
        } else {
            val prefix = url.substring(0, index)
            val suffix = url.substring(index, url.length)
            // Only the part before '#' is checked for '?', so "a#b?c" becomes
            // "a?is_share_page=1#b?c" rather than using '&'.
            if (prefix.contains("?")) {
                "$prefix&$param$suffix"
            } else {
                "$prefix?$param$suffix"
            }
        }
    }
}
