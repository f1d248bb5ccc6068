// Stand-in for the kotlin-android-extensions plugin: the views of layout layout_kol_user_brief the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_kol_user_brief.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.ivKolAvatar: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivKolAvatar)
val View.tvKolName: TextView get() = ViewFinder.find(this, R.id.tvKolName)
val View.tvKolAchievement: TextView get() = ViewFinder.find(this, R.id.tvKolAchievement)
