/*
 * Defines the contract each social sign-in provider implements: start sign-in, receive the
 * activity result, and report success, cancel or error through AuthCallback.
 */
package unnamed

import android.content.Intent

interface SocialAuth {
    enum class AuthProvider(val apiName: String) {
        Google("google"),
        Facebook("facebook"),
        Twitter("twitter")
    }

    interface AuthCallback {
        fun onSuccess(provider: AuthProvider, id: String, accessToken: String?);
        fun onCancel(provider: AuthProvider)
        fun onError(provider: AuthProvider, message: String?)
    }

    fun signIn()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * The empty companion lets extension functions be declared on SocialAuth itself.
     */
    companion object
}
