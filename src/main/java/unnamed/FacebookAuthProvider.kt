/*
 * Runs Facebook login through LoginManager and reports the outcome to the wrapped callback.
 * doLogin logs out, registers a callback on callbackManager and then starts the read-permission
 * login. The result arrives only after the host forwards onActivityResult here, which hands it to
 * callbackManager and so to the registered callback.
 */
package unnamed

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookAuthProvider(activity: FragmentActivity, mAuthCallback: SocialAuth.AuthCallback)
    : BaseAuthProvider(activity, mAuthCallback) {

    /**
     * Created once per provider and reused by every doLogin, so each login registers its callback
     * on the same manager.
     */
    private val callbackManager: CallbackManager

    init {
        callbackManager = CallbackManager.Factory.create()
    }

    override fun doLogin() {
        // Logging out first clears any cached Facebook session, so the token reported comes from
        // this login.
        logOut()
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    handleLoginResult(loginResult)
                }

                private fun handleLoginResult(result: LoginResult?) {
                    "AuthHelper_LOG".logDebug("facebook auth success")
                    // A null result, null access token or empty token string is reported as an
                    // error with a fixed message instead of as success.
                    if (result?.accessToken != null && !TextUtils.isEmpty(result.accessToken.token)) {
                        callback.onSuccess(SocialAuth.AuthProvider.Facebook, result.accessToken.token, null)
                    } else {
                        callback.onError(SocialAuth.AuthProvider.Facebook, "auth result is success, but token is empty")
                    }
                }

                override fun onCancel() {
                    callback.onCancel(SocialAuth.AuthProvider.Facebook)
                    "AuthHelper_LOG".logDebug("facebook auth canceled")
                }

                override fun onError(e: FacebookException?) {
                    "AuthHelper_LOG"
                        .logError("facebook auth error: ${e?.localizedMessage}")
                    callback.onError(SocialAuth.AuthProvider.Facebook, e?.localizedMessage)
                }
            })
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile, email"))
    }

    fun logOut() {
        try {
            // A failing logout is only logged, so doLogin still goes on to register and start the
            // login.
            LoginManager.getInstance().logOut()
        } catch (e: Exception) {
            e.logThrowable()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the callback registered in doLogin never receives the login
        // result.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
