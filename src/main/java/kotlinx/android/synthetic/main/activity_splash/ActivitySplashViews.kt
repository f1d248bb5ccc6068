// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// activity_splash that the code reads through "import kotlinx.android.synthetic.main.activity_splash.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * Every read calls ViewFinder.find with the receiver and the id of the same name. Nothing is
 * stored in these properties, so each read returns whatever find gives at that moment.
 */
val Activity.flContainer: FrameLayout get() = ViewFinder.find(this, R.id.flContainer)
/**
 * ivSplashImage is typed as the Fresco drawee view, so callers get its image-loading methods
 * without a cast.
 */
val Activity.ivSplashImage: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivSplashImage)
val Activity.layoutSplashImage: FrameLayout get() = ViewFinder.find(this, R.id.layoutSplashImage)
val Activity.tvSkip: TextView get() = ViewFinder.find(this, R.id.tvSkip)

/**
 * The Fragment receivers let the same four names be used inside fragment code; which view they
 * resolve to is decided by ViewFinder.find.
 */
val Fragment.flContainer: FrameLayout get() = ViewFinder.find(this, R.id.flContainer)
val Fragment.ivSplashImage: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivSplashImage)
val Fragment.layoutSplashImage: FrameLayout get() = ViewFinder.find(this, R.id.layoutSplashImage)
val Fragment.tvSkip: TextView get() = ViewFinder.find(this, R.id.tvSkip)

/**
 * The View receivers take a view, such as an inflated root of this layout, and pass it to
 * ViewFinder.find with the same ids.
 */
val View.flContainer: FrameLayout get() = ViewFinder.find(this, R.id.flContainer)
val View.ivSplashImage: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivSplashImage)
val View.layoutSplashImage: FrameLayout get() = ViewFinder.find(this, R.id.layoutSplashImage)
val View.tvSkip: TextView get() = ViewFinder.find(this, R.id.tvSkip)
