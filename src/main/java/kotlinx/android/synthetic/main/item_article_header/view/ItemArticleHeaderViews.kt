// Stand-in for the removed kotlin-android-extensions plugin: the views of layout item_article_header
// that the code reads through "import kotlinx.android.synthetic.main.item_article_header.view.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_article_header.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * These pass the View they are called on, such as an item's inflated root, to ViewFinder.find on
 * every read.
 */
val View.tvArticleTitle: TextView get() = ViewFinder.find(this, R.id.tvArticleTitle)
/**
 * ivAvatar and tvName are also declared, with the same types, in the item_user.view package; the
 * import decides which one a caller uses.
 */
val View.ivAvatar: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivAvatar)
val View.tvName: TextView get() = ViewFinder.find(this, R.id.tvName)
val View.tvTime: TextView get() = ViewFinder.find(this, R.id.tvTime)
val View.tvZanCount: TextView get() = ViewFinder.find(this, R.id.tvZanCount)
val View.tvPlusOne: TextView get() = ViewFinder.find(this, R.id.tvPlusOne)
val View.followView: FollowView get() = ViewFinder.find(this, R.id.followView)
