/*
 * Shows a paged list of system messages as invite items: the pager asks this adapter for views and
 * binds each loaded SystemMessage through the nested ViewHolder. Binding loads the author's
 * avatar, renders the content as HTML with clickable links, and shows a redirect button only when
 * the message has one. A time label heads a message only when it starts a new time group, so each
 * item is compared with the one before it. Redirect clicks go to whatever onRedirectClick holds
 * when binding happens.
 */
package com.zenmeza.beautytouch.ui.user

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.period.R
import kotlin.math.abs
import kotlinx.android.synthetic.main.item_invite_message.view.*
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.PagedListAdapter
import unnamed.ResourceFormatter
import unnamed.StringUtils
import unnamed.SystemMessage
import unnamed.UiUtils

class InviteMessageAdapter @JvmOverloads constructor(pageSize: Int = 20)
  : PagedListAdapter<SystemMessage>(pageSize, null) {
  /**
   * Gets the redirectUrl when the redirect button is clicked; while it is null, clicks do nothing.
   */
  var onRedirectClick: ((String) -> Unit)? = null

  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_invite_message, parent, false)
    return ViewHolder(view)
  }

  override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: SystemMessage?,
                                position: Int) {
    if (item != null && holder is ViewHolder) {
      // Passes the whole loaded list and its count so the holder can compare this item with the
      // previous one.
      holder.bind(item, position, getDataCount(), getItemsView(), onRedirectClick)
    }
  }

  override fun getEmptyImageRes(): Int {
    return R.drawable.zhaozichanzhanwei
  }

  override fun getEmptyTextRes(): Int {
    return R.string.message_invite_empty_text_aha
  }

  override fun getDataItemViewType(position: Int): Int {
    return 0
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(bean: SystemMessage, position: Int, size: Int, list: List<SystemMessage>,
             callback: ((String) -> Unit)?) {

      itemView.ivIcon.apply {
        ImageLoader.load(this, bean.author?.avatar, 40)
      }

      // Sets the label's visibility first; the date block below can still hide it.
      UiUtils.setVisibleState(itemView.tvTimeLabel) { shouldShowTime(bean, position, size, list) }

      // The elvis branch runs when time is null or parseDate gives null, so a message without a
      // usable date never shows a time label.
      bean.time?.let { StringUtils.parseDate(it) }?.also { date ->

        val timeText = DateFormatter.formatTimeWithPattern(
            ResourceFormatter.formatString(R.string.format_datetime_pattern), date.time)

        itemView.tvTimeLabel.text = timeText
      } ?: kotlin.run { itemView.tvTimeLabel.visibility = View.GONE }

      itemView.tvComment.text=bean.content
      // Renders the content as HTML, and the movement method makes its links respond to taps.
      itemView.tvComment.text = Html.fromHtml(bean.content)
      itemView.tvComment.movementMethod = LinkMovementMethod.getInstance()


      // Both the URL and the label text must be non-empty. Otherwise the divider and button are
      // hidden, which also clears them on a recycled row.
      if (!TextUtils.isEmpty(bean.redirectUrl) && !TextUtils.isEmpty(bean.redirectText)) {
        itemView.line.visibility = View.VISIBLE
        itemView.tvRedirect.visibility = View.VISIBLE
        itemView.tvRedirect.text = bean.redirectText

        UiUtils.onThrottledClick(itemView.tvRedirect) {
          bean.redirectUrl?.also {
            callback?.invoke(it)
          }
        }
      } else {
        itemView.line.visibility = View.GONE
        itemView.tvRedirect.visibility = View.GONE
      }
    }

    private fun shouldShowTime(bean: SystemMessage, position: Int,
                               size: Int, list: List<SystemMessage>): Boolean {
      // The first item and out-of-range positions always show their time.
      if (position <= 0) {
        return true
      }

      if (position >= size) {
        return true
      }

      val previousBean = list[position - 1]
      if (TextUtils.isEmpty(previousBean.time)) {
        return true
      }

      // A current item with no time cannot be compared, so its label stays hidden.
      if (TextUtils.isEmpty(bean.time)) {
        return false
      }

      val previousDate = StringUtils.parseDate(previousBean.time!!)
      val currentDate = StringUtils.parseDate(bean.time!!)

      val diff = StringUtils.diffMillis(previousDate, currentDate)
      // Shows the label only when the items are more than one minute apart. For example, 10:00:00
      // followed by 10:00:45 gives 45000 ms, so the second label is hidden.
      return abs(diff) > 60000
    }
  }
}
