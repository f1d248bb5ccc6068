/*
 * Shows a page's full-screen video view in a separate container and restores the page afterwards,
 * while handing the bridge settings to BridgeChromeClient. onShowCustomView adds the view and asks
 * the host Activity for landscape. onHideCustomView removes the view, answers the WebView's
 * callback and returns to portrait. One custom view is held at a time, in customView together with
 * its callback.
 */
package com.zenmeza.period.jsbridge.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import unnamed.BridgeChromeClient

open class VideoChromeClient(
        mWebviewContentView: View,
        mVideoViewContainer: ViewGroup, loadingView: View?,
        jsInterfaceName: String?,
        bridgeClass: Class<*>?,
        headerMap: Map<String, String?>?,
        allowedHosts: List<String?>?) : BridgeChromeClient(jsInterfaceName, bridgeClass, headerMap, allowedHosts) {

    private val contentView: View = mWebviewContentView
    private val videoContainer: ViewGroup = mVideoViewContainer
    private val loadingView: View? = loadingView
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Sets the owning Activity to landscape on true and portrait on false; it does nothing when
     * the content view's context is not an Activity.
     */
    private var orientationCallback: ((landscape: Boolean) -> Unit)? = {
        (contentView.context as? Activity)?.run {
            if (it) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun getVideoLoadingProgressView(): View {
        return if (loadingView != null) {
            // The host's loading view is made visible each time WebView asks for one; without it,
            // the platform default is used.
            loadingView.visibility = View.VISIBLE
            loadingView
        } else {
            super.getVideoLoadingProgressView()
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        if (customView != null) { // A view is already shown: hide it and decline the new one
            onHideCustomView()
            // A second request therefore ends with no custom view shown at all.
            callback.onCustomViewHidden()
        } else {
            customView = view
            customViewCallback = callback
            videoContainer.visibility = View.VISIBLE
            // The video view fills the container.
            videoContainer.addView(customView, ViewGroup.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
            orientationCallback?.invoke(true)

        }
    }

    /**
     * The requested orientation is ignored, and the two-argument path requests landscape.
     */
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback) {
        onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        try {
            // Returning early makes a repeated hide harmless: the callback is not answered twice
            // and the orientation stays as it is.
            if (customView == null) {
                return
            }
            videoContainer.removeView(customView)
            videoContainer.visibility = View.INVISIBLE
            contentView.visibility = View.VISIBLE
            customViewCallback?.onCustomViewHidden()
            customView = null
            customViewCallback = null
            // Portrait is requested only after the state has been cleared, so a later show starts
            // fresh.
            orientationCallback?.invoke(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
