package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.widget.BindingViewHolder
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.BR
import unnamed.FacebookAdManager
import unnamed.ForumPostBinding
import unnamed.KolAdapter
import unnamed.StatusViewHolder

/**
 * Visibility flags are read on every bind, so a change affects only rows bound after it.
 */
open class ForumPostAdapter(private val showAuthor: Boolean = true, private val type: String) : KolAdapter<Post>("forum", Post::class.java) {

    private var showComments = true
    private var showImages = false
    private var showLikes = true
    private var showShare = true
    private var showTime = true

    init {
        // Posts without a server id fall back to tempId so they still have a key. Non-Post rows
        // get no key.
        setKeyProvider { if (it is Post) (it.id ?: it.tempId) else null }
    }

    protected fun setShowComments(showComments: Boolean) {
        this.showComments = showComments
    }

    protected fun setShowImages(showImages: Boolean) {
        this.showImages = showImages
    }

    protected fun setShowLikes(showLikes: Boolean) {
        this.showLikes = showLikes
    }

    protected fun setShowTime(showTime: Boolean) {
        this.showTime = showTime
    }

    protected fun setShowShare(showShare: Boolean) {
        this.showShare = showShare
    }

    override val layoutRes: Int
        get() = 2131231041

    override fun isPagingEnabled(): Boolean = true

    override fun getViewType(item: Any?): Int = if (item is Post) ForumImagesLayout.getImageLayoutId(item) else super.getViewType(item)

    /**
     * Only image view types get a PostViewHolder. Every other type goes to the base adapter.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (ForumImagesLayout.isImageLayoutId(viewType)) {
                PostViewHolder(LayoutInflater.from(parent.context).inflate(2131427547, parent, false))
            } else {
                super.createItemViewHolder(parent, viewType)
            }

    /**
     * A new view model and actions object are built for each bind, and executePendingBindings
     * applies them at once. A recycled holder therefore never shows the previous post.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
        if (holder is PostViewHolder && item is Post) {
            with(ForumPostItemViewModel()) {
                post.value = item
                sourceType = type
                loading.value = showComments
                favorited.value = showImages
                reported.value = showAuthor
                deleting.value = showLikes
                holder.binding?.setVariable(BR.presenter, this)
                holder.binding?.notifyPropertyChanged(BR.presenter)
            }
            with(ForumItemActions()) {
                post = item
                isShowShare = showShare
                isShowComment = showComments
                isShowZan = showLikes
                setSource(type)
                holder.binding?.setVariable(BR.listener, this)
                holder.binding?.notifyPropertyChanged(BR.listener)
            }
            holder.binding?.executePendingBindings()
        }
        // Runs for every holder, including ones not handled above.
        super.bindItemViewHolder(holder, item, position)
    }

    /** Replaces the first row match accepts with post; with no match, post goes to the top. */
    fun updateMatching(match: Any.() -> Boolean, post: Post) = upsert({ it.match() }, post)

    /** Replaces the row of the same post (its id, else its tempId, as the row key). */
    fun updateItem(post: Post) = updateMatching({ this is Post && (id ?: tempId) == (post.id ?: post.tempId) }, post)

    class PostViewHolder(view: View) : BindingViewHolder<ForumPostBinding>(view)

    private var adManager: FacebookAdManager? = null

    /** What a tap on the ended, empty list does (the user's own posts: write one). */
    var onNewPostClick: (() -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is StatusViewHolder && isLoadingFinished && getDataCount() == 0) {
            onNewPostClick?.let { action -> holder.itemView.setOnClickListener { action() } }
        }
    }

    /** Page 1 replaces the posts, a later page is added after them; hasMore (null: a full page) sets the loading row. */
    fun updatePage(page: Int, posts: List<Post>, hasMore: Boolean?) {
        if (page <= 1) {
            clear()
        }
        addAll(posts)
        lastLoadedPage = page
        if (hasMore ?: posts.isNotEmpty()) onHasMoreData() else onNoMoreData()
    }

    /** The native ads of the list (ad services are stand-ins here). */
    fun setAdManager(adManager: FacebookAdManager) {
        this.adManager = adManager
    }

    /** Places the extra rows again and redraws the list. */
    fun notifyAdsChanged() {
        filterItems()
        notifyDataSetChanged()
    }
}
