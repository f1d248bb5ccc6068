/*
 * Shows tag labels in one horizontal LinearLayout with the scrollbar hidden; outside the layout
 * editor it injects itself, and setData rebuilds the labels from a PostTag list.
 */
package com.zenmeza.beautytouch.ui.forumhot

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.beautytouch.data.Api
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.DiskCache
import unnamed.EventName
import unnamed.EventTracker
import unnamed.PostTag
import unnamed.UserHelper

/**
 * A row of forum tags (the hot tags over the forum, the tags of the editor's picks); a tap opens
 * the tag's page.
 */
class ForumTagView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var cacheManager: DiskCache

    @Inject
    lateinit var userHelper: UserHelper

    /**
     * Declared before init so it exists when init adds it; Kotlin runs property initializers and
     * init blocks in source order.
     */
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
        if (!isInEditMode) {
            AppComponentHolder.getComponent().inject(this)
        }
    }

    fun setData(tags: List<PostTag>) {
        row.removeAllViews()
        // Converts 8dp to pixels and truncates, e.g. density 1.5 gives 12 px on every side.
        val padding = (resources.displayMetrics.density * 8).toInt()
        tags.forEach { tag ->
            row.addView(TextView(context).apply {
                text = tag.name?.let { "#$it" }
                setPadding(padding, padding, padding, padding)
                setOnClickListener { v ->
                    EventTracker.track(v.context, EventName.forum_tag_click, "type" to "hot")
                    // The event is logged even for a tag without a url; such a tap navigates
                    // nowhere.
                    tag.url?.let { AppNavigator.openUrl(v.context, it) }
                }
            })
        }
    }
}
