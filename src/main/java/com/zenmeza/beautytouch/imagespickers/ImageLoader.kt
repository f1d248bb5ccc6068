/*
 * Starts and stops the media-store image query under a FragmentActivity's loader manager, handing
 * results to the given callback.
 */
package com.zenmeza.beautytouch.imagespickers

import android.support.v4.app.FragmentActivity
import unnamed.ImageFolder
import unnamed.ImageItem

/* loads the images and their folders from the media store */
class ImageLoader(callback: ((images: List<ImageItem>, folders: List<ImageFolder>) -> Unit)) {

    private val cursorCallback = ImageCursorCallback(callback)

    fun startLoading(activity: FragmentActivity) {
        // Loader id 0 selects the unfiltered all-images query. initLoader reuses an existing
        // loader with this id instead of restarting it.
        activity.supportLoaderManager.initLoader(0, null, cursorCallback)
    }

    fun stopLoading(activity: FragmentActivity) {
        activity.supportLoaderManager.destroyLoader(0)
    }

    companion object
}
