/*
 * Builds a WebView with scripts, storage and cookies enabled, which a host sets up through
 * configure. A config block supplies the bridge settings, and these go to a chrome client that
 * also handles full-screen video, page progress and titles. A file input on the page reaches this
 * view through that client and opens a two-item source dialog. The host's onSelectImage handler
 * receives the choice. onFileSelected then returns the file to the page, or a null file cancels
 * the request.
 */
package com.zenmeza.period.jsbridge.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import java.io.File

class JsBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CustomWebview(context, attrs, defStyleAttr) {

    /**
     * One config object lives for the view's lifetime, so a second configure call keeps values
     * from the first block unless that block overwrites them.
     */
    private var config: BridgeConfig = BridgeConfig()

    init {
        // CookieManager is process-wide, so this enables cookies for every WebView in the app, not
        // only this one.
        CookieManager.getInstance().setAcceptCookie(true)

        val settings = settings
        applySettings(settings)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        }
    }

    fun configure(webContent: View,
                  videoContainer: ViewGroup,
                  loadingProgress: View?,
                  init: BridgeConfig.() -> Unit) {
        // The block runs before the chrome client is built, so values set in it are the ones
        // passed on; any field left unset stays null.
        init.invoke(config)
        customViewContainer = videoContainer
        customView = loadingProgress
        // The client gets the config values as they are at this moment; reassigning a config field
        // later does not reach it.
        setWebChromeClient(FileChooserChromeClient(webContent,
                videoContainer,
                loadingProgress,
                config.jsInterfaceName,
                config.bridgeClass,
                config.headerMap,
                config.allowedHosts))
    }

    fun setExtraUserAgent(userAgent: String) {
        // Appends the extra agent after the current string with a space between, so each call adds
        // it again.
        settings?.userAgentString.let {
            settings?.userAgentString =  "$it $userAgent"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun applySettings(settings: WebSettings) {
        // If any setter throws, the remaining ones are skipped and the exception is only printed.
        try {
            settings.javaScriptEnabled = true // access JavaScript script on web
            settings.allowFileAccess = true // access data from sdcard
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.javaScriptCanOpenWindowsAutomatically = true // JS can open windows automatically.
            settings.pluginState = WebSettings.PluginState.ON // support plugin on Web
            settings.setAppCacheEnabled(true) // support Cache on this WebView.
            settings.domStorageEnabled = true // enabled to use local Storage.
            settings.databaseEnabled = true // enabled to use local database
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Filled by configure's block: the first four values go to the chrome client and the two
     * labels to the source dialog.
     */
    class BridgeConfig {
        var jsInterfaceName: String? = null
        var allowedHosts: List<String>? = null
        var bridgeClass: Class<*>? = null
        var headerMap: Map<String, String>? = null

        /**
         * Labels for the dialog items: index 0 means camera and index 1 means gallery.
         */
        var firstItemLabel: String? = null
        var secondItemLabel: String? = null
    }

    /**
     * Shows only when the context is an Activity whose window has a token; otherwise the pending
     * file callbacks are answered with null at once.
     */
    private fun showSourceDialog() {
        (this@JsBridgeWebView.context as? Activity)?.apply {
            this.window.decorView.windowToken?.let {
                AlertDialog.Builder(this@JsBridgeWebView.context)
                        .setItems(arrayOf(config.firstItemLabel, config.secondItemLabel)) { _, index ->
                            if (index == 0) { // Take photo
                                // Picking an item only reports the choice; the page's callback
                                // stays pending until onFileSelected or onImageSelected is called.
                                selectImageCallback?.invoke(true)
                            } else { // Choose photo
                                selectImageCallback?.invoke(false)
                            }
                        }
                        .create()
                        .also { dialog: AlertDialog ->
                            dialog.setOnCancelListener { _: DialogInterface? ->
                                singleFileCallback?.onReceiveValue(null)
                                // Cancelling the dialog answers both pending callbacks with null
                                // and clears them, so the page's chooser is released.
                                singleFileCallback = null
                                multiFileCallback?.onReceiveValue(null)
                                multiFileCallback = null
                            }
                        }
                        .show()
                // Returning skips the null answer below, leaving the callbacks for the dialog's
                // choice or its cancel.
                return
            }
        }
        onFileSelected(null)
    }

    private var singleFileCallback: ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser and held until onFileSelected or the dialog's cancel answers it.
     */
    private var multiFileCallback: ValueCallback<Array<Uri>>? = null

    private var titleCallback: ((String) -> Unit)? = null
    private var progressCallback: ((Int) -> Unit)? = null
    /**
     * Receives true for camera and false for gallery.
     */
    private var selectImageCallback: ((selectCamera: Boolean) -> Unit)? = null

    /**
     * These public setters wrap fields that the chrome client reads at event time, so a handler
     * set after configure still takes effect.
     */
    var onReceivedTitle: ((String) -> Unit)?
        get() = titleCallback
        set(v) {
            titleCallback = v
        }

    var onProgressChanged: ((Int) -> Unit)?
        get() = progressCallback
        set(v) {
            progressCallback = v
        }

    var onSelectImage: ((selectCamera: Boolean) -> Unit)?
        get() = selectImageCallback
        set(v) {
            selectImageCallback = v
        }

    /**
     * Answers whichever callbacks are pending: the single one gets the file's Uri and the multi
     * one a one-element array. Both are then cleared, so neither is answered twice. A null file
     * answers both with null.
     */
    fun onFileSelected(file: File?) {
        file?.let {
            Uri.fromFile(file).let {
                singleFileCallback?.onReceiveValue(it)
                multiFileCallback?.onReceiveValue(arrayOf(it))
                multiFileCallback = null
                singleFileCallback = null
            }
        } ?: kotlin.run {
            singleFileCallback?.onReceiveValue(null)
            multiFileCallback?.onReceiveValue(null)
            multiFileCallback = null
            singleFileCallback = null
        }

    }

    /** The form ArticleDetailFragment calls: same as onFileSelected. */
    fun onImageSelected(file: File?) = onFileSelected(file)

    private var customView: View? = null

    private var customViewContainer: ViewGroup? = null

    /**
     * Inner so it can store this view's pending file callback and forward progress and title to
     * this view's handlers.
     */
    private inner class FileChooserChromeClient(
            webContent: View,
            videoContainer: ViewGroup, loadingView: View?,
            jsInterfaceName: String?,
            bridgeClass: Class<*>?,
            headerMap: Map<String, String?>?,
            allowedHosts: List<String?>?) : VideoChromeClient(webContent, videoContainer,
            loadingView, jsInterfaceName, bridgeClass, headerMap, allowedHosts) {

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            // Keeps the page's callback for later; showSourceDialog either answers it with null at
            // once or leaves it for the dialog.
            multiFileCallback = filePathCallback
            showSourceDialog()

            // Returning true tells WebView that this client owns the callback, so the page waits
            // until it is answered.
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // newProgress is the page's load progress, from 0 to 100, passed on after the base
            // handling.
            progressCallback?.invoke(newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

            titleCallback?.invoke(title)
        }

        override fun onReachedMaxAppCacheSize(spaceNeeded: Long, totalUsedQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater)
            // Grants twice the space needed; for example, spaceNeeded 5 MB sets a 10 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2)
        }

        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
            (window.context as? Activity)?.run {
                // Closing the page's window finishes the host Activity, but only when the
                // WebView's context is an Activity.
                finish()
            }
        }
    }
}
