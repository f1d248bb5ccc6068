/*
 * A single row for a forum kind that inflates its own layout, fills in icon and title when kind is
 * set, and toggles the check image through setSelect. Child views are reached through v, which
 * caches findViewById results by id.
 */
package com.zenmeza.beautytouch.ui.forum

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import unnamed.ForumKind
import unnamed.load

class ForumKindView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var kind: ForumKind? = null
        set(value) {
            field = value
            value?.let {
                // Setting null keeps the previously shown icon and title.
                v<SimpleDraweeView>(R.id.ivKind)!!.load(it.icon, 42)
                v<TextView>(R.id.tvTitle)!!.text = it.name
            }
        }

    private var selected = false

    init {
        LayoutInflater.from(context).inflate(2131427646, this)
    }

    fun setSelect(select: Boolean) {
        selected = select
        v<ImageView>(R.id.ivSel)!!.isSelected = select
    }

    /**
     * Initialised after the init block; init never calls v, so the cache exists before any caller
     * uses it.
     */
    private val viewCache = HashMap<Int, View?>()

    fun <T : View> v(id: Int): T? {
        return viewCache[id] as T? ?: run {
            val view = findViewById<T?>(id)
            viewCache.put(id, view)
            view
        }
    }
}
