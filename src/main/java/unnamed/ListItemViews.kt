package unnamed

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a list row of this RecyclerView (parent) without attaching it. */
fun ViewGroup.listItemView(@LayoutRes layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, this, false)
