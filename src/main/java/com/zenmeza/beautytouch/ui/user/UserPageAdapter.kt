package com.zenmeza.beautytouch.ui.user

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.common.data.model.Author
import com.zenmeza.period.R
import unnamed.ContentNavigator
import unnamed.ImageLoader
import unnamed.PagedListAdapter
import unnamed.onThrottledClick

/**
 * The rows of UserListFragment: avatar, name and follow button of each user; a tap on a row opens
 * the user's profile. Users are told apart by id, so a page that repeats a user adds no second
 * row. [type] is the list shown, passed on to the follow button as where the follow came from.
 */
class UserPageAdapter(pageSize: Int = 20, private val type: UserListFragment.ListType)
    : PagedListAdapter<Author>(pageSize, { it.id ?: "" }) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_follow, parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: Author?, position: Int) {
        if (holder !is UserViewHolder || item == null) {
            return
        }
        holder.bind(item, type)
    }

    override fun getEmptyImageRes(): Int = R.drawable.img_user_list_empty

    override fun getEmptyTextRes(): Int = R.string.user_list_empty

    override fun getErrorTextRes(): Int = R.string.user_list_load_error

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(user: Author, type: UserListFragment.ListType) {
            ImageLoader.load(itemView.findViewById<SimpleDraweeView>(R.id.ivAvatar), user.avatar, 40)
            itemView.findViewById<TextView>(R.id.tvName).text = user.name
            itemView.findViewById<FollowView>(R.id.followView).bind(user, from = type.name)
            itemView.onThrottledClick { ContentNavigator.openUserProfile(it.context, user) }
        }
    }
}
