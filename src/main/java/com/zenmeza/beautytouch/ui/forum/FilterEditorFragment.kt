/*
 * openEditor packs a selection's filter list and index into the fragment's arguments, and onCreate
 * reads them back. onCreateView builds a square preview over a scrolling row with one label per
 * FilterType. showCurrent redraws the current picture with its filter and bolds the matching
 * label. Label taps change the current entity's filterType in place, and a back press publishes
 * the edited list to the activity's FilterViewModel.
 */
package com.zenmeza.beautytouch.ui.forum

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.BaseBottomSheet
import unnamed.BaseFragment
import unnamed.FilterEntity
import unnamed.FilterFactory
import unnamed.FilterPostprocessor
import unnamed.FilterSelection
import unnamed.FilterType
import unnamed.load

/** Opens the filter editor on selection; the edited list comes back through FilterViewModel. */
fun BaseFragment.openEditor(selection: FilterSelection) {
    openFragment(FilterEditorFragment.newInstance(selection))
}

/**
 * Picks a filter for each picture of a post: the picture shown through the chosen filter, a row of
 * the filters under it; a tap on the picture goes to the next one. Closing hands the list back.
 */
class FilterEditorFragment : BaseBottomSheet() {

    companion object {
        fun newInstance(selection: FilterSelection) = FilterEditorFragment().apply {
            arguments = Bundle().apply {
                // These keys must match the ones onCreate reads.
                putParcelableArrayList("filters", selection.items)
                putInt("index", selection.index)
            }
        }
    }

    private var items = ArrayList<FilterEntity>()
    private var index = 0
    private var preview: SimpleDraweeView? = null
    private var filterRow: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the list is empty and showCurrent returns early, so the preview stays
        // blank.
        items = arguments?.getParcelableArrayList<FilterEntity>("filters") ?: ArrayList()
        // The index is not checked against the list size. getOrNull turns an out-of-range index
        // into no picture and no-op label taps.
        index = arguments?.getInt("index") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val ctx = inflater.context
        // The preview is square at the full screen width: a 1080 px screen gives 1080 × 1080.
        val size = ctx.resources.displayMetrics.widthPixels
        preview = SimpleDraweeView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            setOnClickListener {
                if (items.isNotEmpty()) {
                    // Wraps around: with 3 pictures, index 2 goes back to 0.
                    index = (index + 1) % items.size
                    showCurrent()
                }
            }
        }
        filterRow = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val scroller = HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            addView(filterRow)
        }
        // Each label's tag holds its FilterType constant, which showCurrent compares to mark the
        // chosen one.
        FilterType.values().forEach { type ->
            filterRow?.addView(TextView(ctx).apply {
                text = type.name
                tag = type
                // 12 dp in pixels: density 3 gives 36 px on each side.
                val padding = (ctx.resources.displayMetrics.density * 12).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // This writes into the entity in items itself, so the choice is already in the
                    // list that onBackPressed hands back.
                    items.getOrNull(index)?.filterType = type
                    showCurrent()
                }
            })
        }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview)
            addView(scroller)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because showCurrent needs both preview and filterRow to exist.
        showCurrent()
    }

    private fun showCurrent() {
        val ctx = context ?: return
        val item = items.getOrNull(index) ?: return
        preview?.load {
            url(item.origin)
            // A null filterType, or a factory returning null, yields no postprocessor, so the
            // picture loads unfiltered.
            postprocessor(item.filterType?.let { type ->
                FilterFactory.createFilter(type, ctx)?.let { FilterPostprocessor(ctx, it, key = type.name) }
            })
        }
        val row = filterRow ?: return
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as? TextView)?.let {
                // An entity with no filter counts as NORMAL, so the NORMAL label is the one
                // highlighted.
                val chosen = it.tag == (item.filterType ?: FilterType.NORMAL)
                it.isSelected = chosen
                it.setTypeface(null, if (chosen) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Stored in the activity-scoped ViewModel so CreateForumFragment, in the same activity,
        // sees the list. The list is published here, on back press.
        activity?.let { ViewModelProviders.of(it).get(FilterViewModel::class.java).filters.value = items }
        return super.onBackPressed()
    }
}
