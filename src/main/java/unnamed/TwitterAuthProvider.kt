/*
 * Runs Twitter login through TwitterAuthClient and reports the session's token and secret to the
 * wrapped callback. doLogin starts authorize with a callback, and the outcome arrives only after
 * the host forwards onActivityResult here, which hands it to the client.
 */
package unnamed

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

class TwitterAuthProvider(activity: FragmentActivity, mAuthCallback: SocialAuth.AuthCallback)
    : BaseAuthProvider(activity, mAuthCallback) {

    /**
     * One client per provider; the same instance must receive onActivityResult for the authorize
     * callback to fire.
     */
    private val twitterAuthClient: TwitterAuthClient = TwitterAuthClient()

    override fun doLogin() {
        twitterAuthClient.authorize(activity,
            object : Callback<TwitterSession>() {
                override fun success(result: Result<TwitterSession>?) {
                    "AuthHelper_LOG".logDebug("twitter auth success")
                    // The token and the secret are passed as token and extra. A success without
                    // an auth token is reported as an error.
                    if (result?.data?.authToken != null) {
                        callback.onSuccess(
                            SocialAuth.AuthProvider.Twitter,
                            result.data.authToken.token,
                            result.data.authToken.secret
                        )
                    } else {
                        callback.onError(SocialAuth.AuthProvider.Twitter, "auth result is success, but token is empty")
                    }
                }

                override fun failure(exception: TwitterException?) {
                    "AuthHelper_LOG"
                            .logError("twitter auth error: ${exception?.message}")
                    // A failure with a null exception is reported with a null message.
                    callback.onError(SocialAuth.AuthProvider.Twitter, exception?.message)
                }
            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("AuthHelper_LOG", "onActivityResult: twitter")
        // Every result is passed on unfiltered; the client itself decides whether the request code
        // belongs to it.
        twitterAuthClient.onActivityResult(requestCode, resultCode, data)
    }
}
