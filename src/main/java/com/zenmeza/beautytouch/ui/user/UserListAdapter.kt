/*
 * Binds paged FanMessage items into rows that show the author's avatar, name and formatted time,
 * and passes row taps to itemClickListener. The base PagedListAdapter drives binding and asks
 * isPagingEnabled whether to page. Every row uses view type 0.
 */
package com.zenmeza.beautytouch.ui.user

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.item_user.view.*

import unnamed.UserHelper
import unnamed.FanMessage
import unnamed.ImageLoader
import unnamed.PagedListAdapter
import unnamed.StringUtils
import unnamed.onThrottledClick

class UserListAdapter(type: Int = 20) : PagedListAdapter<FanMessage>(type, null) {

  var itemClickListener: ((item: FanMessage, position: Int) -> Unit)? = null

  override fun getItemType(position: Int): Int = 0

  /**
   * Paging is on for logged-out users; a logged-in user gets it only once loading has finished
   * with no data, so logged in with 5 items gives false.
   */
  override fun isPagingEnabled(): Boolean =
    !UserHelper.getInstance().isLoggedIn || (getDataCount() <= 0 && isLoadingFinished)

  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(2131427495, parent, false)
    return UserViewHolder(view)
  }

  override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: FanMessage?, position: Int) {
    when (holder) {
      is UserViewHolder -> {
        holder.bind(item)
        // The click keeps this bind's item and position; a null item makes the tap do nothing.
        holder.itemView?.onThrottledClick {
          item?.let {
            itemClickListener?.invoke(it, position)
          }
        }
      }
    }
  }

  override fun getEmptyImageRes(): Int = 2131231065

  override fun getEmptyTextRes(): Int = 2131755451

  override fun getErrorTextRes(): Int = 2131755281

  class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: FanMessage?) {
      item?.let { model ->
        val user = model.author
        // A null item or author leaves the row's views as they were.
        user?.let {
          itemView.ivAvatar.let { iv ->
            ImageLoader.load(iv, user.avatar, 32)
          }
          itemView.tvName.text = user.name
          val time: String = StringUtils.formatTime(model.time)
          itemView.tvFollowTime.text = time

        }
      }
    }
  }
}
