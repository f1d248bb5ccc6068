// Stand-in for the kotlin-android-extensions plugin: the views of layout fragment_forum_tabs the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_forum_tabs

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.support.design.widget.TabLayout
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * Every read of these properties calls ViewFinder.find with this fragment and the matching R.id,
 * and nothing in this file stores the result between reads.
 */
val Fragment.tabLayoutForum: TabLayout get() = ViewFinder.find(this, R.id.tabLayoutForum)
val Fragment.vpForum: ViewPager get() = ViewFinder.find(this, R.id.vpForum)
val Fragment.ivOpenForumKind: ImageView get() = ViewFinder.find(this, R.id.ivOpenForumKind)
val Fragment.ivSendForum: ImageView get() = ViewFinder.find(this, R.id.ivSendForum)
