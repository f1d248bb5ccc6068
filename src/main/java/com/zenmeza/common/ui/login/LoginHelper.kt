package com.zenmeza.common.ui.login

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.zenmeza.common.data.model.ActionResult
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.framework.http.execute
import unnamed.AppComponentHolder
import unnamed.SocialAuth
import unnamed.UserHelper

/**
 * Signs the user in to the app's server with a social account's token, and runs actions that need
 * a signed-in user: at once when one is, else after [LoginActivity] signed one in (dropped when the
 * user leaves it without signing in).
 */
class LoginHelper {

    /**
     * Exchanges the [token] (and [extra], its second part or "") that [type] gave for the app's
     * user. [onError] gets the server's status code, the message, the HTTP code and the server's
     * result when there is one.
     */
    fun login(type: SocialAuth.AuthProvider, token: String, extra: String,
              onSuccess: (UserInfo) -> Unit,
              onError: (Int, String, Int, ActionResult?) -> Unit) {
        AppComponentHolder.getComponent().getLoginApi()
            .login(type.apiName, token, extra)
            .execute({ result ->
                val user = result.data.data
                if (user != null) {
                    onSuccess(user)
                } else {
                    onError(result.data.status, result.data.message ?: "", 200, null)
                }
            }, { error ->
                onError(error.status, error.errorMessage, error.errorCode, error.result)
            })
    }

    companion object {

        private val pendingActions = mutableListOf<(LoginSuccess) -> Unit>()

        private fun isLoggedIn() = UserHelper.getInstance().isLoggedIn

        /** Runs [action] when a user is signed in, else asks for a login first. */
        @JvmStatic
        fun requireLogin(context: Context?, action: (LoginSuccess) -> Unit) {
            val user = UserHelper.getInstance().userInfo
            if (isLoggedIn() && user != null) {
                action(LoginSuccess(user))
            } else if (context != null) {
                login(context, action)
            }
        }

        @JvmStatic
        fun requireLogin(fragment: Fragment, action: (LoginSuccess) -> Unit) =
            requireLogin(fragment.context, action)

        /** [requireLogin] for an action that doesn't need the user. */
        @JvmStatic
        fun requireLoginSimple(context: Context?, action: () -> Unit) = requireLogin(context) { action() }

        @JvmStatic
        fun checkLogin(fragment: Fragment, action: () -> Unit) = requireLoginSimple(fragment.context, action)

        /** Opens the login screen; [action] runs once it signed a user in. */
        @JvmStatic
        fun login(context: Context, action: (LoginSuccess) -> Unit) {
            synchronized(pendingActions) { pendingActions += action }
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                if (context !is android.app.Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }

        /** The login screen signed [user] in: the waiting actions run. */
        @JvmStatic
        fun onLoginSuccess(user: UserInfo) {
            val actions = synchronized(pendingActions) {
                pendingActions.toList().also { pendingActions.clear() }
            }
            val success = LoginSuccess(user)
            actions.forEach { it(success) }
        }

        /** The login screen closed without a login: the waiting actions are dropped. */
        @JvmStatic
        fun onLoginCanceled() {
            synchronized(pendingActions) { pendingActions.clear() }
        }
    }
}

/** Runs [action] when a user is signed in, else after a login. */
fun Fragment.requireLogin(action: (LoginSuccess) -> Unit) = LoginHelper.requireLogin(this, action)

fun requireLogin(context: Context?, action: (LoginSuccess) -> Unit) = LoginHelper.requireLogin(context, action)

/** Same as [requireLogin], for an action that doesn't need the user. */
fun checkLogin(fragment: Fragment, action: () -> Unit) = LoginHelper.checkLogin(fragment, action)

/** [requireLogin] on a view's context, as the article page's like row calls it. */
// Its own JVM name: on the JVM it would have the same signature as requireLogin(Context?, ...) above.
@JvmName("requireLoginOn")
fun Context.requireLogin(action: (LoginSuccess) -> Unit) = LoginHelper.requireLogin(this, action)
