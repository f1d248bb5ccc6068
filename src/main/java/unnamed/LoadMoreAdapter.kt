package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.period.R

/**
 * A list adapter with a loading row after the data when paging is enabled: the row asks for the
 * next page (the load-more action) when it is bound, shows the load failure (tap to retry) and
 * the end of the data. Subclasses give the data (getItem, getDataCount) and their rows
 * (getDataItemViewType, createItemViewHolder, bindItemViewHolder); positions passed to them are
 * data positions.
 */
abstract class LoadMoreAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_LOAD_MORE = Int.MIN_VALUE
    }

    /** Rows before the data. */
    open val headerCount: Int
        get() = 0

    private var loadState = LoadState.Idle
    private var loadMoreAction: (() -> Unit)? = null
    private var retryAction: (() -> Unit)? = null

    /** True once the last page is in: the loading row shows the end of the data. */
    var isLoadingFinished: Boolean
        get() = loadState == LoadState.Complete
        set(finished) {
            updateLoadState(if (finished) LoadState.Complete else LoadState.Idle)
        }

    abstract fun getItem(position: Int): T?

    abstract fun getDataCount(): Int

    open fun getDataItemViewType(position: Int): Int = 0

    open fun isPagingEnabled(): Boolean = false

    /** The layout a subclass shows for an empty list; 0 for none. */
    open fun getEmptyLayoutId(): Int = 0

    /** The picture the loading row shows over its text when the list ended empty ([iconRes] unless told). */
    open fun getEmptyImageRes(): Int = iconRes

    /** The text the loading row shows when the list ended empty ([emptyMessageRes] unless told). */
    open fun getEmptyTextRes(): Int = emptyMessageRes

    /** The text the loading row shows after a failed load; 0 keeps the default one. */
    open fun getErrorTextRes(): Int = 0

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw IllegalArgumentException("no row for view type $viewType")
    }

    open fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: T?, position: Int) {
    }

    /** The action that loads the next page; it runs when the loading row comes into view. */
    fun postPageChange(action: () -> Unit) {
        loadMoreAction = action
    }

    /** Runs when the user taps the loading row after a failure. */
    fun setOnRetry(action: () -> Unit) {
        retryAction = action
    }

    /** The forms the video article page calls: setOnRetry, and isLoadingFinished's setter. */
    fun setRetryAction(action: () -> Unit) = setOnRetry(action)

    fun setLoadFinished(finished: Boolean) {
        isLoadingFinished = finished
    }

    fun onNoMoreData() {
        updateLoadState(LoadState.Complete)
    }

    fun onHasMoreData() {
        updateLoadState(LoadState.Idle)
    }

    fun showLoadError() {
        updateLoadState(LoadState.Error)
    }

    fun hideLoading() {
        updateLoadState(LoadState.Hide)
    }

    private fun updateLoadState(state: LoadState) {
        if (loadState == state) return
        loadState = state
        if (isPagingEnabled()) {
            notifyItemChanged(headerCount + getDataCount())
        }
    }

    override fun getItemCount(): Int = headerCount + getDataCount() + if (isPagingEnabled()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val dataPosition = position - headerCount
        return if (isPagingEnabled() && dataPosition == getDataCount()) {
            VIEW_TYPE_LOAD_MORE
        } else {
            getDataItemViewType(dataPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_load_more, parent, false)
            return StatusViewHolder(view)
        }
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder && getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
            if (loadState == LoadState.Idle && loadMoreAction != null) {
                loadState = LoadState.Loading
                holder.updateStatus(loadState, null)
                holder.itemView.post { loadMoreAction?.invoke() }
            } else {
                holder.updateStatus(loadState, null)
                showStatusTexts(holder)
            }
            holder.itemView.setOnClickListener {
                if (loadState == LoadState.Error) {
                    loadState = LoadState.Loading
                    holder.updateStatus(loadState, null)
                    (retryAction ?: loadMoreAction)?.invoke()
                }
            }
            return
        }
        val dataPosition = position - headerCount
        bindItemViewHolder(holder, getItem(dataPosition), dataPosition)
    }

    /** The subclass's empty-list picture and text, or its error text, on the loading row. */
    private fun showStatusTexts(holder: StatusViewHolder) {
        val text = holder.itemView.findViewById<TextView>(R.id.tvReload)
        val empty = loadState == LoadState.Complete && getDataCount() == 0
        text.setCompoundDrawablesWithIntrinsicBounds(0, if (empty) getEmptyImageRes() else 0, 0, 0)
        if (empty && getEmptyTextRes() != 0) {
            text.setText(getEmptyTextRes())
        } else if (loadState == LoadState.Error && getErrorTextRes() != 0) {
            text.setText(getErrorTextRes())
        }
    }

    /** The picture shown for an empty list (the forum lists name theirs); 0 for none. */
    open val iconRes: Int
        get() = 0

    /** The text shown for an empty list; 0 for none. */
    open val emptyMessageRes: Int
        get() = 0

    /** The list's title, where its host shows one (a tab); 0 for none. */
    open val titleRes: Int
        get() = 0

    /** The resource a subclass names for its loading row (ForumPostAdapter: its picture); 0 for none. */
    open val layoutRes: Int
        get() = 0

    /** The last page put in the list, so the load-more action of [setOnLoadMore] asks for the next. */
    protected var lastLoadedPage = 0

    /** Loading pages: [action] gets the number of the page to load when the loading row shows. */
    fun setOnLoadMore(action: (Int) -> Unit) {
        loadMoreAction = { action(lastLoadedPage + 1) }
    }
}
