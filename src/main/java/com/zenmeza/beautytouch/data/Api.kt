/*
 * Declares the Retrofit service for accounts, the follow and block graph, message boxes, post
 * tags, user settings and device registration. Retrofit turns each annotated method into an HTTP
 * request against the base URL of whichever Retrofit instance creates it. Almost every method
 * returns an RxJava Observable of Response, so no request is sent until subscription. Because of
 * the Response wrapper, a non-2xx status still arrives as an emitted item with a null body()
 * rather than as an error. Only getDevicePassWord returns a plain Call, which the caller must
 * execute or enqueue itself. Paged endpoints share the page and per query pair, and three
 * endpoints carry a skip-oauth: true header.
 */
package com.zenmeza.beautytouch.data

import com.zenmeza.common.data.model.ActionResult
import com.zenmeza.common.data.model.ApiResponse
import com.zenmeza.common.data.model.AndroidVersion
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Banner
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.data.model.ReadHistory
import com.zenmeza.common.data.model.ReportRequest
import com.zenmeza.common.data.model.ServerTime
import com.zenmeza.common.data.model.UnreadCount
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.period.data.model.DailyTipList
import com.zenmeza.period.data.model.ForumSections
import com.zenmeza.period.data.model.PassWordBean
import com.zenmeza.period.data.model.PushSettings

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import io.reactivex.Observable
import unnamed.CellForumTag
import unnamed.ForumKind
import unnamed.Comment
import unnamed.FanMessage
import unnamed.MessageReadRequest
import unnamed.PostInviteMessage
import unnamed.PostTag
import unnamed.SystemMessage

interface Api {
    /**
     * Like getForumSections and loginByOtherApp, this request is tagged with the skip-oauth
     * header, so any OkHttp interceptor in the client can see that marker on it.
     */
    @GET("v1/get_server_current_timestamp.json")
    @Headers("skip-oauth: true")
    fun getServerTime(): Observable<Response<ApiResponse<ServerTime>>>

    @GET("v1/information_kinds.json")
    @Headers("skip-oauth: true")
    fun getForumSections(): Observable<Response<ForumSections>>

    /**
     * The tag travels as the post_tag query value and Retrofit URL-encodes it, so tag text with
     * spaces or non-ASCII characters needs no manual escaping; tagList below takes the same three
     * parameters on a different path.
     */
    @GET("v1/posts/tag_hot_list.json")
    fun postsHotTagList(@Query("page") page: Int, @Query("per") per: Int,
                        @Query("post_tag") postTag: String): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/tag_list.json")
    fun postsTagList(@Query("page") page: Int, @Query("per") per: Int,
                     @Query("post_tag") postTag: String): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/tag_detail.json")
    fun postsTagDetail(@Query("post_tag") postTag: String): Observable<Response<ApiResponse<PostTag>>>

    /**
     * A form-encoded POST puts user_id in the request body, not the URL; the follow, cancel, block
     * and unblock calls here all share this one-field shape and differ only by path.
     */
    @FormUrlEncoded
    @POST("v1/friendship/follow.json")
    fun friendShipFollow(@Field("user_id") userId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/friendship/cancel_follow.json")
    fun friendShipCancelFollow(@Field("user_id") userId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/post_tags/follow.json")
    fun postTagsFollow(@Field("post_tag") postTag: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/post_tags/cancel_follow.json")
    fun postTagsCancelFollow(@Field("post_tag") postTag: String): Observable<Response<ActionResult>>

    @GET("v1/post_tags/followed_list.json")
    fun followedPostTags(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<PostTag>>>

    /**
     * ReportRequest is written by the configured converter as the whole request body, so this call
     * uses no form fields at all.
     */
    @POST("v1/users/make_report.json")
    fun reportUser(@Body request: ReportRequest): Observable<Response<ActionResult>>

    /**
     * Sends no paging parameters, so the size of the returned PageResult is left entirely to the
     * server.
     */
    @GET("v1/kol_users/changeable_list.json")
    fun kolUserChangeableList(): Observable<Response<PageResult<Author>>>

    @GET("v1/kol_users.json")
    fun kolUsers(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<Author>>>

    @GET("v1/friendship/my_idols_list.json")
    fun myIdolsList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<Author>>>

    @FormUrlEncoded
    @POST("v1/friendship_blocks/cancel_block.json")
    fun cancelBlockUser(@Field("user_id") userId: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/friendship_blocks/block.json")
    fun blockUser(@Field("user_id") userId: String): Observable<Response<ActionResult>>

    @GET("v1/friendship_blocks/block_list.json")
    fun blockList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<Author>>>

    /**
     * setUserBirthDay, setUserName and changeAvatar all post to the same update_profile path, each
     * sending only its own field; birthday and avatar expect a UserInfo envelope back, while name
     * expects a bare ActionResult.
     */
    @FormUrlEncoded
    @POST("v1/users/update_profile.json")
    fun setUserBirthDay(@Field("birthday") birthday: String): Observable<Response<ApiResponse<UserInfo>>>

    @FormUrlEncoded
    @POST("v1/users/update_profile.json")
    fun setUserName(@Field("name") name: String): Observable<Response<ActionResult>>

    @Multipart
    @POST("v1/users/update_profile.json")
    fun changeAvatar(@Part part: MultipartBody.Part): Observable<Response<ApiResponse<UserInfo>>>

    @GET("v1/users/show_profile.json")
    fun getUser(): Observable<Response<ApiResponse<UserInfo>>>

    /**
     * Another user's profile is decoded as an Author, unlike getUser, which takes no id and yields
     * UserInfo.
     */
    @GET("v1/users/her_profile.json")
    fun getOtherUser(@Query("user_id") userId: String): Observable<Response<ApiResponse<Author>>>

    /**
     * Uses the v2 path; comment_id names the comment whose descendant replies are paged by page
     * and per.
     */
    @GET("v2/comments/descendant_comments.json")
    fun getCommentReply(@Query("comment_id") commentId: String, @Query("page") page: Int,
                        @Query("per") per: Int): Observable<Response<PageResult<Comment>>>

    @GET("v1/message_boxes/total_unread_message_count.json")
    fun totalUnreadMessageCount(): Observable<Response<ApiResponse<UnreadCount>>>

    /**
     * The list element type is Any, so each item is whatever generic structure the converter
     * builds, and callers must inspect or cast it.
     */
    @GET("v1/posts/post_broadcast.json")
    fun getPostBroadcast(): Observable<Response<ApiResponse<List<Any>>>>

    @GET("v2/message_boxes/comment_list.json")
    fun messageBoxesCommentList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<Comment>>>

    @GET("v1/message_boxes/fan_list.json")
    fun messageBoxesFansList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<FanMessage>>>

    @GET("v1/friendship/my_fans_list.json")
    fun myFansList(@Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<Author>>>

    @GET("v1/friendship/fans_list.json")
    fun otherFansList(@Query("page") page: Int, @Query("per") per: Int,
                      @Query("user_id") userId: String): Observable<Response<PageResult<Author>>>

    @GET("v1/friendship/idols_list.json")
    fun otherIdolsList(@Query("page") page: Int, @Query("per") per: Int,
                       @Query("user_id") userId: String): Observable<Response<PageResult<Author>>>

    @GET("v1/message_boxes/system_message_list.json")
    fun systemMessageBoxesList(
            @Query("page") page: Int, @Query("per") per: Int): Observable<Response<PageResult<SystemMessage>>>

    /**
     * Both bulk calls send the box type and a request_time as form strings; the caller chooses the
     * time format, since nothing here converts it.
     */
    @FormUrlEncoded
    @POST("v1/message_boxes/set_message_all_deleted.json")
    fun setMessageAllDeleted(@Field("message_box_type") messageBoxType: String,
                             @Field("request_time") requestTime: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/message_boxes/set_message_all_readed.json")
    fun setMessageAllReaded(@Field("message_box_type") messageBoxType: String,
                            @Field("request_time") requestTime: String): Observable<Response<ActionResult>>

    /**
     * Unlike the two bulk calls above, this one sends a MessageReadRequest object as the converted
     * request body instead of form fields.
     */
    @POST("v1/message_boxes/set_message_readed.json")
    fun setMessageReaded(@Body request: MessageReadRequest): Observable<Response<ActionResult>>

    /**
     * Two overloads hit the same path. This one always appends is_anonymous=true or
     * is_anonymous=false, while the next omits the parameter, so its query holds only page and
     * per.
     */
    @GET("v1/posts/my_user_created_posts.json")
    fun getMyUserCreatedPosts(@Query("page") page: Int, @Query("per") per: Int,
                              @Query("is_anonymous") isAnonymous: Boolean): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/my_user_created_posts.json")
    fun getMyUserCreatedPosts(@Query("page") page: Int,
                              @Query("per") per: Int): Observable<Response<PageResult<Post>>>

    /**
     * This is the same overload pair as getMyUserCreatedPosts: passing the Boolean adds
     * is_anonymous, and dropping it leaves the filter out of the request.
     */
    @GET("v1/posts/my_comment_related_posts.json")
    fun getMyCommentRelatedPosts(@Query("page") page: Int, @Query("per") per: Int,
                                 @Query("is_anonymous") isAnonymous: Boolean): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/my_comment_related_posts.json")
    fun getMyCommentRelatedPosts(@Query("page") page: Int,
                                 @Query("per") per: Int): Observable<Response<PageResult<Post>>>

    @GET("v1/posts/other_comment_related_posts.json")
    fun getOtherCommentRelatedPosts(@Query("page") page: Int, @Query("per") per: Int, @Query("user_id") userId: String):
            Observable<Response<PageResult<Post>>>

    @GET("v1/posts/other_user_created_posts.json")
    fun getOtherUserCreatedPosts(@Query("page") page: Int, @Query("per") per: Int, @Query("user_id") userId: String):
            Observable<Response<PageResult<Post>>>

    /**
     * The password travels as a plain form field in the POST body.
     */
    @FormUrlEncoded
    @POST("v1/user_settings/set_device_password.json")
    fun setDevicePassWord(@Field("device_password") devicePassword: String)
            : Observable<Response<ActionResult>>

    /**
     * Returns a bare Call of the decoded bean, so the caller runs execute() or enqueue(). Neither
     * happens until the caller asks, and the result comes from the Response those produce.
     */
    @GET("v1/user_settings/get_device_password.json")
    fun getDevicePassWord(): Call<PassWordBean>

    /**
     * The leading slash makes Retrofit resolve this from the host root, replacing any path in the
     * base URL. This settings pair therefore always reaches /api/v1/…, while the relative v1/…
     * paths inherit the base URL's path.
     */
    @POST("/api/v1/user_settings/set_notification_switchers.json")
    fun uploadPushSettings(@Body settings: PushSettings)
            : Observable<Response<ApiResponse<PushSettings>>>

    @GET("/api/v1/user_settings/get_notification_switchers.json")
    fun getPushSettings(): Observable<Response<ApiResponse<PushSettings>>>

    /**
     * Although it is paged by page and per, the result is a plain list inside an ApiResponse
     * rather than a PageResult, so no paging metadata comes back.
     */
    @GET("v1/cell_post_banners.json")
    fun cellPostBanners(
            @Query("page") page: Int,
            @Query("per") per: Int,
    ): Observable<Response<ApiResponse<List<Banner>>>>

    @GET("v1/cell_post_kinds.json")
    fun getCellPostKinds(
            @Query("page") page: Int,
            @Query("per") per: Int,
    ): Observable<Response<ApiResponse<List<ForumKind>>>>

    @GET("v1/content_view_histories/article_list.json")
    fun getReadHistory(
            @Query("page") page: Int,
            @Query("per") per: Int,
    ): Observable<Response<ReadHistory>>

    /**
     * target_date and kind are sent as strings exactly as given, alongside the usual page and per.
     */
    @GET("v1/daily_notices/daily_tip_list.json")
    fun getDailyTipList(
            @Query("target_date") targetDate: String,
            @Query("kind") kind: String,
            @Query("page") page: Int,
            @Query("per") per: Int,
    ): Observable<Response<DailyTipList>>

    @GET("v1/post_tags/recommend_post_tags.json")
    fun recommendPostTags(): Observable<Response<PageResult<PostTag>>>

    /**
     * onesignal_id and branchio_user_source default to null, and Retrofit skips null form fields,
     * so a caller that leaves them out sends only the first three fields. time_zone is written as
     * its decimal text, and the flag is written as true or false.
     */
    @POST("v1/users/register_device.json")
    @FormUrlEncoded
    fun registerDevice(
            @Field("device_unique_id") deviceUniqueId: String,
            @Field("time_zone") timeZone: Int,
            @Field("notification_is_stopped_now") notificationIsStoppedNow: Boolean,
            @Field("onesignal_id") onesignalId: String? = null,
            @Field("branchio_user_source") branchioUserSource: String? = null,
    ): Observable<Response<ActionResult>>

    /**
     * Trades old_user_token for a UserInfo envelope; it is the third endpoint here marked
     * skip-oauth: true.
     */
    @FormUrlEncoded
    @POST("v1/users/login_by_old_token.json")
    @Headers("skip-oauth: true")
    fun loginByOtherApp(
            @Field("old_user_token") oldUserToken: String,
    ): Observable<Response<ApiResponse<UserInfo>>>

    /**
     * Posts only the OneSignal id, separate from the optional onesignal_id field of
     * registerDevice.
     */
    @FormUrlEncoded
    @POST("v1/users/register_onesignal_player_id.json")
    fun registerOnesignalPlayerId(
            @Field("onesignal_id") onesignalId: String
    ): Observable<Response<ActionResult>>

    /**
     * The tag map comes back as a flat list inside an ApiResponse, with no paging parameters.
     */
    @GET("v1/post_tags/cell_tag_map.json")
    fun getCellForumTags(): Observable<Response<ApiResponse<List<CellForumTag>>>>

    @GET("v1/message_boxes/post_invite_list.json")
    fun postInviteList(@Query("page") page: Int, @Query("per") per: Int):
            Observable<Response<PageResult<PostInviteMessage>>>

    /**
     * Uses the v2 app_update path and takes no parameters.
     */
    @GET("v2/app_update/get_android_latest_version.json")
    fun getAndroidLatestVersion(): Observable<Response<ApiResponse<AndroidVersion>>>
}
