/*
 * Tells the paging adapter when two rows match: articles by id, strings by value, and any other
 * pair, including mixed types, never.
 */
package unnamed

import android.support.v7.util.DiffUtil
import com.zenmeza.common.data.model.Article

class ArticleDiffCallback : DiffUtil.ItemCallback<Any>() {
  override fun areItemsTheSame(oldItem: Any,
                               newItem: Any): Boolean {
    if (oldItem is Article && newItem is Article) {
      return oldItem.id == newItem.id
    } else if (oldItem is String && newItem is String) {
      return oldItem == newItem
    }
    return false
  }

  override fun areContentsTheSame(oldItem: Any,
                                  newItem: Any): Boolean {
    // Relies on each type's own equals.
    return oldItem == newItem
  }
}
