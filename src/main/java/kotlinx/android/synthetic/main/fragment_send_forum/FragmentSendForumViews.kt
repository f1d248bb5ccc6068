// Stand-in for the kotlin-android-extensions plugin: the views of layout fragment_send_forum the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_send_forum

import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenmeza.beautytouch.ui.widget.ContentScrollView
import com.zenmeza.beautytouch.widget.AnonymousSwitchButton
import com.zenmeza.period.R
import com.zenmeza.period.ui.widget.FlowRadioGroup
import kotlinx.android.synthetic.ViewFinder

/**
 * Toolbar here, but BeautyTouchToolbar in fragment_post_invite and fragment_user_list; the same
 * property name on Fragment resolves through the import, so a file that star-imports two of these
 * packages cannot use the name without ambiguity.
 */
val Fragment.toolbar: Toolbar get() = ViewFinder.find(this, R.id.toolbar)
/**
 * svContent is a ContentScrollView here but a plain ScrollView in fragment_record_analysis, so the
 * type a caller sees follows the imported package.
 */
val Fragment.svContent: ContentScrollView get() = ViewFinder.find(this, R.id.svContent)
val Fragment.etSendPost: EditText get() = ViewFinder.find(this, R.id.etSendPost)
val Fragment.tvTopicTag: TextView get() = ViewFinder.find(this, R.id.tvTopicTag)
val Fragment.anonymousSB: AnonymousSwitchButton get() = ViewFinder.find(this, R.id.anonymousSB)
val Fragment.ivAddPic: ImageView get() = ViewFinder.find(this, R.id.ivAddPic)
val Fragment.picContainer: FlowRadioGroup get() = ViewFinder.find(this, R.id.picContainer)
