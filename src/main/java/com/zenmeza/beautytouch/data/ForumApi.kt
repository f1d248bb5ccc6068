/*
 * Declares the Retrofit service for articles, forum posts and comments: listing, liking,
 * collecting, deleting, reporting, commenting, sharing counts and post image upload. Most calls
 * return a cold Observable of Response, but uploadPostImages and createForumPost return plain
 * Calls that do nothing until the caller runs execute() or enqueue(). Each family keys its target
 * with its own field: generic content uses target_id, articles use article_pgc_id, posts use
 * post_id and comments use comment_id. Passing an id under the wrong family's call sends it under
 * a field that path does not read.
 */
package com.zenmeza.beautytouch.data

import com.zenmeza.common.data.model.ActionResult
import com.zenmeza.common.data.model.ApiResponse
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleContent
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.common.data.model.Banner
import com.zenmeza.common.data.model.CommentReportRequest
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.data.model.PostReportRequest
import com.zenmeza.common.data.model.PostRequest
import com.zenmeza.common.data.model.UploadedImage

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable
import unnamed.Comment
import unnamed.PostTag

interface ForumApi {
    /**
     * Filters articles by tag_title text, which Retrofit URL-encodes, and pages the result with
     * page and per.
     */
    @GET("v1/article_pgcs/tag_list.json")
    fun getArticleTagList(@Query("tag_title") tagTitle: String, @Query("page") page: Int, @Query("per") per: Int): Observable<Response<ArticleList>>

    /**
     * likeContent, unLikeContent, collectArticle and unCollectArticle all post target_id to the
     * generic contents paths, whereas likeArticle and unLikeArticle below post article_pgc_id
     * instead.
     */
    @FormUrlEncoded
    @POST("v1/contents/like.json")
    fun likeContent(@Field("target_id") targetId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/contents/unlike.json")
    fun unLikeContent(@Field("target_id") targetId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/contents/collect.json")
    fun collectArticle(@Field("target_id") targetId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/contents/uncollect.json")
    fun unCollectArticle(@Field("target_id") targetId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/article_pgcs/like_article.json")
    fun likeArticle(@Field("article_pgc_id") articlePgcId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/article_pgcs/unlike_article.json")
    fun unLikeArticle(@Field("article_pgc_id") articlePgcId: String): Observable<Response<ActionResult>>

    /**
     * Sends no paging parameters, yet the banners are decoded as a PageResult.
     */
    @GET("v1/cell_article_banners.json")
    fun getArticleBanner(): Observable<Response<PageResult<Banner>>>

    @GET("v2/article_placeholders/vote_list.json")
    fun getVoteList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<ArticleList>>

    @GET("v2/article_placeholders/psychological_list.json")
    fun getPsychologicalList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<ArticleList>>

    @GET("v1/article_placeholders/user_collect_list.json")
    fun getUserCollectArticleList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<ArticleList>>

    /**
     * Regular comments and hot comments for content share the target_id, page and per shape and
     * differ only by path.
     */
    @GET("v1/contents/comments.json")
    fun getArticleComments(@Query("target_id") targetId: String, @Query("page") page: Int, @Query("per") per: Int)
            : Observable<Response<PageResult<Comment>>>

    /**
     * The leading slash resolves this against the host root, so it always hits /api/v1/…
     * regardless of any path in the base URL.
     */
    @GET("/api/v1/article_pgcs/content.json")
    fun getArticleContent(@Query("article_pgc_id")articlePgcId:String)
    : Observable<Response<ApiResponse<ArticleContent>>>

    @GET("v1/contents/hot_comments.json")
    fun getArticleHotComments(@Query("target_id") targetId: String, @Query("page") page: Int,
                              @Query("per") per: Int): Observable<Response<PageResult<Comment>>>

    @GET("v1/contents/detail.json")
    fun getContentsDetail(@Query("target_id") targetId: String)
    : Observable<Response<ApiResponse<Article>>>

    /**
     * cell_post_kind_id selects the forum section; getPostsHotList takes the same three parameters
     * on the hot_list path.
     */
    @GET("v1/posts.json")
    fun getPosts(@Query("page") page: Int, @Query("per") per: Int,
                 @Query("cell_post_kind_id") cellPostKindId: String):
            Observable<Response<PageResult<Post>>>

    @GET("v1/posts/hot_list.json")
    fun getPostsHotList(@Query("page") page: Int, @Query("per") per: Int,
                        @Query("cell_post_kind_id") cellPostKindId: String):
            Observable<Response<PageResult<Post>>>

    @GET("v1/posts/user_hot_list.json")
    fun getUserHotPostList(@Query("page") page: Int,
                           @Query("per") per: Int): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/idol_list.json")
    fun getIdolPostList(@Query("page") page: Int,
                        @Query("per") per: Int): Observable<Response<PageResult<Post>>>

    /**
     * click_from is passed through as a free string alongside post_id.
     */
    @GET("v1/posts/detail.json")
    fun getForumPostDetail(@Query("post_id") postId: String, @Query("click_from") clickFrom: String):
            Observable<Response<ApiResponse<Post>>>

    /**
     * Post comments are keyed by target_id, holding the post's id, not by post_id as in likePost
     * and deletePost.
     */
    @GET("v1/posts/post_hot_comments.json")
    fun getForumPostHotComments(@Query("target_id") targetId: String, @Query("page") page: Int,
                                @Query("per") per: Int): Observable<Response<PageResult<Comment>>>

    @GET("v1/posts/post_comments.json")
    fun getForumPostComments(@Query("target_id") targetId: String, @Query("page") page: Int,
                             @Query("per") per: Int): Observable<Response<PageResult<Comment>>>


    @FormUrlEncoded
    @POST("v1/comments/like_comment.json")
    fun likeComment(@Field("comment_id") commentId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/comments/cancel_like_comment.json")
    fun cancelLikeComment(@Field("comment_id") commentId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/posts/like_post.json")
    fun likePost(@Field("post_id") postId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/posts/unlike_post.json")
    fun unLikePost(@Field("post_id") postId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/comments/destroy_comment.json")
    fun destroyComment(@Field("comment_id") commentId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/posts/destroy_post.json")
    fun deletePost(@Field("post_id") postId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/posts/collect_post.json")
    fun collectPost(@Field("post_id") postId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/posts/uncollect_post.json")
    fun unCollectPost(@Field("post_id") postId: String): Observable<Response<ActionResult>>

    /**
     * target_kind tells the statistics endpoint what sort of object target_id refers to; both are
     * form strings.
     */
    @FormUrlEncoded
    @POST("v1/statistics/register_fake_share_times.json")
    fun forumShare(@Field("target_id") targetId: String, @Field("target_kind") targetKind: String)
            : Observable<Response<ActionResult>>

    @GET("v1/posts/user_collect_list.json")
    fun getUserCollectPostList(@Query("page") page: Int, @Query("per") per: Int):
            Observable<Response<PageResult<Post>>>

    @POST("v1/comments/make_report.json")
    fun makeCommentReport(@Body request: CommentReportRequest): Observable<Response<ActionResult>>

    /**
     * Only the video id is sent, as a form field.
     */
    @FormUrlEncoded
    @POST("v1/videos/register_play_video.json")
    fun registerPlayVideo(@Field("video_id") videoId: String): Observable<Response<ActionResult>>

    /**
     * Both path segments are substituted into the URL and URL-encoded, so a slash inside a value
     * becomes %2F instead of a new segment. For example, version "v2" with commentType "comments"
     * yields v2/comments/make_comment.json, the same path sendReply uses.
     */
    @FormUrlEncoded
    @POST("{version}/{comment_type}/make_comment.json")
    fun sendComment(
            @Path("version") version: String,
            @Path("comment_type") commentType: String,
            @Field("target_id") targetId: String,
            @Field("content") content: String,
            @Field("is_anonymous") isAnonymous: Boolean
    ): Observable<Response<ApiResponse<Comment>>>

    /**
     * Replies post comment_id on a fixed v2 path, while sendComment posts target_id on a path
     * chosen by the caller.
     */
    @FormUrlEncoded
    @POST("v2/comments/make_comment.json")
    fun sendReply(@Field("comment_id") commentId: String, @Field("content") content: String,
                  @Field("is_anonymous") isAnonymous: Boolean): Observable<Response<ApiResponse<Comment>>>

    @GET("v1/comments/detail.json")
    fun getCommentDetail(@Query("comment_id") commentId: String)
    : Observable<Response<ApiResponse<Comment>>>

    @POST("v1/posts/make_report.json")
    fun reportForumPost(@Body request: PostReportRequest): Observable<Response<ActionResult>>

    @POST("/api/v1/upload_files/upload_post_image.json")
    fun uploadPostImages(@Body body: MultipartBody): Call<ApiResponse<UploadedImage>>

    /**
     * Returns a Call of the decoded envelope rather than an Observable, so the caller decides
     * whether to run it synchronously or enqueue it.
     */
    @POST("v2/posts.json")
    fun createForumPost(@Body request: PostRequest): Call<ApiResponse<Post>>

    /**
     * This has the same path, parameters and result type as followedPostTags in Api.
     */
    @GET("v1/post_tags/followed_list.json")
    fun followedPostTags(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<PostTag>>>
}
