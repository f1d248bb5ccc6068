/*
 * Builds Facebook share content from a url or a bitmap and shows it in the SDK's share dialog or
 * Messenger dialog. Link shares to Facebook find their callback manager on the activity through
 * CallbackManagerOwner, while the other three methods take one as an argument. With no manager the
 * callback is never registered, so the dialog still opens but no result is reported.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.MessageDialog
import com.facebook.share.widget.ShareDialog as FacebookShareDialog

/**
 * Shares a link or a photo to Facebook or Messenger through the Facebook SDK's dialogs. The
 * callback gets its answer only when a [CallbackManager] is given, which the activity feeds its
 * activity results.
 */
object FacebookHelper {

    /**
     * Uri.parse does not validate the url, so malformed text still builds content that the dialog
     * receives as is.
     */
    @JvmStatic
    fun buildShareContent(url: String): ShareLinkContent =
            ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build()

    /** Shares [url] to Facebook; the callback manager is the activity's when it keeps one. */
    @JvmStatic
    fun shareFacebookLink(activity: Activity, url: String, callback: FacebookCallback<Sharer.Result>) {
        // The callback is registered before show so that this dialog's result reaches it through
        // the activity's callback manager.
        val dialog = FacebookShareDialog(activity)
        (activity as? CallbackManagerOwner)?.callbackManager?.let { dialog.registerCallback(it, callback) }
        dialog.show(buildShareContent(url))
    }

    @JvmStatic
    fun shareMessengerLink(activity: Activity, callbackManager: CallbackManager?, content: ShareLinkContent,
                           callback: FacebookCallback<Sharer.Result>) {
        showMessenger(activity, callbackManager, content, callback)
    }

    @JvmStatic
    fun sharePhotoToFacebook(activity: Activity, callbackManager: CallbackManager?, bitmap: Bitmap,
                             callback: FacebookCallback<Sharer.Result>) {
        val dialog = FacebookShareDialog(activity)
        callbackManager?.let { dialog.registerCallback(it, callback) }
        dialog.show(buildPhotoContent(bitmap))
    }

    @JvmStatic
    fun sharePhotoToMessenger(activity: Activity, callbackManager: CallbackManager?, bitmap: Bitmap,
                              callback: FacebookCallback<Sharer.Result>) {
        showMessenger(activity, callbackManager, buildPhotoContent(bitmap), callback)
    }

    /**
     * The bitmap is attached directly as a single photo, and this code writes nothing to storage.
     */
    private fun buildPhotoContent(bitmap: Bitmap): SharePhotoContent =
            SharePhotoContent.Builder()
                    .addPhoto(SharePhoto.Builder().setBitmap(bitmap).build())
                    .build()

    /**
     * Both Messenger paths use this method, so link and photo content go through the same
     * registration and show steps.
     */
    private fun showMessenger(activity: Activity, callbackManager: CallbackManager?, content: ShareContent<*, *>,
                              callback: FacebookCallback<Sharer.Result>) {
        val dialog = MessageDialog(activity)
        callbackManager?.let { dialog.registerCallback(it, callback) }
        dialog.show(content)
    }
}
