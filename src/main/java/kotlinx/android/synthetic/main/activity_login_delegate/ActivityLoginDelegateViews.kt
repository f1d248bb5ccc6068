// Stand-in for the kotlin-android-extensions plugin: the views of layout activity_login_delegate the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_login_delegate

import android.app.Activity
import android.widget.ProgressBar
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val Activity.progressBar: ProgressBar get() = ViewFinder.find(this, R.id.progressBar)
