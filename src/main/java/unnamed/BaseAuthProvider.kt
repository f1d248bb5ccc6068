/*
 * Gives the social sign-in providers a common start: signIn calls the subclass doLogin only when
 * the network is connected. The callback passed in is wrapped, so every outcome reported through
 * it is logged.
 */
package unnamed

import android.support.v4.app.FragmentActivity

abstract class BaseAuthProvider(protected val activity: FragmentActivity, callback: SocialAuth.AuthCallback) : SocialAuth {
    protected val callback: SocialAuth.AuthCallback = CallbackWrapper(callback)

    override fun signIn() {
        if (NetworkUtils.isConnected(activity)) {
            doLogin()
        } else {
            callback.onError(SocialAuth.AuthProvider.Facebook, null)
        }
    }

    abstract fun doLogin()

    /**
     * Each method forwards to the delegate first and then logs, so a delegate that throws skips
     * the log line.
     */
    class CallbackWrapper(private val delegate: SocialAuth.AuthCallback) : SocialAuth.AuthCallback {
        override fun onSuccess(type: SocialAuth.AuthProvider, token: String, extra: String?) {
            delegate.onSuccess(type, token, extra)
            "AuthHelper_LOG".logDebug("${type.name} auth success")
        }

        override fun onCancel(type: SocialAuth.AuthProvider) {
            delegate.onCancel(type)
            "AuthHelper_LOG"
                .logDebug("${type.name} auth cancel")
        }

        override fun onError(type: SocialAuth.AuthProvider, message: String?) {
            delegate.onError(type, message)
            "AuthHelper_LOG"
                .logError("${type.name} auth error, message = $message")
        }
    }
}
