// Stand-in for the kotlin-android-extensions plugin: the views of layout view_kol the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_kol.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.rvKol: RecyclerView get() = ViewFinder.find(this, R.id.rvKol)
val View.tvMoreKol: TextView get() = ViewFinder.find(this, R.id.tvMoreKol)
