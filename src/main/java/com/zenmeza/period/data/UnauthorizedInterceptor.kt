/*
 * Passes every response back unchanged, but on a non-successful 401 for a logged-in user parses
 * the body as a LogOutTip to choose between a forced logout and reopening login for binding.
 */
package com.zenmeza.period.data

import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.zenmeza.common.ui.login.LoginActivity
import com.zenmeza.period.base.App
import com.zenmeza.period.data.model.LogOutTip

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

import unnamed.EventName
import unnamed.EventTracker
import com.google.gson.Gson
import unnamed.Logger
import unnamed.UserHelper

/**
 * Checks responses for a 401 (Unauthorized) status code while the user is logged in: on a forced
 * logout the user is logged out, otherwise the login screen is opened to bind again.
 */
class UnauthorizedInterceptor : Interceptor {

    /**
     * Both lateinit fields must be set before a 401 reaches intercept, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userHelper: UserHelper

    lateinit var gson: Gson

    companion object {
        const val FORCE_LOGOUT = 3
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response == null || response.isSuccessful || response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return response
        }
        if (!userHelper.isLoggedIn()) {
            return response
        }
        // peekBody copies the body without consuming it, so the caller can still read it; a null
        // body gives fromJson a null string, which yields null and leads to the login branch.
        val tip = gson.fromJson(response.body()?.let { response.peekBody(Long.MAX_VALUE).string() }, LogOutTip::class.java)
        if (tip != null && tip.status == FORCE_LOGOUT) {
            Logger.error("CheckOauthInterceptor_TAG", "401 Force Logout")
            EventTracker.logEvent(App.getApp(), EventName.unauthorized_happen)
            // Posted to the main looper because intercept may run off the main thread while
            // LogoutRunnable shows UI.
            Handler(Looper.getMainLooper()).post(LogoutRunnable(tip))
        } else {
            val intent = Intent(App.getApp(), LoginActivity::class.java).apply {
                // Needed because the activity is started from the application context rather than
                // from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("enter_type", LoginActivity.EnterType.BindV2)
            }
            App.getApp().startActivity(intent)
        }
        return response
    }

}
