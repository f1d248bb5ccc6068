/*
 * Rewrites every outgoing request. It adds the common query parameters and a fixed User-Agent,
 * removes the internal skip-oauth marker so the server never sees it, and adds the user token
 * header when one exists. It then signs the finished request before passing it on.
 */
package com.zenmeza.period.data

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.RequestSigner
import unnamed.UserHelper

class UserHeaderInterceptor : Interceptor {
    @Inject lateinit var userHelper: UserHelper
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder()
        CommonQueryParams.addCommonParams(url)
        val newRequest = request.newBuilder()
        newRequest.url(url.build())
        newRequest.header("User-Agent", "Examplesoft/Hayaa/android/3.3.1")
        newRequest.removeHeader("skip-oauth")
        userHelper.userInfo?.token?.let {
            newRequest.header("reserved-user-token", it)
        }

        val signedRequest = RequestSigner.sign(newRequest.build())
        return chain.proceed(signedRequest)
    }
}
