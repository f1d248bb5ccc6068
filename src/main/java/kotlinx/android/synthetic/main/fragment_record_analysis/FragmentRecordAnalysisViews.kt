// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// fragment_record_analysis that the code reads through "import kotlinx.android.synthetic.main.fragment_record_analysis.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_record_analysis

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val Activity.layoutRecordAnalytic: LinearLayout get() = ViewFinder.find(this, R.id.layoutRecordAnalytic)
val Activity.svContent: ScrollView get() = ViewFinder.find(this, R.id.svContent)

val Fragment.layoutRecordAnalytic: LinearLayout get() = ViewFinder.find(this, R.id.layoutRecordAnalytic)
val Fragment.svContent: ScrollView get() = ViewFinder.find(this, R.id.svContent)

val View.layoutRecordAnalytic: LinearLayout get() = ViewFinder.find(this, R.id.layoutRecordAnalytic)
val View.svContent: ScrollView get() = ViewFinder.find(this, R.id.svContent)
