/*
 * Shows an article's content on the shared comment-page base class, which it supplies with an id,
 * an optional preloaded Article and its data sources. newInstance stores the id and the optional
 * Article in the arguments, and onCreate reads them back after injection. loadPostDetail returns
 * the preloaded Article when there is one and otherwise fetches it by id. The adapter is built
 * from that Article's contents, regular comments are not fetched, and hot comments come from
 * forumApi.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.ArticleListAdapter
import com.zenmeza.beautytouch.ui.common.BaseCommentFragment
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog.ListContentType
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.execute
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.AppComponentHolder
import unnamed.Comment
import unnamed.HeaderItem
import io.reactivex.Observable
import unnamed.ResourceStrings
import unnamed.bindToLifecycle

/**
 * 文章内容页面
 */
class ArticleContentFragment : BaseCommentFragment<Article>() {

    /**
     * Injected in onCreate, so it is uninitialized before then.
     */
    @Inject
    lateinit var forumApi: ForumApi

    override fun getContentType(): ListContentType =
        ListContentType.contents
    private var contentId: String? = null
    /**
     * Set only from the arguments and never from a fetched result, so it stays null when
     * newInstance got no Article.
     */
    private var post: Article? = null

    override fun getPostId(): String? =
        contentId

    override val authorName: String?
        get() = post?.kind?.name

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppComponentHolder.getComponent().inject(this)

        // These keys match the ones newInstance writes.
        contentId = arguments?.getString(KEY_ID)
        post = arguments?.getParcelable(KEY_DATA)
    }

    /**
     * Supplies no header item, whatever the count.
     */
    override fun getHeaderItem(count: Int): HeaderItem? {
        return null
    }

    override fun showEmptyHint(post: Article) {
        showHint(ResourceStrings.getStringRes(R.string.content_removed))
    }

    /**
     * A preloaded Article answers at once with no request. Otherwise the fetch is bound to this
     * fragment's lifecycle. Both paths report viewed as false.
     */
    override fun loadPostDetail(id: String, result: (post: Article?, viewed: Boolean) -> Unit) {
        post?.let {
            result(it, false)
        } ?: forumApi.getContentsDetail(id).bindToLifecycle(this).execute(
                { result(it.response.data, false) })
    }

    /**
     * post?.contents is null when no Article was passed in.
     */
    override fun createAdapter(viewPool: RecyclerView.RecycledViewPool, viewWidth: Int): ArticleListAdapter =
            ArticleListAdapter(viewPool, viewWidth, post?.contents)

    /**
     * Returns null in place of an observable, so only fetchHotComments supplies comments.
     */
    override fun fetchComments(id: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>>? {
        return null
    }

    override fun fetchHotComments(id: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>> {
        return forumApi.getArticleHotComments(id, page, pageSize)
    }

    companion object Factory {

        private const val KEY_ID = "id"
        private const val KEY_DATA = "data"

        /**
         * KEY_DATA is written only for a non-null post, so onCreate then reads null.
         */
        fun newInstance(id: String, post: Article? = null): ArticleContentFragment {
            return ArticleContentFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ID, id)
                    post?.let {
                        putParcelable(KEY_DATA, post)
                    }
                }
            }
        }
    }
}
