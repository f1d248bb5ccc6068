// Stand-in for the kotlin-android-extensions plugin: the views of layout item_list the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_list

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * Each id is declared for three receivers, Activity, Fragment and View, so the same view can be
 * reached from an activity, a fragment or an inflated view; the receiver goes to ViewFinder.find
 * unchanged.
 */
val Activity.rvImageSelection: RecyclerView get() = ViewFinder.find(this, R.id.rvImageSelection)
val Fragment.rvImageSelection: RecyclerView get() = ViewFinder.find(this, R.id.rvImageSelection)
val View.rvImageSelection: RecyclerView get() = ViewFinder.find(this, R.id.rvImageSelection)
/**
 * categoryText is a Button, so TextView calls such as setText apply to it as well.
 */
val Activity.categoryText: Button get() = ViewFinder.find(this, R.id.categoryText)
val Fragment.categoryText: Button get() = ViewFinder.find(this, R.id.categoryText)
val View.categoryText: Button get() = ViewFinder.find(this, R.id.categoryText)
