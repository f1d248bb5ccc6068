/*
 * Lists an article's recommended feed under a sticky header that shows the article's title,
 * author, time and like count. The header's holder is made and bound through
 * onCreateViewHolderImpl and onBindViewHolderImpl, from the article property, which must be set
 * before the header is bound. Feed items are added page by page through addArticles, and each
 * Article gets a layout id as its view type in getViewType. createItemViewHolder matches on that
 * same layout id, so the two methods must change together.
 */
package com.zenmeza.beautytouch.ui.article

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.RecommendList
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.item_article_header.view.*
import unnamed.StringUtils
import unnamed.load
import unnamed.onThrottledClick
import unnamed.toStringRes

class ArticleAdapter(comeFrom: String) : ArticleFeedAdapter(comeFrom) {

    /**
     * With no argument, the source tag passed to the feed adapter is "article_detail".
     */
    constructor() : this("article_detail")


    override fun onCreateViewHolderImpl(parent: ViewGroup): RecyclerView.ViewHolder {
        var v = LayoutInflater.from(parent.context).inflate(R.layout.item_article_header, parent, false)
        return ArticleViewHolder(v)
    }

    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder) {
        // When article is still null the header keeps whatever it showed before, so set article
        // first, then notify.
        if (holder is ArticleViewHolder && article != null) {
            holder.bind(article!!)
        }
    }

    var article: Article? = null

    /** Adds a page of recommended articles; page 1 replaces what was shown. */
    fun addArticles(page: Int, recommendList: RecommendList<Article>?) {
        // A page-1 call always clears, even when recommendList is null, so page 1 with no data
        // leaves the feed empty.
        if (page == 1) {
            clear()
        }
        recommendList?.list?.let { addAll(it) }
    }

    /**
     * The layout id doubles as the view type, so createItemViewHolder can inflate viewType
     * directly. Any item that is not an Article falls back to the base adapter's type.
     */
    override fun getViewType(item: Any?): Int {
        return when (item) {
            // style type 3 uses its own layout
            is Article -> when (item.styleType) {
                3 -> R.layout.item_article_image_only
                else -> R.layout.item_article
            }
            else -> super.getViewType(item)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both article layouts hold a title and an image, filled by TitleViewHolder.
        if (viewType == R.layout.item_article || viewType == R.layout.item_article_image_only) {
            return TitleViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        }
        return super.createItemViewHolder(parent, viewType)
    }

    override fun isStickyHeader(): Boolean = true

    override fun getEmptyLayoutId(): Int = R.layout.layout_no_article

    override fun isLoadMoreEnabled(): Boolean = true

    override fun isRefreshEnabled(): Boolean = false

    class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every call re-registers the click listener, so a recycled header only toggles the
         * article it was last bound to.
         */
        fun bind(article: Article) {
            itemView?.run {
                tvArticleTitle.text = article.title
                // The avatar is keyed by author id and requested at 34 by 34 with radius 34,
                // presumably rounded; a missing author gives a null key.
                ivAvatar.load {
                    key = article.author?.id
                    width = 34
                    height = 34
                    radius(34)
                }
                tvName.text = article.author?.name
                // The time label is only written when publishTime exists.
                article.publishTime?.let {
                    tvTime.text = StringUtils.formatTime(it)
                }
                // A positive count is formatted, for example 12 shows formatCount(12). A count of
                // zero or less shows the R.string.zan text instead.
                tvZanCount.text = if (article.zanCount > 0) {
                    formatCount(article.zanCount)
                } else {
                    R.string.zan.toStringRes()
                }
                tvZanCount.isSelected = article.isLiked

                article.author?.let {
                    followView.bind(it)
                }

                tvZanCount.onThrottledClick {
                    // toggleLike receives both the count view and tvPlusOne, so it can update the
                    // count and animate the "+1" label.
                    article.toggleLike(tvPlusOne, tvZanCount)
                }
            }
        }
    }
}
