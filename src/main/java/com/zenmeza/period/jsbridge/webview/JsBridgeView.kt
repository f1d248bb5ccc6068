/*
 * A FrameLayout that inflates a layout containing a CustomWebview. It attaches a chrome client and
 * a page client to that view and passes page events to optional callbacks that the host assigns.
 * Subclasses supply the JavaScript bridge name, class, extra parameters and whitelist, which are
 * handed to VideoChromeClient, along with the dialog labels and the caller used for image picking.
 * When a page asks for a file, onShowFileChooser stores the WebView's callback and
 * showImageChooser offers a camera or gallery choice. The ImageFileSelector callback then answers
 * the stored callback and clears it. A successful pick, an error, a cancelled dialog and a missing
 * window each answer the pending callback, so the page is not left waiting.
 */
package com.zenmeza.period.jsbridge.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.sw926.imagefileselector.ErrorResult
import com.sw926.imagefileselector.ImageFileSelector
import com.zenmeza.period.R
import java.io.File

/**
 * The abstract members must be usable during construction, because init builds ChromeClient, which
 * reads them as constructor arguments.
 */
abstract class JsBridgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Every callback is optional and is invoked with ?. syntax, so a null callback turns that
     * event into a no-op.
     */
    var selectImageErrorCallback: ((ErrorResult) -> Unit)? = null
    var titleChangeCallback: ((String) -> Unit)? = null
    var progressChangeCallback: ((Int) -> Unit)? = null
    var pageFinishedCallback: (() -> Unit)? = null
    var pageStartCallback: (() -> Unit)? = null
    /**
     * Its Boolean result becomes the return value of shouldOverrideUrlLoading. When it is unset,
     * false is returned and the WebView loads the URL itself.
     */
    var overrideUrlCallback: ((WebView?, String?) -> Boolean)? = null
    var onReceivedErrorCallback: ((WebView?, Int, String?, String?) -> Unit)? = null
    var toggledFullscreenCallback: ((Boolean) -> Unit)? = null

    /**
     * This is created in init only after inflation, because its superclass arguments come from
     * findViewById on the inflated layout.
     */
    private val chromeClient: ChromeClient

    abstract val injectedName: String
    abstract val injectClass: Class<*>
    abstract val injectExtraParam: Map<String, String>
    abstract val injectWhiteList: List<String>
    abstract val cameraText: String
    abstract val galleryText: String
    /**
     * This is checked with is-Activity and is-Fragment tests. Any other value makes a dialog
     * choice start nothing.
     */
    abstract val selectImageCaller: Any?

    private val imageSelector: ImageFileSelector

    init {
        // Inflation must come first, because every later findViewById for webView,
        // layoutWebContent, videoLayout and progressbar depends on it.
        inflate(context, R.layout.view_webview, this)
        // ChromeClient 需要在布局加载后创建
        chromeClient = ChromeClient()
        with(findViewById<CustomWebview>(R.id.webView)) {
            webChromeClient = chromeClient
            webViewClient = PageClient()
        }
        // Cookies are enabled process-wide through the CookieManager singleton, not just for this
        // view.
        CookieManager.getInstance().setAcceptCookie(true)

        // The selector is created and its callback registered before any file chooser request can
        // arrive, so results always have a handler.
        imageSelector = ImageFileSelector(context)
        setupImageSelector()
        // setting
        configureSettings(findViewById<CustomWebview>(R.id.webView).settings)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(settings: WebSettings) {
        // Any exception from a settings setter is printed and swallowed. Settings applied before
        // the failing call stay in effect, and the ones after it are skipped.
        try {
            settings.run {
                javaScriptEnabled = true
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
                javaScriptCanOpenWindowsAutomatically = true
                pluginState = WebSettings.PluginState.ON
                setAppCacheEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true

                loadWithOverviewMode = true
                useWideViewPort = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This looks the view up by id on every access instead of caching it.
     */
    val webView: CustomWebview
        get() = findViewById(R.id.webView)

    /**
     * 供外部调用以添加额外的 `User-Agent` 内容
     *
     * @param userAgent  `User-Agent` 尾部附加值
     */
    fun setExtraUserAgent(userAgent: String) {
        // Example: a current agent "UA" and an argument "App/1" give "UA App/1". Each call appends
        // again, so calling twice adds the suffix twice.
        val currentUserAgent = findViewById<CustomWebview>(R.id.webView).settings?.userAgentString
        findViewById<CustomWebview>(R.id.webView).settings?.userAgentString = "${currentUserAgent}" + " ${userAgent}"
    }

    /* Chrome 客戶端 */
    private inner class ChromeClient : VideoChromeClient(
        findViewById(R.id.layoutWebContent),
        findViewById(R.id.videoLayout),
        findViewById(R.id.progressbar),
        injectedName,
        injectClass,
        injectExtraParam,
        injectWhiteList
    ) {
        /**
         * 处理 WebView 的文件选择.
         *
         * @param webView                   WebView
         * @param filePathCallback          文件路径回调
         * @param fileChooserParams         文件选择器参数
         * @return `boolean`                `true`
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // The callback is kept so the selector callbacks or the dialog's cancel listener can
            // answer it later.
            filesCallback = filePathCallback
            showImageChooser()
            // Returning true tells the WebView that the callback will be answered.
            return true
        }

        /**
         * 处理页面加载进度.
         *
         * @param view              WebView
         * @param newProgress       Progress 百分比
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // This forwards the 0–100 percentage after the superclass has handled it.
            progressChangeCallback?.invoke(newProgress)
        }

        /**
         * 处理 WebView 的 Title.
         *
         * @param view      WebView
         * @param title     Title
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            titleChangeCallback?.invoke(title)
        }

        /**
         * 处理调整缓存空间的回调.
         *
         * @param requiredStorage   需要存储空间
         * @param quota             缓存配额
         * @param quotaUpdater      QuotaUpdater
         */
        override fun onReachedMaxAppCacheSize(
            requiredStorage: Long,
            quota: Long,
            quotaUpdater: WebStorage.QuotaUpdater
        ) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)
            // This grants twice the requested size. For example, a request of 5,000,000 bytes
            // results in a quota of 10,000,000.
            quotaUpdater.updateQuota(requiredStorage * 2)
        }

        /**
         * WebView Window 关闭时, 结束所在的 Activity
         *
         * @param window    WebView
         */
        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
            // When the view is not hosted directly by an Activity context, closing the window
            // finishes nothing.
            context.let {
                if (it is Activity) {
                    it.finish()
                }
            }
        }
    }

    /* Page 客戶端 */
    private inner class PageClient : WebViewClient() {
        /**
         * 处理页面进行加载时的动作.
         *
         * @param view          WebView
         * @param url           页面网址
         * @param favicon       网站图标
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageStartCallback?.invoke()
        }

        /**
         * 处理页面完成后的动作.
         *
         * @param view      WebView
         * @param url       页面网址
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The title is reported again here, so listeners get the final page title even if
            // onReceivedTitle was not called.
            titleChangeCallback?.invoke(view.title)
            pageFinishedCallback?.invoke()
        }

        /**
         * 处理网址的改向.
         *
         * @param view      WebView
         * @param url       准备加载的网址
         * @return          是否拦截该网址
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // False lets the WebView continue loading. True means the host has handled the URL.
            return overrideUrlCallback?.invoke(view, url) ?: false
        }

        /**
         * 处理页面加载出错时的异常.
         *
         * @param view          WebView
         * @param errorCode     错误代码
         * @param description   错误描述
         * @param failingUrl    异常的网址
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // The superclass is not called, so error handling is left entirely to the host
            // callback.
            onReceivedErrorCallback?.invoke(view, errorCode, description, failingUrl)
        }
    }

    private fun setupImageSelector() {
        imageSelector.run {
            /*
             选择相片的尺寸参数.
              */
            setOutPutImageSize(1000, 1000)
            /*
             照片选择回调.
              */
            setCallback(object : ImageFileSelector.Callback {
                // 照片选择成功, 回传文件路径.
                override fun onSuccess(file: String) {
                    // 處理 - 單個檔案的回傳.
                    if (fileCallback != null) {
                        // The single-Uri callback is checked first. When both callbacks are set,
                        // only it is answered.
                        fileCallback?.onReceiveValue(Uri.fromFile(File(file)))   // 回傳選取結果.
                        fileCallback = null
                    }
                    // 處理 - 多個檔案的回傳.
                    else if (filesCallback != null) {
                        // Only one file comes back, so the array callback receives a
                        // single-element array.
                        val uris = arrayOf(Uri.fromFile(File(file)))
                        filesCallback?.onReceiveValue(uris)
                        // Clearing after answering ensures a later result cannot reach the same
                        // callback a second time.
                        filesCallback = null
                    }
                }

                // 照片选择异常.
                override fun onError(errorResult: ErrorResult) {
                    // Both pending callbacks get null, which the WebView treats as no selection.
                    // After that, the host is told why.
                    fileCallback?.onReceiveValue(null)
                    fileCallback = null
                    filesCallback?.onReceiveValue(null)
                    filesCallback = null

                    selectImageErrorCallback?.invoke(errorResult)
                }
            })
        }
    }

    /**
     * 网页文件选择的回调.
     */
    private var fileCallback: ValueCallback<Uri>? = null
    /**
     * This holds the callback from onShowFileChooser until a result, an error or a cancel answers
     * it.
     */
    private var filesCallback: ValueCallback<Array<Uri>>? = null

    private fun showImageChooser() {
        // 仅在 Activity 的窗口已附加时显示选择对话框
        this.context.let {
            // 獲取當前 Activity 的 DecorView
            if (it is Activity) {
                val decorView = it.window.decorView
                // A null window token means the window is not attached, so a dialog could not be
                // shown. The request is answered with null at once.
                if (decorView.windowToken == null) {
                    // 窗口尚未附加
                    filesCallback?.onReceiveValue(null)
                    filesCallback = null
                    return
                }
            } else {
                // A context that is not an Activity cannot host the dialog, so the request is
                // refused with null.
                filesCallback?.onReceiveValue(null)
                filesCallback = null
                return
            }

            // Item 0 is cameraText and any other index is galleryText, matching the array order.
            val builder = AlertDialog.Builder(it).setItems(arrayOf(cameraText, galleryText)) { dialog, which ->
                // 取出呼叫者
                val callerActivity = selectImageCaller
                // 取出選擇結果
                if (which == 0) {
                    // case 1: 選擇相機拍攝的照片
                    if (callerActivity is Activity) {
                        // The Activity and Fragment branches make the same call because the
                        // selector takes either caller type.
                        imageSelector.takePhoto(callerActivity, 0x191)
                    } else if (callerActivity is Fragment) {
                        imageSelector.takePhoto(callerActivity, 0x191)
                    }
                } else {
                    // case 2: 選擇相簿的照片
                    if (callerActivity is Activity) {
                        imageSelector.selectImage(callerActivity, 0x192)
                    } else if (callerActivity is Fragment) {
                        imageSelector.selectImage(callerActivity, 0x192)
                    }
                }
            }

            builder.create().run {
                // Only cancelling, through back or an outside touch, answers the callbacks here.
                // Picking an item leaves them for the selector's onSuccess or onError.
                setOnCancelListener {
                    fileCallback?.onReceiveValue(null)
                    fileCallback = null
                    filesCallback?.onReceiveValue(null)
                    filesCallback = null
                }
                show()
            }
        }
    }
}
