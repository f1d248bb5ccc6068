package com.zenmeza.beautytouch.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.UserHelper

/**
 * The post composer's anonymous switch: shows whether the post goes out anonymously (selected) or
 * under the user's name.
 */
class AnonymousSwitchButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    @Inject
    lateinit var userHelper: UserHelper

    private var anonymous = false

    val isAnonymous: Boolean
        get() = anonymous

    init {
        setAnonymous(false)
    }

    fun setAnonymous(anonymous: Boolean) {
        this.anonymous = anonymous
        isSelected = anonymous
        text = context.getString(if (anonymous) R.string.anonymous else R.string.anonymous_off)
    }
}
