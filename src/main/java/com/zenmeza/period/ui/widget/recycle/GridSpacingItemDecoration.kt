package com.zenmeza.period.ui.widget.recycle

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Equal gaps of spacing pixels between the cells of a grid of spanCount columns (no gap at the
 * outer edges).
 */
class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
