/*
 * Shows one forum post with its hot comments on top of BaseCommentFragment. newInstance stores the
 * post id and an optional post in the arguments, and onCreate injects dependencies and reads both
 * back. loadPostDetail then returns the passed post directly or requests it by id. The adapter is
 * given that post's cellId, which is null when no post was passed. Comments are loaded through the
 * forum hot comments endpoint with the base fragment's page and size.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.ArticleListAdapter
import com.zenmeza.beautytouch.ui.common.BaseCommentFragment
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.framework.http.request
import retrofit2.Response
import javax.inject.Inject
import io.reactivex.Observable
import unnamed.AppComponentHolder
import unnamed.Comment
import unnamed.EmptyView
import unnamed.ResourceFormatter
import unnamed.bind

class PostDetailFragment : BaseCommentFragment<Post>() {

    @Inject
    lateinit var forumApi: ForumApi

    private var postId: String? = null
    private var post: Post? = null

    override fun getContentType(): CommentInputDialog.ListContentType =
        CommentInputDialog.ListContentType.posts

    override fun showEmptyHint(post: Post) {
        showHint(ResourceFormatter.getString(2131755308))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before any callback uses forumApi.
        AppComponentHolder.getComponent().inject(this)
        postId = arguments?.getString("id")
        // A missing "data" entry leaves post null, which makes loadPostDetail fetch the detail.
        post = arguments?.getParcelable("data") as Post?
    }

    override fun createAdapter(pool: RecyclerView.RecycledViewPool, spanCount: Int): ArticleListAdapter {
        return ArticleListAdapter(pool, spanCount, post?.cellId)
    }

    override fun getPostId(): String? {
        return postId
    }

    override fun createEmptyView(emptyViewType: Int): EmptyView? {
        return null
    }

    override fun loadPostDetail(id: String, onLoadPost: (Post?, isDeleted: Boolean) -> Unit) {
        if (post != null) {
            // A post passed in is reported as not deleted without any request.
            onLoadPost(post!!, false)
        } else {
            // The second argument is an empty string. The returned data, possibly null, goes to
            // the callback with isDeleted false.
            forumApi.getForumPostDetail(id, "").bind(this).request {
                onLoadPost(it.value.data, false)
            }
        }
    }

    override fun fetchComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>>? {
        return null
    }

    override fun fetchHotComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>> {
        return forumApi.getForumPostHotComments(postId, page, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageName(): String {
        return "topic"
    }

    companion object {
        /**
         * Builds the bundle read back in onCreate. The optional post lets loadPostDetail skip the detail
         * request.
         */
        fun newInstance(id: String, optPost: Post?): PostDetailFragment {
            val args = Bundle().apply {
                putString("id", id)
                // When no post is given the key is left out, so onCreate reads null and the detail
                // is loaded over the network.
                if (optPost != null) {
                    putParcelable("data", optPost)
                }
            }
            return PostDetailFragment().apply {
                arguments = args
            }
        }
    }
}
