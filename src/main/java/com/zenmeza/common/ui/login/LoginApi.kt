package com.zenmeza.common.ui.login

import com.zenmeza.common.data.model.ApiResponse
import com.zenmeza.common.data.model.UserInfo
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Signs in with a social account: provider is SocialAuth.AuthProvider.apiName, code the token the
 * provider gave, secret its second part (empty where the provider has none).
 */
interface LoginApi {

    @FormUrlEncoded
    @Headers("skip-oauth: true")
    @POST("v1/users/login_by_{provider}.json")
    fun login(
        @Path("provider") provider: String,
        @Field("code") code: String,
        @Field("secret") secret: String
    ): Observable<Response<ApiResponse<UserInfo>>>
}
