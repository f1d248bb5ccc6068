/*
 * Declares the Retrofit endpoints the period app calls, with paths resolved against the client's
 * base URL except where a @Url argument supplies the address. Calls returning
 * Observable<Response<T>> emit the Response for any HTTP status, so callers check isSuccessful
 * themselves, and signal an error only when the request cannot complete; those returning Call<T>
 * do nothing until executed or enqueued. Form endpoints send @Field values url-encoded, while
 * @Body objects go through the configured converter.
 */
package com.zenmeza.period.data

import com.zenmeza.common.data.model.ActionResult
import com.zenmeza.common.data.model.ApiResponse
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.period.data.model.AdvertiseList
import com.zenmeza.period.data.model.CalorieCalculationSet
import com.zenmeza.period.data.model.CreateOvulationPaper
import com.zenmeza.period.data.model.FeedsBeanData
import com.zenmeza.period.data.model.FeedsResult
import com.zenmeza.period.data.model.ForumSections
import com.zenmeza.period.data.model.MensesTimeLines
import com.zenmeza.period.data.model.MensesTimeLinesResponse
import com.zenmeza.period.data.model.NextMensesBean
import com.zenmeza.period.data.model.OvulationPaperDelResult
import com.zenmeza.period.data.model.OvulationPapers
import com.zenmeza.period.data.model.RebindInfo
import unnamed.RedPoint
import com.zenmeza.period.data.model.UserSettings

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.Observable

interface PeriodApi {

    @GET("v1/advertises/entry_list.json")
    fun getAdvertisesList(): Observable<Response<AdvertiseList>>

    @FormUrlEncoded
    @Headers("skip-oauth: true")
    @POST
    fun login(
        @Url unused: String,
        @Field("code") code: String,
        @Field("secret") secret: String
    ): Observable<Response<ApiResponse<UserInfo>>>

    /**
     * Same URL handling, form fields and result type as login, but without the skip-oauth header.
     */
    @FormUrlEncoded
    @POST
    fun bind(
        @Url unused: String,
        @Field("code") code: String,
        @Field("secret") secret: String
    ): Observable<Response<ApiResponse<UserInfo>>>

    /**
     * time_zone is an Int and goes out as its decimal text, e.g. 3 becomes time_zone=3.
     */
    @FormUrlEncoded
    @POST("v1/users/register_notification_token.json")
    fun registerNotificationToken(
        @Field("device_token") token: String, @Field("device_unique_id") uuid: String,
        @Field("time_zone") timezone: Int
    ): Observable<Response<ActionResult>>


    /**
     * The parameter named method fills the woman_wish field; all four fields are sent together on
     * every call.
     */
    @FormUrlEncoded
    @POST("v1/users/update_woman_setting.json")
    fun updateUserSetting(
        @Field("woman_wish") method: String,
        @Field("default_menses_interval") mensesInterval: Int,
        @Field("default_menses_duration") mensesDuration: Int,
        @Field("birthday") birthday: String
    ): Observable<Response<ApiResponse<UserInfo>>>


    /**
     * Returns a plain Call rather than Observable, so the caller chooses between execute and
     * enqueue. The other timeline and feed sync calls below do the same.
     */
    @POST("v1/menses_timelines/replace.json")
    fun syncAllPeriod(@Body periodArray: MensesTimeLines): Call<ActionResult>

    /**
     * Takes no body; the endpoint path alone selects the clear action.
     */
    @POST("v1/menses_timelines/clear.json")
    fun syncClearPeriod(): Call<ActionResult>

    /**
     * Like and unlike send the same daily_notice_id field and differ only in path.
     */
    @FormUrlEncoded
    @POST("v1/daily_notices/like_daily_tip.json")
    fun likeDailyTip(@Field("daily_notice_id") id: String): Observable<Response<ActionResult>>

    @FormUrlEncoded
    @POST("v1/daily_notices/unlike_daily_tip.json")
    fun unLikeDailyTip(@Field("daily_notice_id") id: String): Observable<Response<ActionResult>>

    @POST("v1/feeds/add_or_modify.json")
    fun syncFeeds(@Body feedsBeanData: FeedsBeanData): Call<ActionResult>

    /**
     * Both bounds are passed through as strings unchanged, so their format is set by the caller.
     */
    @GET("v1/feeds.json")
    fun getFeeds(
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String
    ): Call<FeedsResult>

    @GET("v1/menses_timelines.json")
    fun getMensesTimeLines(): Call<MensesTimeLinesResponse>

    @GET("v1/menses_timelines/next_menses_time.json")
    fun getNextMensesTime(): Call<ApiResponse<NextMensesBean>>

    @GET("v1/users/user_settings.json")
    fun getRemoteUserSettings(): Call<UserSettings>

    /**
     * Sends one key-value pair per call, and the response is parsed into the full UserSettings,
     * the same type getRemoteUserSettings returns.
     */
    @FormUrlEncoded
    @POST("v1/users/set_user_settings.json")
    fun updateUserRemoteSetting(@Field("key") key: String, @Field("value") value: String)
        : Call<UserSettings>

    @GET("v1/users/calorie_calculation_setting.json")
    fun getCalorieCalculate(): Call<CalorieCalculationSet>

    /**
     * Float fields are written in their string form, e.g. 55.5f becomes weight=55.5.
     */
    @FormUrlEncoded
    @POST("v1/users/record_calorie_calculation_setting.json")
    fun recordCalorieCalculate(
        @Field("weight") weight: Float,
        @Field("height") height: Float,
        @Field("gender") gender: String,
        @Field("birth_year") birthYear: Int
    ): Observable<Response<ActionResult>>

    @GET("v1/users/show_profile.json")
    fun getUser(): Observable<Response<ApiResponse<UserInfo>>>

    @FormUrlEncoded
    @POST("v1/users/update_fb_id.json")
    fun updateFBId(@Field("fb_id") fbId: String): Observable<Response<ActionResult>>

    @GET("v1/users/rebind_info.json")
    fun rebindInfo(): Observable<Response<ApiResponse<RebindInfo>>>

    /**
     * This path is under v2, unlike the rest; both ids are required because the parameters are
     * non-null Strings.
     */
    @GET ("v2/users/unread_message_prompt.json")
    fun getRedPoint(
            @Query("message_box_id") messageBoxId : String ,
            @Query("article_pgc_id") articlePgcId : String
    ) : Observable<Response<RedPoint>>

    @GET("v1/ovulation_tests/list_of_time.json")
    fun getOvulationPaperListOfTime(@Query("target_date") time : String) : Observable<Response<OvulationPapers>>

    /**
     * page and per are sent exactly as given; no default paging is applied here.
     */
    @GET("v1/ovulation_tests.json")
    fun getOvulationPaperList(@Query("page") page : Int , @Query("per") per : Int) : Observable<Response<OvulationPapers>>

    @GET("v1/ovulation_tests/list_of_date_range.json")
    fun getOvulationPaperListOfDate(@Query("target_date") date : String) : Observable<Response<OvulationPapers>>

    @POST("v1/ovulation_tests.json")
    fun makeOvulationPaper(@Body multipartBody: MultipartBody) : Observable<Response<CreateOvulationPaper>>

    @FormUrlEncoded
    @POST("v1/ovulation_tests/modify.json")
    fun modifyOvulationPaper(@Field("ovulation_test_id") ovulationId : String,
                             @Field("status") status : String) : Observable<Response<CreateOvulationPaper>>

    @FormUrlEncoded
    @POST("v1/ovulation_tests/delete.json")
    fun delOvulationPaper(@Field("ovulation_test_id") ovulationId : String) : Observable<Response<OvulationPaperDelResult>>

    /**
     * The ForumSections object is serialized by the converter as the request body, and the
     * response is parsed into ForumSections as well.
     */
    @POST("v1/user_settings/set_information_kinds.json")
    fun setUserForumSections(@Body sectionsBody: ForumSections) : Observable<Response<ForumSections>>
}
