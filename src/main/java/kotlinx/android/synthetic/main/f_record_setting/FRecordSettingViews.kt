// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// f_record_setting that the code reads through "import kotlinx.android.synthetic.main.f_record_setting.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.f_record_setting

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * Each of the four views is fetched through ViewFinder.find with the id of the same name on every
 * read, and the property types decide what callers receive.
 */
val Activity.toolbar: Toolbar get() = ViewFinder.find(this, R.id.toolbar)
/**
 * The three containers share one type, so only their names tell them apart at a call site, and
 * swapping two of them still compiles.
 */
val Activity.llCustomOptionContainer: LinearLayout get() = ViewFinder.find(this, R.id.llCustomOptionContainer)
val Activity.llNormalRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llNormalRecordContainer)
val Activity.llPregnantRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llPregnantRecordContainer)

/**
 * The Fragment receivers expose the same four names inside fragment code, resolved by
 * ViewFinder.find from the fragment.
 */
val Fragment.toolbar: Toolbar get() = ViewFinder.find(this, R.id.toolbar)
val Fragment.llCustomOptionContainer: LinearLayout get() = ViewFinder.find(this, R.id.llCustomOptionContainer)
val Fragment.llNormalRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llNormalRecordContainer)
val Fragment.llPregnantRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llPregnantRecordContainer)

/**
 * The View receivers suit code that holds an inflated root of this layout. toolbar is a common
 * name, so which extension applies at a call site depends on that file's imports.
 */
val View.toolbar: Toolbar get() = ViewFinder.find(this, R.id.toolbar)
val View.llCustomOptionContainer: LinearLayout get() = ViewFinder.find(this, R.id.llCustomOptionContainer)
val View.llNormalRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llNormalRecordContainer)
val View.llPregnantRecordContainer: LinearLayout get() = ViewFinder.find(this, R.id.llPregnantRecordContainer)
