package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmeza.period.R

/**
 * What a list shows while it has nothing: a hint for [type] (BaseCommentFragment.EMPTY_NO_COMMENTS,
 * a page without comments).
 */
class EmptyView(context: Context, val type: Int) : FrameLayout(context) {
    init {
        addView(TextView(context).apply {
            setText(R.string.empty_no_comments)
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
