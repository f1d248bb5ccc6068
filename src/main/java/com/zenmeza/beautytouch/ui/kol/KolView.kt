/*
 * A frame view that inflates its own layout, shows a horizontal list of authors through KolAdapter
 * and offers a "more" link to the full author list. The `from` tag stored by showKolUsers is read
 * when the link is clicked, so the logged event uses the latest call's value. Before any call the
 * tag is "article".
 */
package com.zenmeza.beautytouch.ui.kol

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmeza.beautytouch.ui.user.UserListFragment
import com.zenmeza.common.data.model.Author
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.view_kol.view.*
import unnamed.EventName
import unnamed.launchFragmentFromContext
import unnamed.logEvent
import unnamed.onThrottledClick

class KolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var from: String = "article"

    /**
     * Created on first use and reused by every showKolUsers call.
     */
    val manager: LinearLayoutManager by lazy {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_kol, this)
        findViewById<TextView>(R.id.tvMoreKol).onThrottledClick {
            context.logEvent(EventName.more_kol, "type" to from)
            launchFragmentFromContext(context, UserListFragment.newInstance(isKol = true))
        }
    }

    fun showKolUsers(from: String, kolUsers: List<Author>) {
        this.from = from
        // -1 is MATCH_PARENT, so the list spans the full width of this view.
        rvKol.layoutParams.width = -1
        rvKol.layoutManager = manager
        // Each call builds a new adapter, replacing the previous list completely.
        val adapter = KolAdapter(from, kolUsers)
        rvKol.adapter = adapter
    }
}
