/*
 * Shows one article and its comment lists by filling in the hooks of BaseCommentFragment.
 * newInstance stores the article id, and optionally the article itself, in the arguments, which
 * onCreate reads back after injection sets forumApi. The detail comes from the passed article when
 * present, otherwise from a lifecycle-bound request, and hot and normal comments are paged through
 * forumApi.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.ArticleListAdapter
import com.zenmeza.beautytouch.ui.common.BaseCommentFragment
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.HttpRequests
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.Observable
import unnamed.AppComponentHolder
import unnamed.Comment
import unnamed.bindLifecycle

class ArticleFragment : BaseCommentFragment<Article>() {

    @Inject
    lateinit var forumApi: ForumApi

    private var articleId: String? = null
    private var article: Article? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any forumApi use; until then the lateinit property throws on access.
        AppComponentHolder.getComponent().inject(this)
        // The article argument is optional, so this stays null when only an id was passed.
        article = arguments?.getParcelable("article")
        articleId = arguments?.getString("article_id")
    }

    companion object {
        /**
         * article is optional; without it, loadPostDetail fetches the detail by articleId.
         */
        fun newInstance(articleId: String, article: Article?): ArticleFragment {
            val bundle = Bundle()
            bundle.putString("article_id", articleId)
            article?.let {
                bundle.putParcelable("article", it)
            }
            val fragment = ArticleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindPost(post: Article) {
        adapter?.content = post
        // Tapping the post opens ArticleContentFragment for the clicked item.
        setOnPostClick {
            showFragment(ArticleContentFragment.newInstance(it))
        }
    }

    override fun getContentType(): CommentInputDialog.ListContentType? = CommentInputDialog.ListContentType.contents

    override fun getPostId(): String? {
        return articleId
    }

    override fun fetchHotComments(id: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>> {
        return forumApi.getArticleHotComments(id, page, pageSize)
    }

    override fun fetchComments(id: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>> {
        return forumApi.getArticleComments(id, page, pageSize)
    }

    override fun loadPostDetail(id: String, callback: (Article?, Boolean) -> Unit) {
        // A passed article is returned at once without a request. Both paths report false as the
        // second callback value.
        if (article != null) {
            callback(article!!, false)
        } else {
            // The request is tied to this fragment's lifecycle. It fetches by the id parameter,
            // not by articleId.
            HttpRequests.execute(forumApi.getContentsDetail(id).bindLifecycle(this)) {
                callback(it.result.data, false)
            }
        }
    }

    override fun createAdapter(pool: RecyclerView.RecycledViewPool, type: Int): ArticleListAdapter {
        // The id comes only from the argument article, so it is null when the detail had to be
        // fetched.
        return ArticleListAdapter(pool, type, article?.id)
    }

    /**
     * Null unless an article was passed in the arguments.
     */
    override val authorName: String? get() = article?.kind?.label
}
