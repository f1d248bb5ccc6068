package com.zenmeza.beautytouch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmeza.period.R

/**
 * The comment box shown over the bottom bar while a comment or a reply is written: a text field
 * and a send button that hands the trimmed text to [onSend].
 */
class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    val editText: EditText
    var onSend: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.beauty2_comment_view, this, true)
        editText = findViewById(R.id.beauty2_comment_edit)
        findViewById<TextView>(R.id.beauty2_comment_send).setOnClickListener {
            val content = editText.text.toString().trim()
            if (content.isNotEmpty()) {
                onSend?.invoke(content)
            }
        }
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint ?: context.getString(R.string.beauty2_comment_hint)
    }

    fun clear() {
        editText.setText("")
    }
}
