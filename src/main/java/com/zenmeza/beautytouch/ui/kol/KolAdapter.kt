/*
 * Shows a list of Author objects as brief cards, all inflated from one layout. onBindViewHolder
 * gives each author, its position, the total count and the `from` tag to the view holder. The
 * holder sets the edge padding, avatar, name, counts and follow control. The adapter then adds a
 * throttled click that opens that author's profile fragment. The list and the tag are fixed at
 * construction, and the adapter never changes them.
 */
package com.zenmeza.beautytouch.ui.kol

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.article.formatCount
import com.zenmeza.beautytouch.ui.forum.UserProfileFragment
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.common.data.model.Author
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.layout_kol_user_brief.view.*
import unnamed.AppComponentHolder
import unnamed.formattedString
import unnamed.isArabic
import unnamed.launchFragmentFromContext
import unnamed.load
import unnamed.onThrottledClick
import unnamed.dpToPx

class KolAdapter(
    private val from: String,
    private val kolUsers: List<Author>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.layout_kol_user_brief, parent, false)
        return KolAdapterViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return kolUsers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is KolAdapterViewHolder -> {
                // itemCount is passed so bind can tell whether this row is the last one; `from` is
                // passed on to the follow control.
                holder.bind(kolUsers[position], position, itemCount, from)
                holder.itemView.onThrottledClick {
                    // An author with a null id makes the click do nothing.
                    kolUsers[position].id?.let { userId ->
                        launchFragmentFromContext(
                            holder.itemView.context,
                            UserProfileFragment.newInstance(userId, kolUsers[position])
                        )
                    }
                }
            }
        }
    }

    class KolAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * When user is null, only the padding is set and no content is bound.
         */
        fun bind(user: Author?, position: Int, itemCount: Int, from: String) {
            // First and last items get a wider outer padding; the sides swap for Arabic
            var left = itemView.context.dpToPx(2f).toInt()
            var right = itemView.context.dpToPx(2f).toInt()
            // Example: in a non-Arabic list of 3 items, position 0 gets 2dp left and 15dp right,
            // position 2 gets 15dp left and 2dp right, and position 1 keeps 2dp on both sides.
            // With a single item only this first branch applies.
            if (position == 0) {
                if (AppComponentHolder.getApplication().isArabic()) {
                    left = itemView.context.dpToPx(15f).toInt()
                } else {
                    right = itemView.context.dpToPx(15f).toInt()
                }
            } else if (itemCount - 1 == position) {
                if (AppComponentHolder.getApplication().isArabic()) {
                    right = itemView.context.dpToPx(15f).toInt()
                } else {
                    left = itemView.context.dpToPx(15f).toInt()
                }
            }

            itemView.setPadding(left, 0, right, 0)
            if (user != null) {
                itemView.ivKolAvatar.load {
                    url = user.avatar
                    width = 60
                    height = 60
                    radius = 60
                }
                itemView.tvKolName.text = user.name
                // The achievement string takes the article count first and the fans count second,
                // each passed through formatCount.
                itemView.tvKolAchievement.text = formattedString(
                    R.string.kol_achievement,
                    formatCount(user.articleCount),
                    formatCount(user.fansCount)
                )
                itemView.findViewById<FollowView>(R.id.followView).bind(user, from = from)
            }
        }
    }
}
