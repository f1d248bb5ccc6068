/*
 * Shows a share sheet that sends either a web link or a local picture file to social apps, SMS,
 * the clipboard or a custom chooser. The companion's create packs the arguments into a Bundle, and
 * the dialog reads "url" and "share_from" back from it when a button is pressed. Each button goes
 * through share, which dispatches on the content type to shareAsLink or sharePicture and then
 * dismisses the dialog. Facebook and Messenger results arrive later through FacebookCallback and
 * are forwarded to the optional ShareListener. The other targets only fire intents or helpers and
 * never call the listener. Every path logs an analytics event tagged with share_from.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.telephony.SmsManager
import android.view.LayoutInflater
import android.view.View
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import com.zenmeza.common.widget.BaseDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * In Picture mode the "url" entry is a filesystem path, not a web address, because sharePicture
 * hands it to BitmapFactory.decodeFile and File. The listener may be null, so every call on it
 * goes through a safe call.
 */
class ShareDialog(
        activity: Activity,
        private val params: Bundle,
        private val shareContentType: ShareContentType,
        val listener: ShareListener?) : BaseDialog(activity, params) {
    /**
     * Inflates the layout with a null parent and attachToRoot set to false, so BaseDialog receives
     * a detached view. Each of the seven buttons is bound through onThrottledClick to exactly one
     * ShareTarget.
     */
    override fun createView(params: Bundle): View {
        val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null, false)
        rootView.findViewById<View>(R.id.shareFacebook).onThrottledClick {
            share(ShareTarget.Facebook)
        }
        rootView.findViewById<View>(R.id.shareTwitter).onThrottledClick {
            share(ShareTarget.Twitter)
        }
        rootView.findViewById<View>(R.id.shareMessenger).onThrottledClick {
            share(ShareTarget.Messenger)
        }
        rootView.findViewById<View>(R.id.shareSms).onThrottledClick {
            share(ShareTarget.Sms)
        }
        rootView.findViewById<View>(R.id.shareWhatsApp).onThrottledClick {
            share(ShareTarget.WhatsApp)
        }
        rootView.findViewById<View>(R.id.shareMore).onThrottledClick {
            share(ShareTarget.More)
        }
        rootView.findViewById<View>(R.id.shareCopy).onThrottledClick {
            share(ShareTarget.Copy)
        }
        // Copy is hidden for pictures because the Copy branch of sharePicture does nothing.
        if (shareContentType == ShareContentType.Picture) {
            rootView.findViewById<View>(R.id.shareCopy).visibility = View.GONE
        }
        return rootView
    }

    /**
     * The dispatch covers both enum values exhaustively, so adding a ShareContentType forces a new
     * branch here.
     */
    private fun share(target: ShareTarget) {
        when (shareContentType) {
            ShareDialog.ShareContentType.Link -> {
                shareAsLink(target)
            }
            ShareDialog.ShareContentType.Picture -> {
                sharePicture(target)
            }
        }
        // Dismissal runs right after the target is launched, even when a branch returned early.
        // Facebook and Messenger callbacks can still fire after this, since they capture activity
        // and listener rather than the dialog's views.
        dismiss()
    }

    /**
     * If "url" is absent, nothing is shared; only the log line and the later dismiss happen.
     * shareFrom may be null and is then passed as a null Pair value to every event.
     */
    private fun shareAsLink(target: ShareTarget) {
        val url = params.getString("url")
        Logger.info("share url : $url")
        val shareFrom = params.getString("share_from")
        if (url != null) {
            when (target) {
                ShareDialog.ShareTarget.Facebook -> {
                    EventTracker.logEvent(activity, EventName.facebook_share_start, Pair("share_from", shareFrom))
                    // addShareParams receives target.name, here "Facebook", as the source tag. If
                    // it returns null, the start event has already been logged but no share is
                    // attempted.
                    val shareUrl = ShareHelper.addShareParams(url, target.name)
                    if (shareUrl != null) {
                        FacebookHelper.shareFacebookLink(activity, shareUrl, object : FacebookCallback<Sharer.Result> {
                            override fun onSuccess(result: Sharer.Result?) {
                                listener?.onSuccess()
                                EventTracker.logEvent(activity, EventName.facebook_share_success, Pair("share_from", shareFrom))
                            }

                            override fun onCancel() {
                                listener?.onCancel()
                                EventTracker.logEvent(activity, EventName.facebook_share_cancel, Pair("share_from", shareFrom))
                            }

                            override fun onError(error: FacebookException?) {
                                Logger.debug("facebook share error : ${error?.message}")
                                listener?.onError()
                                EventTracker.logEvent(activity, EventName.facebook_share_error, Pair("share_from", shareFrom))
                            }
                        })
                    }
                }
                ShareDialog.ShareTarget.Twitter -> {
                    EventTracker.logEvent(activity, EventName.twitter_share_start, Pair("share_from", shareFrom))
                    val shareUrl = ShareHelper.addShareParams(url, target.name)
                    if (shareUrl != null) {
                        // The comparison with true treats a null userInfo or a null flag as not
                        // bound.
                        val twitterBound = UserHelper.getInstance().userInfo?.isTwitterBound == true
                        val session = TwitterCore.getInstance().sessionManager.activeSession
                        // In-app composer needs a bound account with an active session; otherwise fall back to the tweet intent
                        if (twitterBound && session != null) {
                            // Any failure while building or starting the composer is logged and
                            // swallowed; the listener hears nothing.
                            try {
                                val intent = ComposerActivity.Builder(activity)
                                        .session(session)
                                        .text(shareUrl)
                                        .hashtags("#hayaa")
                                        .createIntent()
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                Logger.logThrowable(e)
                            }
                        } else {
                            try {
                                // URL(shareUrl) throws MalformedURLException when the string lacks
                                // a recognised protocol, which the catch below absorbs.
                                TweetComposer.Builder(activity)
                                        .url(URL(shareUrl))
                                        .show()
                            } catch (e: MalformedURLException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                ShareDialog.ShareTarget.Messenger -> {
                    EventTracker.logEvent(activity, EventName.messenger_share_start, Pair("share_from", shareFrom))
                    // callbackManager is null when the host activity is not a CallbackManagerOwner.
                    FacebookHelper.shareMessengerLink(activity, (activity as? CallbackManagerOwner)?.callbackManager,
                            FacebookHelper.buildShareContent(url), object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result?) {
                            listener?.onSuccess()
                            EventTracker.logEvent(activity, EventName.messenger_share_success, Pair("share_from", shareFrom))
                        }

                        override fun onCancel() {
                            listener?.onCancel()
                            EventTracker.logEvent(activity, EventName.messenger_share_cancel, Pair("share_from", shareFrom))
                        }

                        override fun onError(error: FacebookException?) {
                            listener?.onError()
                            EventTracker.logEvent(activity, EventName.messenger_share_error, Pair("share_from", shareFrom))
                        }
                    })
                }
                ShareDialog.ShareTarget.WhatsApp -> {
                    EventTracker.logEvent(activity, EventName.whartsapp_share, Pair("share_from", shareFrom))
                    try {
                        // Pinning the package to com.whatsapp makes startActivity throw when that
                        // app is not installed. The catch turns that into a store page for it.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        // The literal "WhatsApp" equals ShareTarget.WhatsApp.name, so the tag
                        // matches the one other branches derive from target.name.
                        intent.putExtra(Intent.EXTRA_TEXT, ShareHelper.addShareParams(url, "WhatsApp"))
                        intent.`package` = "com.whatsapp"
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Logger.info("no whatsapp")
                        AndroidUtils.openMarketPage(activity, "com.whatsapp")
                    }
                }
                ShareDialog.ShareTarget.Sms -> {
                    EventTracker.logEvent(activity, EventName.sms_share, Pair("share_from", shareFrom))
                    val shareUrl = ShareHelper.addShareParams(url, target.name)
                    if (shareUrl != null) {
                        try {
                            // On KitKat and later the default SMS package is looked up. The intent
                            // carries the link both as "sms_body" and as EXTRA_TEXT, so apps
                            // reading either extra see it. With no default app the intent stays
                            // unpinned and the system resolves it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                val defaultApplication = Telephony.Sms.getDefaultSmsPackage(activity)
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.putExtra("sms_body", shareUrl)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                                if (defaultApplication != null) {
                                    intent.`package` = defaultApplication
                                }
                                activity.startActivity(intent)
                            } else {
                                // Before KitKat the intent uses ACTION_VIEW with the mms-sms type
                                // and is wrapped in a chooser titled with R.string.share.
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.putExtra("sms_body", shareUrl)
                                intent.type = "vnd.android-dir/mms-sms"
                                activity.startActivity(Intent.createChooser(intent, ResourceFormatter.getStringRes(R.string.share)))
                            }
                        } catch (e: Exception) {
                            Logger.logThrowable(e)
                            ShareHelper.shareText(activity, shareUrl)
                        }
                    }
                }
                ShareDialog.ShareTarget.Copy -> {
                    EventTracker.logEvent(activity, EventName.copy_share, Pair("share_from", shareFrom))
                    // Copy and More tag the link with "other" rather than with the target name.
                    val shareUrl = ShareHelper.addShareParams(url, "other")
                    if (shareUrl != null) {
                        AndroidUtils.copyToClipboard(activity, shareUrl)
                    }
                    UiUtils.showToast(activity, R.string.already_copy_to_clipboard)
                }
                ShareDialog.ShareTarget.More -> {
                    EventTracker.logEvent(activity, EventName.system_share, Pair("share_from", shareFrom))
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, ShareHelper.addShareParams(url, "other"))
                    // The chooser callback is empty, so picking an entry triggers nothing extra in
                    // this class. Five targets are added to the chooser's list before it is shown.
                    val dialog = ChooserDialog.newInstance(intent, object : ChooserDialog.Callback {
                        override fun onResolveInfo(resolveInfo: ResolveInfo) {
                        }
                    })
                    dialog.targets.add(ChooserDialog.Target.Facebook)
                    dialog.targets.add(ChooserDialog.Target.Bluetooth)
                    dialog.targets.add(ChooserDialog.Target.Messenger)
                    dialog.targets.add(ChooserDialog.Target.Sms)
                    dialog.targets.add(ChooserDialog.Target.Twitter)

                    // Showing needs supportFragmentManager, so for a plain Activity the chooser
                    // never appears, although the system_share event was already logged.
                    if (activity is AppCompatActivity) {
                        dialog.show(activity.supportFragmentManager, "intent_chooser")
                    }

                }
            }
        }
    }

    /**
     * The early return on a missing "url" skips every event, and share still dismisses the dialog
     * afterwards.
     */
    private fun sharePicture(target: ShareTarget) {
        val url = params.getString("url") ?: return
        val shareFrom = params.getString("share_from")
        when (target) {
            ShareDialog.ShareTarget.Facebook,
            ShareDialog.ShareTarget.Messenger -> {
                // Facebook and Messenger share one branch; target only selects the event names and
                // which FacebookHelper upload to call.
                EventTracker.logEvent(activity, if (target == ShareTarget.Facebook) EventName.facebook_share_start else EventName.messenger_share_start, Pair("share_from", shareFrom))
                val bitmap = try {
                    val options = BitmapFactory.Options()
                    // An inSampleSize of 2 decodes at half width and half height. For example, a
                    // 2000x1000 file becomes a 1000x500 bitmap, a quarter of the pixels.
                    options.inSampleSize = 2
                    BitmapFactory.decodeFile(url, options)
                } catch (e: Throwable) {
                    Logger.logThrowable(e)
                    null
                } ?: return
                // The loading dialog may be null, so each callback dismisses it through let. It
                // stays up until Facebook reports a result.
                val loadingDialog = UiUtils.showLoadingDialog(activity)
                val callback = object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        // The bitmap is recycled in every callback, once the SDK is done with it.
                        // Nothing may touch the bitmap after any of these callbacks has run.
                        bitmap.recycle()
                        listener?.onSuccess()
                        loadingDialog?.let { UiUtils.dismissDialog(it) }
                        EventTracker.logEvent(activity, if (target == ShareTarget.Facebook) EventName.facebook_share_success else EventName.messenger_share_success, Pair("share_from", shareFrom))
                    }

                    override fun onCancel() {
                        bitmap.recycle()
                        listener?.onCancel()
                        loadingDialog?.let { UiUtils.dismissDialog(it) }
                        EventTracker.logEvent(activity, if (target == ShareTarget.Facebook) EventName.facebook_share_cancel else EventName.messenger_share_cancel, Pair("share_from", shareFrom))
                    }

                    override fun onError(error: FacebookException) {
                        bitmap.recycle()
                        listener?.onError()
                        loadingDialog?.let { UiUtils.dismissDialog(it) }
                        EventTracker.logEvent(activity, if (target == ShareTarget.Facebook) EventName.facebook_share_error else EventName.messenger_share_error, Pair("share_from", shareFrom))
                    }
                }
                // Holds null when the host activity does not implement CallbackManagerOwner; the
                // helper receives it as is.
                val callbackManager = if (activity is CallbackManagerOwner) (activity as CallbackManagerOwner).callbackManager else null
                if (target == ShareTarget.Facebook) {
                    FacebookHelper.sharePhotoToFacebook(activity, callbackManager, bitmap, callback)
                } else {
                    FacebookHelper.sharePhotoToMessenger(activity, callbackManager, bitmap, callback)
                }
            }
            ShareDialog.ShareTarget.Twitter -> {
                try {
                    // No start event is logged on this path. Instead share_from is saved under
                    // "twitter_share_from" in the settings store.
                    AppComponentHolder.component.getSettingsStore().setStringValue("twitter_share_from", params.getString("share_from"))
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths. The catch logs that through printStackTrace.
                    val uri = FileProvider.getUriForFile(activity, "com.zenmeza.period.fileprovider", File(url))
                    TweetComposer.Builder(activity)
                            .image(uri)
                            .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ShareDialog.ShareTarget.Sms -> {
                EventTracker.logEvent(activity, EventName.sms_share, Pair("share_from", shareFrom))
                try {
                    val uri = FileProvider.getUriForFile(activity, "com.zenmeza.period.fileprovider", File(url))
                    // On KitKat and later the content URI is sent with type image/png to the
                    // default SMS app, or unpinned when there is none.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val defaultApplication = Telephony.Sms.getDefaultSmsPackage(activity)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/png"
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        if (defaultApplication != null) {
                            intent.`package` = defaultApplication
                        }
                        activity.startActivity(intent)
                    } else {
                        // The older path decodes at half size, compresses to JPEG at quality 80
                        // and passes the bytes to SmsManager.sendDataMessage. If decodeFile
                        // returns null, compress throws and the catch below takes over.
                        val buffer = ByteArrayOutputStream()
                        val options = BitmapFactory.Options()
                        options.inSampleSize = 2
                        val bitmap = BitmapFactory.decodeFile(url, options)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, buffer)
                        val bytes = buffer.toByteArray()
                        val smsManager = SmsManager.getDefault()
                        smsManager.sendDataMessage(null, null, -1, bytes, null, null)
                    }
                } catch (e: Exception) {
                    // Any failure in either path ends in ShareHelper.shareImage with the original
                    // file path.
                    Logger.logThrowable(e)
                    ShareHelper.shareImage(activity, url)
                }
            }
            ShareDialog.ShareTarget.WhatsApp -> {
                EventTracker.logEvent(activity, EventName.whartsapp_share, Pair("share_from", shareFrom))
                val file = File(url)
                // A missing file returns silently, before any URI is built or app launched.
                if (!file.exists()) {
                    return
                }
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    // The authority here is built from the running package name plus
                    // ".fileprovider", while the Twitter and SMS branches use a fixed authority
                    // string.
                    val authority  = activity.packageName + ".fileprovider"
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, authority, file))
                    intent.`package` = "com.whatsapp"
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Logger.info("no whatsapp")
                    AndroidUtils.openMarketPage(activity, "com.whatsapp")
                }
            }
            ShareDialog.ShareTarget.More -> {
                EventTracker.logEvent(activity, EventName.system_share, Pair("share_from", shareFrom))
                val file = File(url)
                if (!file.exists()) {
                    return
                }
                // Mirrors the link chooser, but attaches the file as an EXTRA_STREAM content URI
                // with a wildcard image type.
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "image/*"
                val authority  = activity.packageName + ".fileprovider"
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, authority, file))

                val dialog = ChooserDialog.newInstance(intent, object : ChooserDialog.Callback {
                    override fun onResolveInfo(resolveInfo: ResolveInfo) {
                    }

                })
                dialog.targets.add(ChooserDialog.Target.Facebook)
                dialog.targets.add(ChooserDialog.Target.Bluetooth)
                dialog.targets.add(ChooserDialog.Target.Messenger)
                dialog.targets.add(ChooserDialog.Target.Sms)
                dialog.targets.add(ChooserDialog.Target.Twitter)
                if (activity is AppCompatActivity) {
                    dialog.show(activity.supportFragmentManager, "intent_chooser")
                }
            }
            ShareDialog.ShareTarget.Copy -> {
                // A picture has nothing to copy; createView hides the button in this mode.
            }
        }
    }

    /**
     * Several link branches pass name to addShareParams as the source tag, so renaming a constant
     * changes the tag sent with the link.
     */
    enum class ShareTarget {
        Facebook,
        Twitter,
        Messenger,
        Sms,
        Copy,
        WhatsApp,
        More
    }

    /**
     * Link means "url" holds a web address. Picture means it holds a local file path, and the Copy
     * button is hidden.
     */
    enum class ShareContentType {
        Link,
        Picture
    }

    /**
     * The short overload passes null for title, content and image_url. This class reads only "url"
     * and "share_from" back; the full Bundle is also handed to BaseDialog.
     */
    companion object ShareFactory {
        fun create(
                activity: Activity,
                listener: ShareListener?,
                url: String,
                shareFrom: String?,
                shareContentType: ShareContentType): ShareDialog {
            return create(activity, listener, url, null, null, null, shareFrom, shareContentType)
        }

        fun create(
                activity: Activity,
                listener: ShareListener?,
                url: String,
                title: String?,
                content: String?,
                imageUrl: String?,
                shareFrom: String?,
                shareContentType: ShareContentType): ShareDialog {
            // These keys must match the strings that shareAsLink and sharePicture read, or the
            // lookups return null.
            val params = Bundle()
            params.putString("url", url)
            params.putString("title", title)
            params.putString("content", content)
            params.putString("image_url", imageUrl)
            params.putString("share_from", shareFrom)
            return ShareDialog(activity, params, shareContentType, listener)
        }
    }

    /**
     * Only the Facebook and Messenger callbacks in this class invoke these methods, and only after
     * the dialog has been dismissed.
     */
    interface ShareListener {
        fun onSuccess()
        fun onError()
        fun onCancel()
    }
}
