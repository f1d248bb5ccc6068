// Stand-in for the kotlin-android-extensions plugin: the views of layout item_invite_message the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_invite_message.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * Each property passes this View and its id to ViewFinder.find on every read; nothing is kept
 * here.
 */
val View.ivIcon: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivIcon)
val View.tvTimeLabel: TextView get() = ViewFinder.find(this, R.id.tvTimeLabel)
val View.tvComment: TextView get() = ViewFinder.find(this, R.id.tvComment)
/**
 * line is typed as plain View, so callers get only View members such as visibility, not a widget
 * subtype.
 */
val View.line: View get() = ViewFinder.find(this, R.id.line)
val View.tvRedirect: TextView get() = ViewFinder.find(this, R.id.tvRedirect)
