/*
 * An ArticleFeedAdapter that adds one extra card showing forum tags. setTags installs an
 * ExtraItemProvider that offers the tag list as the item at position 2. getViewType spots that
 * list by its first element being a PostTag and maps it to the card layout. createItemViewHolder
 * then builds a SelectedViewHolder for that layout, and binding fills its ForumTagView.
 */
package com.zenmeza.beautytouch.ui.article

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.forumhot.ForumTagView
import com.zenmeza.period.R
import unnamed.ExtraItemProvider
import unnamed.PostTag

class SelectedArticleAdapter : ArticleFeedAdapter("article_selected") {

  /**
   * Position asked of the extra-item provider; the tag card is offered only here.
   */
  private val selectedIndex = 2
  private var tags: List<PostTag>? = null

  fun setTags(items: List<PostTag>?) {
    this.tags = items
    // The provider holds the list passed in here, not a later value of tags.
    setExtraItemProvider(object : ExtraItemProvider {
      override fun getExtraItem(position: Int): Any? {
        // An empty or null list yields null for every position, so no card is offered; for
        // example, setTags(emptyList()) never shows the card.
        if (position == selectedIndex && items != null && items.firstOrNull() != null) {
          return items
        }
        return null
      }
    })
  }

  override fun getViewType(item: Any?): Int {
    // Detection relies only on the first element, so any list that starts with a PostTag is drawn
    // as the tag card.
    if (item is List<*> && item.firstOrNull() is PostTag) {
      return R.layout.view_selected_article_card
    }
    return super.getViewType(item)
  }

  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (viewType != R.layout.view_selected_article_card) {
      return super.createItemViewHolder(parent, viewType)
    }
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return SelectedViewHolder(view)
  }

  override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
    if (holder is SelectedViewHolder) {
      // Tags come from setTags, and the base binding still runs afterwards.
      holder.bindTags(tags)
    }
    super.bindItemViewHolder(holder, item, position)
  }

  class SelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindTags(items: List<PostTag>?) {
      if (items != null) {
        // A null tag list leaves whatever the ForumTagView showed before.
        itemView.findViewById<ForumTagView>(R.id.forumTag).setData(items)
      }
    }
  }

}
