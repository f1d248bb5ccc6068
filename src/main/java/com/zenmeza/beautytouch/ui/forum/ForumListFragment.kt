/*
 * Shows a vertical list of text rows, one for each cell tag whose text is non-empty. The view
 * fills first from the disk cache. A network request then replaces the rows and rewrites the
 * cache. Both paths go through showTags, which refills the tags list that TagAdapter reads. Each
 * row's tap calls onTagClick, which branches on the "from" argument read in onCreate.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.ui.TagSelectedEvent
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.CellForumTag
import unnamed.DiskCache

/**
 * The forum's cell tags (the list ForumTabsFragment caches under CACHE_KEY_CELL_FORUM_TAGS, fetched
 * again here). Opened from the composer ("create_forum") a tap hands the tag back on
 * "event_select_forum_tag" and closes; opened from the forum tabs a tap opens the tag's page.
 */
class ForumListFragment : BaseFragment() {
    @Inject lateinit var cacheManager: DiskCache
    @Inject lateinit var api: Api

    private var from: String? = null
    private val tags = mutableListOf<CellForumTag>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated reads cacheManager and api, because a lateinit field
        // throws if it is read before it is set.
        AppComponentHolder.getComponent().inject(this)
        from = arguments?.getString("from")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_forum_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvForumList).adapter = TagAdapter()
        // Cached tags show at once. A null cache result is ignored by showTags, so the list stays
        // empty until the request answers.
        showTags(cacheManager.getList(ForumTabsFragment.CACHE_KEY_CELL_FORUM_TAGS, CellForumTag::class.java))
        request(api.getCellForumTags(), {
            // A null data payload leaves both the cache and the shown rows as they were.
            it.data.data?.let { list ->
                cacheManager.putList(ForumTabsFragment.CACHE_KEY_CELL_FORUM_TAGS, list)
                showTags(list)
            }
        })
    }

    private fun showTags(list: List<CellForumTag>?) {
        list ?: return
        tags.clear()
        // Entries with null or empty text are dropped. For example, three tags where one has empty
        // text give two rows.
        tags.addAll(list.filter { !it.text.isNullOrEmpty() })
        // With no view, the tags list is still replaced but nothing is redrawn.
        view?.findViewById<RecyclerView>(R.id.rvForumList)?.adapter?.notifyDataSetChanged()
    }

    private fun onTagClick(tag: String) {
        if (from == "create_forum") {
            RxBus.get().post("event_select_forum_tag", TagSelectedEvent(tag))
            pop()
        } else {
            start(ForumTagFragment.newInstance(tag))
        }
    }

    private inner class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // This is 16dp in pixels. For example, density 2.0 gives 32 px of padding on every
            // side.
            val padding = (parent.resources.displayMetrics.density * 16).toInt()
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tag = tags[position].text.orEmpty()
            (holder.itemView as TextView).text = tag
            // The text shown in the row is what onTagClick passes on, to the composer event or to
            // ForumTagFragment.
            holder.itemView.setOnClickListener { onTagClick(tag) }
        }
    }

    companion object {
        /** from: "create_forum" when the composer picks its tag; null from the forum tabs. */
        fun newInstance(from: String? = null): ForumListFragment = ForumListFragment().apply {
            // A null from is stored too, so getString returns null and a tap opens the tag's page.
            arguments = Bundle().apply { putString("from", from) }
        }
    }
}
