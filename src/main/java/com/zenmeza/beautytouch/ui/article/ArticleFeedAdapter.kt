/*
 * Shows a paged list of articles in a RecyclerView, choosing one row layout per article kind and
 * running the click, tag and load-more callbacks that the owning screen sets. getViewType returns
 * a layout resource id, createItemViewHolder inflates that same id into a holder implementing
 * ArticleBinder, and bindItemViewHolder fills the holder and wires its taps. The paging methods
 * (showPage, setItems, addItems, showEmpty) share the flags loadMoreEnabled and emptyShown with
 * lastLoadedPage. When the list is empty and showEmpty has run, getItemViewType,
 * onCreateViewHolder and onBindViewHolder substitute an empty row that retries or refreshes when
 * tapped.
 */
package com.zenmeza.beautytouch.ui.article

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.R
import com.zenmeza.beautytouch.ui.forum.ForumItemActions
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel
import com.zenmeza.beautytouch.widget.BindingViewHolder
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.Article.ArticleKind
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.common.data.model.RecommendList
import unnamed.AbstractArticleFooterBinding
import unnamed.AbstractArticleListItemBinding
import unnamed.AbstractArticleTimeBinding
import unnamed.AppComponentHolder
import unnamed.ArticleBaseBinding
import unnamed.ArticleReadBarBase
import unnamed.BaseLoadItemBinding
import unnamed.FacebookAdManager
import unnamed.KolAdapter
import unnamed.NetworkUtils
import unnamed.UiUtils
import unnamed.load

/**
 * comeFrom is compared with four fixed strings in isActionAvailable and updateVisibility; any of
 * them turns off the item action and the pinned flag for this list.
 */
open class ArticleFeedAdapter(open val comeFrom: String) : KolAdapter<Article>("article", Article::class.java) {
    /**
     * Runs when a whole row is tapped, through the forum view model's click listener for
     * CommonViewHolder and through a throttled click on the item view for every other
     * ArticleBinder.
     */
    var clickAction: ((Article) -> Unit)? = null

    /**
     * Invoked by itemListener.onLoadMore; setLoadMoreAction replaces it with a wrapper that asks
     * for a page only when loading more is allowed.
     */
    var loadMoreAction: (() -> Unit)? = null

    /**
     * Gets the tapped view and its article; a null value also makes isActionAvailable false.
     */
    var itemViewAction: ((View, Article) -> Unit)? = null

    init {
        // Rows are keyed by article id, so a non-Article item or an article without an id has a
        // null key.
        setKeyProvider { item -> (item as? Article)?.id }
    }

    /**
     * The returned layout id is both the view type and the layout createItemViewHolder inflates.
     * For example, a Vote article maps to item_abstract_article_time and gets an
     * AbstractTimeViewHolder, while a non-Article falls through to the base class.
     */
    override fun getViewType(item: Any?): Int {
        if (item is Article) {
            return when (item.kind) {
                ArticleKind.PsychologicalTest,
                ArticleKind.Vote,
                ArticleKind.Questionnaire -> R.layout.item_abstract_article_time

                ArticleKind.Tag -> R.layout.item_abstract_article_tag

                ArticleKind.Common,
                ArticleKind.RichText -> R.layout.item_forum_article

                ArticleKind.Video -> R.layout.item_abstract_article_video

                else -> {
                    // For kinds not listed above, an article with an image gets the summary layout
                    // and one without gets the plain list layout.
                    if (item.hasImage()) {
                        R.layout.item_abstract_article_summary
                    } else {
                        R.layout.item_abstract_article_list
                    }
                }
            }
        }
        return super.getViewType(item)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_abstract_article_list -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return BaseLoadItemViewHolder(view)
            }
            R.layout.item_abstract_article_time -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return AbstractTimeViewHolder(view)
            }
            R.layout.item_abstract_article_tag -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return TagViewHolder(view)
            }
            R.layout.item_abstract_article_summary -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return SummaryViewHolder(view)
            }
            R.layout.item_abstract_article_video -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return VideoViewHolder(view)
            }
            R.layout.item_forum_article -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(viewType, parent, false)
                return CommonViewHolder(view)
            }
        }
        // View types not produced by getViewType here, such as those from the base class, are
        // created by the superclass.
        return super.createItemViewHolder(parent, viewType)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
        if (viewHolder is ArticleBinder) {
            val article = item as? Article
            if (article != null) {
                // The first row never shows a divider. Because the result is written back into the
                // article, an article once bound at position 0 keeps the flag false on later
                // binds.
                article.isShowDivider = article.isShowDivider && (position != 0)
                // Binding passes itemListener, so the row layouts reach onItemClick, onLoadMore
                // and isActionAvailable through the data-binding variable.
                viewHolder.bind(article, itemListener)

                // The article content is cached for offline reading only on Wi-Fi, on every bind
                // of the row (cacheArticle skips articles already cached).
                if (NetworkUtils.isWifiConnected(viewHolder.itemView.context)) {
                    AppComponentHolder.getComponent().getArticleContentCacheHelper().cacheArticle(article)
                }

            }
            // Forum rows take their taps through the view model that CommonViewHolder.bind just
            // created, so these listeners must be set after bind; an article without a post has no
            // view model, and then nothing is wired.
            if (viewHolder is CommonViewHolder) {
                viewHolder.binding?.forumViewModel?.clickListener =
                        View.OnClickListener {
                            (item as? Article)?.let { clickAction?.invoke(it) }
                        }

                viewHolder.binding?.forumViewModel?.tagClickListener = { id, view ->
                    (item as? Article)?.let {
                        // The tag callback runs only when the id it reports matches this row's
                        // article id.
                        if (id == it.id) {
                            itemViewAction?.invoke(view, it)
                        }
                    }
                }
                viewHolder.updateVisibility(comeFrom)
            } else {
                // Every other row takes its tap on the whole item view, throttled through UiUtils.
                viewHolder.itemView?.let {
                    UiUtils.onThrottledClick(it) { _ ->
                        (item as? Article)?.let { clickAction?.invoke(it) }
                    }
                }
            }
        }
        // The superclass bind runs after the article binding and click wiring, for every holder
        // type.
        super.bindItemViewHolder(viewHolder, item, position)
    }

    override fun isPagingEnabled(): Boolean {
        return true
    }

    override fun getEmptyLayoutId(): Int {
        return 2131231040
    }

    // Paging state of the feed fragments (BaseArticleListFragment/CursorArticleListFragment), besides the last page shown
    // (lastLoadedPage): whether the loading row may ask for the next page (off while a request is
    // out).
    private var loadMoreEnabled = false
    /**
     * Run by a tap on the empty view when no refresh callback applies.
     */
    private var reloadAction: (() -> Unit)? = null
    private var refreshCallback: (() -> Unit)? = null
    private var emptyShown = false
    /**
     * Kept only through setAdManager.
     */
    private var adManager: FacebookAdManager? = null

    fun setAdManager(adManager: FacebookAdManager?) {
        this.adManager = adManager
    }

    fun setPageIndex(page: Int) {
        lastLoadedPage = page
    }

    /** action gets the number of the next page when the loading row comes into view. */
    fun setLoadMoreAction(action: (Int) -> Unit) {
        // The flag is cleared before calling action, so a second trigger while a request is out
        // does nothing until showPage or setLoadMoreEnabled(true) turns it back on. After
        // showPage(3, …) the action receives 4.
        val loadNext = {
            if (loadMoreEnabled && isLoadMoreEnabled()) {
                loadMoreEnabled = false
                action(lastLoadedPage + 1)
            }
        }
        loadMoreAction = loadNext
        postPageChange(loadNext)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setLoading(enabled: Boolean) = setLoadMoreEnabled(enabled)

    /** Runs when the user taps the failed loading row. */
    fun setReloadAction(action: () -> Unit) {
        reloadAction = action
        // The same action is also handed to the base class as the retry for the failed loading
        // row.
        setOnRetry(action)
    }

    /** Runs when the user taps the empty view. */
    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    /** Before the first page: the loading row waits, without asking for a page. */
    fun prepareLoading() {
        loadMoreEnabled = false
        // Keeps the loading row present while the flag stops it from asking for a page.
        onHasMoreData()
    }

    /** After a refresh: the loading row may ask for the next page again. */
    fun resetState() {
        loadMoreEnabled = true
        onHasMoreData()
    }

    /** A failed load leaves an empty list showing the empty view. */
    fun onLoadFailed() {
        // With rows already shown, a failed load leaves them in place.
        if (getDataCount() == 0) {
            showEmpty()
        }
    }

    fun showEmpty() {
        // emptyShown only takes effect while the list holds no data; notifyDataSetChanged makes
        // getItemViewType report the empty row.
        if (getDataCount() == 0) {
            emptyShown = true
            hideLoading()
            notifyDataSetChanged()
        }
    }

    /**
     * Page 1 replaces the list, later pages are appended; hasMore keeps the loading row, which may
     * ask for the next page again.
     */
    fun showPage(page: Int, items: List<Article>, hasMore: Boolean) {
        emptyShown = false
        // Each delivered page re-opens loading more. For example, showPage(1, 20 articles, true)
        // leaves 20 rows, lastLoadedPage 1 and the next request for page 2.
        loadMoreEnabled = true
        if (page == 1) {
            clear()
        }
        addAll(items)
        lastLoadedPage = page
        // With hasMore false the loading row stops asking, even though loadMoreEnabled is true.
        if (hasMore) onHasMoreData() else onNoMoreData()
    }

    fun showPage(page: Int, result: RecommendList<Article>) = showPage(page, result.list, result.hasMore)

    fun showPage(page: Int, result: ArticleList) = showPage(page, result.items, result.hasMore)

    fun updatePage(page: Int, result: ArticleList) = showPage(page, result)

    /** The cached page shown before the network answers; page 1 replaces the list. */
    fun setItems(page: Int, items: List<Any>, refresh: Boolean) {
        emptyShown = false
        if (page == 1) {
            clear()
        }
        // Unlike showPage, loadMoreEnabled and the has-more state are left as they are.
        addAll(items, refresh)
        lastLoadedPage = page
    }

    /** Inserts items at position, or at the end when the list is shorter. */
    fun addItems(position: Int, items: List<Any>, refresh: Boolean) {
        emptyShown = false
        // The position is clamped to the data count: inserting at 10 into 4 rows puts the items at
        // index 4.
        insertAll(minOf(position, getDataCount()), items, refresh)
    }

    /** A row on top of the list, made by onCreateViewHolderImpl and bound by onBindViewHolderImpl. */
    open fun isStickyHeader(): Boolean = false

    open fun isLoadMoreEnabled(): Boolean = isPagingEnabled()

    /** Whether a tap on the empty view runs the refresh callback. */
    open fun isRefreshEnabled(): Boolean = true

    /**
     * The sticky header shifts data rows by one, which is why the empty row is looked for at
     * position headerCount.
     */
    override val headerCount: Int
        get() = if (isStickyHeader()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The empty row needs all three conditions: showEmpty has run, there is still no data and
        // the position is the first after the header.
        if (emptyShown && getDataCount() == 0 && position == headerCount) {
            return VIEW_TYPE_EMPTY
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_EMPTY) {
            // getEmptyLayoutId gives a layout, or a drawable shown alone.
            val id = getEmptyLayoutId()
            val view = if (id != 0 && parent.resources.getResourceTypeName(id) == "layout") {
                LayoutInflater.from(parent.context).inflate(id, parent, false)
            } else {
                android.widget.ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    scaleType = android.widget.ImageView.ScaleType.CENTER_INSIDE
                    setImageResource(id)
                }
            }
            // The empty holder has no binding; its click is set in onBindViewHolder.
            return object : RecyclerView.ViewHolder(view) {}
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            holder.itemView.setOnClickListener {
                ((if (isRefreshEnabled()) refreshCallback else null) ?: reloadAction)?.invoke()
            }
            return
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Shared by every bound row; each call reads the adapter's current callbacks, so later changes
     * to them reach rows already bound.
     */
    private var itemListener: ArticleListener = object : ArticleListener {

        override fun onItemClick(view: View, article: Article?) {
            // Taps on views not currently shown on screen are ignored.
            if (article != null && view.isShown) {
                itemViewAction?.invoke(view, article)
            }
        }

        override fun onLoadMore() {
            loadMoreAction?.invoke()
        }

        override fun isActionAvailable(): Boolean {
            // The four excluded comeFrom values are the same ones that turn off pinned in
            // updateVisibility.
            return (itemViewAction != null) && comeFrom != "article_selected" && comeFrom != "collect_article" && comeFrom != "article_tag" && comeFrom != "article_read_history_tag"
        }
    }

    // Binding variable ids: 6 = article, 1 = listener, 2 = forum view model, 13 = item actions
    class BaseLoadItemViewHolder(view: View) : BindingViewHolder<BaseLoadItemBinding>(view),
            ArticleBinder {

        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            binding?.setVariable(1, listener)
            // The subtitle text is set directly as well as through the bound article.
            binding?.tvSubtitle?.text = article?.summary
            binding?.executePendingBindings()
        }
    }

    class AbstractTimeViewHolder(view: View) : BindingViewHolder<AbstractArticleTimeBinding>(view),
            ArticleBinder {

        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            binding?.setVariable(1, listener)
            binding?.executePendingBindings()
        }
    }

    class TagViewHolder(view: View) : BindingViewHolder<AbstractArticleListItemBinding>(view),
            ArticleBinder {
        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            binding?.setVariable(1, listener)
            binding?.executePendingBindings()
        }
    }

    class SummaryViewHolder(view: View) : BindingViewHolder<AbstractArticleFooterBinding>(view),
            ArticleBinder {
        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            binding?.setVariable(1, listener)
            binding?.summaryText?.text = article?.summary
            binding?.executePendingBindings()
        }
    }

    class VideoViewHolder(view: View) : BindingViewHolder<ArticleReadBarBase>(view),
            ArticleBinder {
        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            binding?.setVariable(1, listener)
            binding?.executePendingBindings()
        }
    }

    class CommonViewHolder(view: View) : BindingViewHolder<ArticleBaseBinding>(view),
            ArticleBinder {
        override fun bind(article: Article?, listener: ArticleListener?) {
            binding?.setVariable(6, article)
            // The listener goes to the BR.articleHandler variable of the forum layout instead of
            // id 1.
            binding?.setVariable(com.zenmeza.period.BR.articleHandler, listener)

            // A new view model and ForumItemActions are built on each bind, and only when the
            // article carries a post; otherwise the forum variables keep what the recycled holder
            // last held.
            article?.post?.let { post ->
                val viewModel = ForumPostItemViewModel()
                viewModel.post.value = post
                viewModel.deleting.value = false
                viewModel.reported.value = true
                viewModel.loading.value = true
                viewModel.sourceType = "article"
                binding?.setVariable(2, viewModel)
                val itemActionViewModel = ForumItemActions()
                itemActionViewModel.post = post
                binding?.setVariable(13, itemActionViewModel)
            }

            binding?.executePendingBindings()
        }

        fun updateVisibility(comeFrom: String) {
            // Reads the view model set in bind, so it does nothing for an article without a post.
            binding?.forumViewModel?.pinned?.value = (comeFrom != "article_selected" && comeFrom != "collect_article" && comeFrom != "article_tag" && comeFrom != "article_read_history_tag")
            binding?.executePendingBindings()
        }

    }

    /** A recommended article as a title with one image (item_article_one_img). */
    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view), ArticleBinder {
        override fun bind(article: Article?, listener: ArticleListener?) {
            itemView.findViewById<TextView>(R.id.tvArticleTitle).text = article?.title
            itemView.findViewById<SimpleDraweeView>(R.id.ivArticleImage).load {
                // The first image of the list is preferred, with the cover URL used when the list
                // is null or empty.
                url = article?.imageList?.firstOrNull() ?: article?.coverUrl
            }
        }
    }

    interface ArticleBinder {
        fun bind(article: Article?, listener: ArticleListener?)
    }

    companion object {
        /**
         * A negative id, while the other view types here are layout resource ids, so the empty row
         * cannot take one of their types.
         */
        private const val VIEW_TYPE_EMPTY = Int.MIN_VALUE + 2
    }

    interface ArticleListener {

        fun onItemClick(view: View, article: Article?)

        fun onLoadMore()

        fun isActionAvailable(): Boolean
    }

}
