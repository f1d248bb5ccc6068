/*
 * Places the author list as a single row at data position pageSize, through an extra-item
 * provider, once a list whose last element is not null has been set. That row gets its own view
 * type, and its holder is inflated from the same number. Binding passes from and the list to
 * KolView. setKolItems calls filterItems so the row is placed again, then refreshes the whole
 * list.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.kol.KolView
import com.zenmeza.common.data.model.Author
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R

open class KolAdapter<T>(private val from: String, itemClass: Class<T>) : MultiTypeAdapter<T>(itemClass) {
    private var items: List<Author>? = null

    // Position at which the KOL list is inserted among the data items
    private val pageSize = if (BuildConfig.DEBUG) 12 else 1

    init {
        setExtraItemProvider(object : ExtraItemProvider {
            override fun getExtraItem(position: Int): Any? {
                // Example: with pageSize 1 and authors set, data [a, b, c] becomes [a, authors, b,
                // c]. An empty list, or one whose last element is null, adds no row.
                if (position == pageSize && getKolItems()?.lastOrNull() != null) {
                    return getKolItems()
                }
                return null
            }
        })
    }

    fun getKolItems(): List<Author>? {
        return items
    }

    fun setKolItems(items: List<Author>?) {
        this.items = items
        filterItems()
        notifyDataSetChanged()
    }

    /**
     * Only a list whose last element is an Author gets the dedicated type; other lists and items
     * fall through to super.
     */
    override fun getViewType(item: Any?): Int {
        return when (item) {
            is List<*> -> if (item.lastOrNull() is Author) 2131427511 else super.getViewType(item)
            else -> super.getViewType(item)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2131427511) {
            val view = LayoutInflater.from(parent.context).inflate(2131427511, parent, false)
            return KolViewHolder(view)
        }
        return super.createItemViewHolder(parent, viewType)
    }

    /**
     * A KolViewHolder handed anything but such a list is left as it is, and super is not called
     * for it.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
        if (holder is KolViewHolder) {
            val items = item as? List<Author>
            if (items != null && items.lastOrNull() is Author) {
                holder.bind(from, items)
                return
            }
        } else {
            super.bindItemViewHolder(holder, item, position)
        }
    }

    class KolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(from: String, items: List<Author>) {
            itemView.findViewById<KolView>(R.id.kolView).showKolUsers(from, items)
        }
    }
}
