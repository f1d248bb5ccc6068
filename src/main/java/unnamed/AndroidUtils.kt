/*
 * Gathers static Android helpers in one object, most marked @JvmStatic so Java code can call them
 * without going through the object instance. Several methods only forward to UiUtils. The rest
 * read resources, system services and window settings straight from the Context or Activity passed
 * in. No state is kept between calls. md5 feeds getCacheFile, which names cache files by the
 * digest of a URL, and setFullScreen routes through a private flag builder.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AndroidUtils {

    @JvmStatic
    inline fun getStatusBarHeight(context: Context): Int = UiUtils.getStatusBarHeight(context)

    @JvmStatic
    inline fun showToast(context: Context, resId: Int) {
        UiUtils.showToast(context, resId)
    }

    @JvmStatic
    fun getDrawableByName(context: Context, name: String) : Drawable? {
        if (name.isBlank())
            return null
        val i = context.resources.getIdentifier(name, "drawable", context.packageName)
        return UiUtils.runSafelyForResult { ContextCompat.getDrawable(context, i) }
    }

    @JvmStatic
    fun getScreenSize(context: Context): IntArray = UiUtils.getScreenSize(context)

    @JvmStatic
    fun getTextBounds(text: String, paint: Paint): Rect {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect
    }

    @JvmStatic
    fun spToPx(context: Context, sp: Float): Float = UiUtils.spToPx(context, sp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = UiUtils.dpToPx(context, dp)

    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view != null)
            UiUtils.hideKeyboard(view)
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view != null)
            UiUtils.showKeyboard(view)
    }

    @JvmStatic
    fun getWindowToken(context: Context?): IBinder? = if (context != null) (context as? Activity)?.window?.decorView?.windowToken else null

    @JvmStatic
    fun getTintedDrawable(context: Context, res: Int, colorRes: Int): Drawable {
        // The !! throws when the resource id has no drawable. The tint is set on the wrapper
        // returned by DrawableCompat.wrap, and that wrapper is what callers receive.
        val drawable = ContextCompat.getDrawable(context, res)!!
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorRes))
        return wrappedDrawable
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = if (context == null) false else try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetworkInfo?.isAvailable == true
    } catch (ex: Exception) {
        Logger.logThrowable(ex); false
    }

    @JvmStatic
    fun createColorStateList(context: Context, defaultColorRes: Int, selectedColorRes: Int): ColorStateList {
        // Colors and states line up by index, with selected first. ColorStateList uses the first
        // state set that matches, and the empty set matches every state, so it must stay last as
        // the fallback.
        val colors = intArrayOf(ContextCompat.getColor(context, selectedColorRes), ContextCompat.getColor(context, defaultColorRes))
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun saveBitmap(bmp: Bitmap, filePath: String, format: Bitmap.CompressFormat, quality: Int) {
        // An existing file is removed and recreated, so the compressed bitmap replaces any old
        // content rather than following it.
        UiUtils.runSafely {
            val file = File(filePath)
            if (file.exists())
                file.delete()
            file.createNewFile()
            val fos = FileOutputStream(file, true)
            bmp.compress(format, quality, fos)
            fos.flush()
            fos.close()
        }
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val orientation = resources.configuration.orientation
        // Picks the portrait or landscape dimen from the framework's own resources. getIdentifier
        // returns 0 when the device defines no such dimen, and the height is then reported as 0.
        val resourceId = resources.getIdentifier(if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    @JvmStatic
    fun hasNoHardwareKeys(activity: Context) : Boolean {
        val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // True only when the device reports neither a permanent menu key nor a hardware back key.
        return !hasMenuKey && !hasBackKey
    }

    @JvmStatic
    fun getCacheFile(context: Context, url: String): File? = try {
        // The file name is the 32-character hex MD5 of the URL, so the same URL always maps to the
        // same file in the cache directory. A null digest gives a null file.
        md5(url)?.let { File(context.cacheDir, it) }
    } catch (ex: NoSuchAlgorithmException) {
        ex.printStackTrace()
        null
    }

    @JvmStatic
    fun md5(password: String): String? {
        try {
            val digest = MessageDigest.getInstance("MD5")
            val messageDigest = digest.digest(password.toByteArray())

            val hexString = StringBuffer()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0–255, and the loop pads each value
                // to two digits. Byte -1 becomes ff, and byte 10 becomes a, then 0a, so 16 digest
                // bytes give 32 characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun setLandscape(activity: Activity, isLandscape: Boolean) {
        if (isLandscape) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @JvmStatic
    fun setFullScreen(activity: Activity, isFullScreen: Boolean) {
        // Always passes true, so entering full screen also hides the navigation bar.
        setFullScreenFlags(activity, isFullScreen, true)
    }

    @JvmStatic
    private fun setFullScreenFlags(activity: Activity, isFullScreen: Boolean, canHideStatusBar: Boolean) {
        if (isFullScreen) {
            //hide status & navigation bar
            val attrs = activity.window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            activity.window.attributes = attrs

            var flags = activity.window.decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LOW_PROFILE
            // Despite its name, canHideStatusBar gates only SYSTEM_UI_FLAG_HIDE_NAVIGATION. The
            // status bar is hidden by FLAG_FULLSCREEN and, from Jelly Bean on, by
            // SYSTEM_UI_FLAG_FULLSCREEN.
            if (canHideStatusBar) {
                flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            // These flags exist only from API 16, and immersive sticky only from API 19, so older
            // devices get just the low-profile and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            activity.window.decorView.systemUiVisibility = flags
        } else {
            //show status & navigation bar
            val attrs = activity.window.attributes
            // And-ing with each flag's inverse clears only these two window flags. The system UI
            // visibility, by contrast, is reset wholesale to visible, dropping every flag set
            // above.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            activity.window.attributes = attrs
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun copyToClipboard(context: Context, content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text also serves as the clip's label.
        val clip = ClipData.newPlainText(content, content)
        clipboard.setPrimaryClip(clip)
    }

    @JvmStatic
    fun rateApp(context: Context) = openMarketPage(context, context.packageName)

    @JvmStatic
    fun openMarketPage(context: Context, packageName: String): Boolean {
        val rateIntent = Intent(Intent.ACTION_VIEW)
        // Tries the store app's market scheme first and falls back to the web store page. Returns
        // false, without starting anything, when no activity can handle either.
        rateIntent.data = Uri.parse("market://details?id=" + packageName)
        if (rateIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(rateIntent)
        } else {
            rateIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            if (rateIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(rateIntent)
            } else {
                return false
            }
        }
        return true
    }
}

// Top-level forms of AndroidUtils members, for callers that import them one by one.

fun copyToClipboard(context: Context, content: String) = AndroidUtils.copyToClipboard(context, content)

fun getCacheFile(context: Context, url: String) = AndroidUtils.getCacheFile(context, url)

fun setFullScreen(activity: Activity, isFullScreen: Boolean) = AndroidUtils.setFullScreen(activity, isFullScreen)

fun setLandscape(activity: Activity, isLandscape: Boolean) = AndroidUtils.setLandscape(activity, isLandscape)

fun Context.getTintedDrawable(res: Int, colorRes: Int) = AndroidUtils.getTintedDrawable(this, res, colorRes)
