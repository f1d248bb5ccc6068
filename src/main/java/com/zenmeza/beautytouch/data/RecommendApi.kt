/*
 * Declares the Retrofit service for recommended, searched and editor-selected articles, plus
 * behaviour logging. Recommendation and search paths are relative to the base URL of whichever
 * Retrofit instance builds this interface. The two logging overloads use an absolute URL that
 * replaces the base URL entirely. Every method but one returns a cold Observable of Response;
 * getChannelRecommendArticlesSync returns a Call for synchronous use.
 */
package com.zenmeza.beautytouch.data

import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.common.data.model.RecommendList

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Observable
import unnamed.SearchResult

interface RecommendApi {
    /**
     * Relative recommendations are requested by document id and dtype, and the result is decoded
     * as a RecommendList of Article rather than an ArticleList.
     */
    @GET("detail/relrecom")
    fun getDetailRecommendArticles(@Query("dtype") dtype: String, @Query("docId") docId: String)
            : Observable<Response<RecommendList<Article>>>

    @GET("personal/recom")
    fun getIntelligentRecommendArticles(@Query("devid") devid: String, @Query("fresh") fresh: String)
            : Observable<Response<ArticleList>>

    @GET("channel/recom")
    fun getChannelRecommendArticles(@Query("channelId") channelId: String, @Query("fresh") fresh: String)
            : Observable<Response<ArticleList>>

    /**
     * It hits the same channel/recom query as the Observable version but returns a Call, so a
     * caller can execute() it on its own thread and read the ArticleList from the Response.
     */
    @GET("channel/recom")
    fun getChannelRecommendArticlesSync(@Query("channelId") channelId: String, @Query("fresh") fresh: String)
            : Call<ArticleList>

    /**
     * isStart and per are sent as integers; the keyword is URL-encoded by Retrofit.
     */
    @GET("hy/search")
    fun searchArticle(@Query("isStart") isStart: Int, @Query("per") per: Int,
                      @Query("kword") kword: String, @Query("type") type: String)
            : Observable<Response<SearchResult>>

    /**
     * A caller that omits app sends the default "4". Every other optional parameter defaults to
     * null, and Retrofit omits null query parameters, so only the supplied fields reach the URL.
     */
    @GET("http://telemetry.example:8115/user/log/collect.do")
    fun collectUserBehavior(@Query("app") app: String = "4",
                            @Query("acTime") acTime: String,
                            @Query("action") action: String,
                            @Query("catgId") catgId: String? = null,
                            @Query("docId") docId: String? = null,
                            @Query("docType") docType: String? = null,
                            @Query("kword") kword: String? = null,
                            @Query("recomId") recomId: String? = null,
                            @Query("searchId") searchId: String? = null,
                            @Query("dtRecom") dtRecom: String? = null,
                            @Query("pdRecom") pdRecom: String? = null,
                            @Query("editor") editor: String? = null)
            : Observable<Response<String>>

    /**
     * Each map entry becomes one query parameter, so the caller must add app itself, because the
     * default of the other overload does not apply here.
     */
    @GET("http://telemetry.example:8115/user/log/collect.do")
    fun collectUserBehavior(@QueryMap params: Map<String, String>)
            : Observable<Response<String>>

    /**
     * page is typed as a String here, unlike the Int page used elsewhere.
     */
    @GET("editer/essence")
    fun getSelectedArticles(@Query("page") page: String): Observable<Response<ArticleList>>
}
