/*
 * A WebView that can carry one tag object through a weak reference, so the tag does not keep that
 * object alive and reads as null once it has been collected.
 */
package com.zenmeza.period.jsbridge.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import java.lang.ref.WeakReference

open class CustomWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WebView(context, attrs, defStyleAttr) {

    private var tagReference: WeakReference<Any>? = null

    fun setTagObject(any: Any) {
        tagReference = WeakReference(any)
    }

    fun getTagObject(): Any? = tagReference?.get()

}
