/*
 * Shows an article detail screen as one paged list with fixed slots: position 0 is the supplied
 * web view, 1 the like row, 2 the recommendation heading, and every later position a recommended
 * article. getItemViewType picks the holder purely by position, so the data source must supply
 * items in that same order. The like row reads liked and article, and changing either re-binds
 * position 1. Like clicks call forumApi bound to lifecycleOwner and flip the local state straight
 * away.
 */
package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.arch.paging.PagedListAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.beautytouch.ui.article.openArticle
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.ui.login.requireLogin
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.jsbridge.webview.JsBridgeWebView

/**
 * Paging compares items through ArticleDiffCallback, which matches articles by id and strings by
 * value.
 */
class ArticleDetailAdapter(private val lifecycleOwner: LifecycleOwner,
  article: Article,
  private val webView: JsBridgeWebView) : PagedListAdapter<Any, RecyclerView.ViewHolder>(
  ArticleDiffCallback()) {
  var liked = false
    set(value) {
      field = value
      // Position 1 is the like row; re-binding it applies the new value.
      notifyItemChanged(1)
    }

  var article: Article = article
    set(value) {
      field = value
      notifyItemChanged(1)
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // View-type values are resource ids used only as distinct keys. Every position past 2 falls
      // to the article row.
      R.id.webViewContainer -> WebViewHolder(webView)
      R.layout.item_article_content_like -> LikeViewHolder(parent.listItemView(R.layout.item_article_content_like))
      R.layout.item_article_content_recommend_title -> RecommendTitleViewHolder(parent.listItemView(R.layout.item_article_content_recommend_title))
      else -> ArticleFeedAdapter.TitleViewHolder(parent.listItemView(
        R.layout.item_article_one_img))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    // Only the article row uses the item; the other slots bind from adapter state.
    val item = getItem(position)
    when (holder) {
      is WebViewHolder -> {
      } // do nothing
      is LikeViewHolder -> {
        holder.itemView.setVisibleState {
          liked
        }
        val likeButton = holder.itemView.findViewById<TextView>(com.zenmeza.period.R.id.tvArticleContentLike)
        likeButton.isSelected = article.isLiked
        val articleId = article.id
        if (articleId != null) {
          // The click action is chosen by the like state at bind time. After toggling,
          // notifyItemChanged(1) re-binds the row, which swaps in the opposite action.
          if (article.isLiked) {
            likeButton.onThrottledClick {
              likeButton.context.requireLogin {
                // The response is ignored, since onNext does nothing.
                HttpRequests.execute(AppComponentHolder.getComponent().forumApi.unLikeArticle(articleId).bindLifecycle(
                  lifecycleOwner), onNext = {
                  })
                // The local state is updated without waiting for the request result.
                likeButton.isSelected = false
                article.isLiked = false
                notifyItemChanged(1)
              }
            }
          } else {
            likeButton.onThrottledClick {
              likeButton.context.requireLogin {
                HttpRequests.execute(AppComponentHolder.getComponent().forumApi.likeArticle(articleId).bindLifecycle(
                  lifecycleOwner), onNext = {
                  })
                // The local state is updated without waiting for the request result.
                likeButton.isSelected = true
                article.isLiked = true
                notifyItemChanged(1)
              }
            }
          }
        }
      }
      is ArticleFeedAdapter.TitleViewHolder -> {
        val b = item as? Article
        // The listener turns off the holder's own actions and click callbacks. The row's click is
        // handled just below instead.
        holder.bind(b,
          object : ArticleFeedAdapter.ArticleListener {
            override fun isActionAvailable(): Boolean {
              return false
            }

            override fun onItemClick(view: View,
                                     article: Article?) {
            }

            override fun onLoadMore() {
            }
          })
        // A click opens the article and, when both its id and kind are known, records a click
        // event with them. An item that is not an Article does neither.
        holder.itemView?.onThrottledClick { _ ->
          if (b != null) {
            b.openArticle(
              holder.itemView.context)
          }
          val type = b?.kind?.value
          val id = b?.id
          if (id != null && type != null) {
            BehaviorTracker.getInstance().trackEvent("click",
              id,
              type)
          }
        }
      }
      is RecommendTitleViewHolder -> {
        // The heading text is set from the string resource on every bind.
        holder.itemView.findViewById<TextView>(com.zenmeza.period.R.id.tvRecommend).text = ResourceFormatter.getStringRes(R.string.common_text_recommend)
        holder.itemView.setVisibleState {
          itemCount > 0
        }
      }
    }

  }

  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> R.id.webViewContainer
      1 -> R.layout.item_article_content_like
      2 -> R.layout.item_article_content_recommend_title
      else -> R.layout.item_article_one_img
    }
  }

  /**
   * The web view is set up outside the adapter and left untouched on bind.
   */
  class WebViewHolder(private val webView: JsBridgeWebView) : RecyclerView.ViewHolder(webView)
  class LikeViewHolder(view: View) : RecyclerView.ViewHolder(view)
  class RecommendTitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
