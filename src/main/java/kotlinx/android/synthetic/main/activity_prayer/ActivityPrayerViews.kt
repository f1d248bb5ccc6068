// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// activity_prayer that the code reads through "import kotlinx.android.synthetic.main.activity_prayer.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_prayer

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val Activity.ivBackground: ImageView get() = ViewFinder.find(this, R.id.ivBackground)
val Activity.prayerViewPager: ViewPager get() = ViewFinder.find(this, R.id.prayerViewPager)

val Fragment.ivBackground: ImageView get() = ViewFinder.find(this, R.id.ivBackground)
val Fragment.prayerViewPager: ViewPager get() = ViewFinder.find(this, R.id.prayerViewPager)

val View.ivBackground: ImageView get() = ViewFinder.find(this, R.id.ivBackground)
val View.prayerViewPager: ViewPager get() = ViewFinder.find(this, R.id.prayerViewPager)
