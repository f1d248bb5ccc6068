/*
 * Makes sure a server-side anonymous user exists before requests that need one are sent. The first
 * thread to see a missing user sets a shared flag, closes a shared ConditionVariable, creates the
 * user, posts its settings and OneSignal id, and then sends the original request. Other threads
 * that arrive meanwhile wait on the lock and then send their own requests. The lock and flag live
 * in the companion object, so every instance shares them. Requests marked "skip-oauth: true", and
 * any request sent after the user exists, go straight through.
 */
package com.zenmeza.period.data

import android.os.ConditionVariable
import android.text.TextUtils
import com.zenmeza.common.data.model.ApiResponse
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.period.base.App
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.DateFormatter
import unnamed.DeviceUtils
import unnamed.HttpConstants
import com.google.gson.Gson
import unnamed.Logger
import unnamed.OneSignalHelper
import com.google.gson.reflect.TypeToken
import unnamed.UiUtils
import unnamed.UserHelper
import unnamed.application

class UserAuthInterceptor : Interceptor {
    @Inject lateinit var userHelper: UserHelper
    @Inject lateinit var gson: Gson

    override fun intercept(chain: Interceptor.Chain): Response {
        // isUserCreated is checked before any locking, so once a user exists this whole branch
        // costs only a header read.
        if (requiresOauth(chain) && !userHelper.isUserCreated) {
            // The compareAndSet and the close happen under one monitor, so a losing thread sees
            // the lock already closed and cannot pass block() before the winner starts.
            return if (synchronized(userLock) {
                        creatingUser.compareAndSet(false, true).also { if (it) userLock.close() }
                    }) {
                Logger.debug(TAG, "Start create user")

                // Lock thread when creating user
                Logger.warn(TAG, "lock")
                userLock.close()

                // The finally block reopens the lock and clears the flag even if a step throws,
                // which releases waiters and lets a later request try again.
                val res = try {
                    if (createAnonymousUser(chain)) {
                        // The results of the settings and OneSignal steps are ignored, and the
                        // original request is sent either way.
                        updateUserSettings(chain)
                        registerOneSignalId(chain)
                        chain.proceed(chain.request()).apply {
                            userHelper.primaryId?.let {
                                OneSignalHelper.setOneSignalTag("primary_id", it)
                            }
                        }
                    } else {
                        Logger.error(TAG,"create user failed, return empty 401 response")
                        // When creation fails, the original request is still sent unchanged.
                        chain.proceed(chain.request())
                    }
                } finally {
                    Logger.warn(TAG, "unlock")
                    userLock.open()
                    creatingUser.set(false)
                }
                res
            } else {
                Logger.warn(TAG, "block request: ${chain.request().url()}")
                // block returns at once if the lock is open, and otherwise waits at most 30000 ms
                // before the request proceeds anyway.
                userLock.block(30000)
                chain.proceed(chain.request())
            }
        } else {
            return chain.proceed(chain.request())
        }
    }

    /**
     * Returns false only when no player id exists. An empty id or a missing user skips the call
     * with true, and the POST's outcome is only logged.
     */
    private fun registerOneSignalId(chain: Interceptor.Chain): Boolean {
        val playerId = OneSignalHelper.getOneSignalPlayerId(application)
        var result: Response? = null

        if (playerId == null) {
            // No OneSignal player id available
            return false
        }
        if (!userHelper.isUserCreated || TextUtils.isEmpty(playerId)) {
            return true
        }
        val apiUrl = HttpConstants.getApiUrl(App.getApp()).newBuilder().addPathSegments(
                "api/v1/users/register_onesignal_player_id.json")
        CommonQueryParams.addCommonParams(apiUrl)
        // reserved_user_guid is added only when the stored user has a guid.
        addReservedUserGuid(apiUrl, userHelper)
        val formBody = FormBody.Builder().add("onesignal_id", playerId).build()
        val url = apiUrl.build()
        val request = Request.Builder().post(formBody).url(url).build()
        try {
            // chain.proceed passes this request only to the interceptors after this one, so it
            // does not reenter intercept.
            result = chain.proceed(request)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
        // Closing frees the connection, and only the status is read afterwards.
        result?.close()
        if (result != null && result.isSuccessful) {
            Logger.debug(TAG, "register Onesignal Player Id success")
            return true
        } else {
            Logger.debug(TAG, "register Onesignal Player Id failed")
            return true
        }
    }

    private fun createAnonymousUser(chain: Interceptor.Chain): Boolean {
        Logger.debug(TAG, "Create anonymous user ...")
        val url = HttpConstants.getApiUrl(App.getApp()).newBuilder()
                .addPathSegments("api/v1/users/create_anonymous_user.json")
        CommonQueryParams.addCommonParams(url)
        val formBody = FormBody.Builder().add("device_unique_id",
                DeviceUtils.getDeviceUniqueId(App.getApp())).build()
        val httpUrl = url.build()
        Logger.debug(TAG, "Create user url: $httpUrl")
        val request = Request.Builder().post(formBody).url(httpUrl).build()
        // A null response counts as a failed creation.
        val response = UiUtils.runSafelyForResult { chain.proceed(request) }
        if (response != null && response.isSuccessful) {
            Logger.debug(TAG, "Create user success")
            var user: UserInfo? = null
            try {
                val apiResponse: ApiResponse<UserInfo>? =
                        gson.fromJson<ApiResponse<UserInfo>>(response.body()?.string(),
                                TypeToken.getParameterized(ApiResponse::class.java,
                                        UserInfo::class.java).type)
                user = apiResponse?.data
            } catch (e: IOException) {
                Logger.logThrowable(e)
                Logger.error(TAG, "get user from request body error: ${e.message}")
            }

            // Success needs both a 2xx status and a parsed token. The token, guid and extra are
            // then copied onto the stored userInfo.
            if (user?.token != null) {
                userHelper.userInfo
                        ?.copyWith {
                            token = user?.token
                            guid = user?.guid
                            extra = user?.extra
                        }
                        ?.let { userHelper.userInfo = it }
                return true
            }
        }
        // This close covers a failed status and a success whose body held no token.
        response?.close()
        return false
    }

    private fun updateUserSettings(chain: Interceptor.Chain): Boolean {
        // A null or false needSettingUpdate skips the request and counts as success.
        if (userHelper.userInfo?.needSettingUpdate != true) {
            return true
        }
        Logger.debug(TAG, "Update user setting...")
        var result: Response? = null
        val url = HttpConstants.getApiUrl(App.getApp()).newBuilder()
                .addPathSegments("api/v1/users/update_woman_setting.json")
        CommonQueryParams.addCommonParams(url)
        addReservedUserGuid(url, userHelper)
        val formBodyBuilder = FormBody.Builder()
        // The interval and duration are always sent, while woman_wish and birthday are sent only
        // when set. With no userInfo, an empty form is posted.
        userHelper.userInfo?.let { user ->
            with (formBodyBuilder) {
                user.womanWish?.let { add("woman_wish", it) }
                add("default_menses_interval", user.mensesInterval.toString())
                add("default_menses_duration", user.mensesDuration.toString())
                user.birthday?.let {
                    add("birthday", DateFormatter.formatServerDate(it))
                }
            }
        }
        val request = Request.Builder().post(formBodyBuilder.build())
                .url(url.build()).build()
        try {
            result = chain.proceed(request)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
        result?.close()
        if (result != null && result.isSuccessful) {
            Logger.debug(TAG, "Update user setting sucess")
            return true
        } else {
            Logger.debug(TAG, "Update user setting failed")
            return false
        }
    }

    private fun requiresOauth(chain: Interceptor.Chain): Boolean {
        val skipOauth = chain.request().header("skip-oauth")
        // Only the exact value "true" skips. For example, "TRUE" or "1" still requires a user.
        return TextUtils.isEmpty(skipOauth) || skipOauth != "true"
    }

    companion object {
        private const val TAG = "OauthInterceptorTAG"
        /**
         * The lock starts open, so waiters pass until a creator closes it.
         */
        private val userLock = ConditionVariable(true)
        private val creatingUser = AtomicBoolean(false)

        private fun addReservedUserGuid(url: HttpUrl.Builder, user: UserHelper) {
            user.userInfo?.guid?.let {
                url.addQueryParameter("reserved_user_guid", it)
            }
        }
    }
}
