// Stand-in for the kotlin-android-extensions plugin: the views of layout fragment_user_list the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_list

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val Fragment.toolbar: BeautyTouchToolbar get() = ViewFinder.find(this, R.id.toolbar)
val Fragment.srlList: SwipeRefreshLayout get() = ViewFinder.find(this, R.id.srlList)
val Fragment.rvList: RecyclerView get() = ViewFinder.find(this, R.id.rvList)
