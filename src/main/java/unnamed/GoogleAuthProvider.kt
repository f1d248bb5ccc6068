/*
 * Signs in with Google through GoogleApiClient and reports an ID token to the wrapped callback.
 * doLogin first checks Play services: when they are available it starts sign-in, when the error is
 * user-resolvable it shows an update dialog, and otherwise it shows an error dialog.
 * onActivityResult handles the sign-in result and the update result, and a successful update
 * starts sign-in again. The client is built lazily on first use and auto-managed by the activity,
 * with connection failures reported as errors.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class GoogleAuthProvider(context: FragmentActivity, private val serverClientId: String, mAuthCallback: SocialAuth.AuthCallback)
    : BaseAuthProvider(context, mAuthCallback),
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built on first access in startSignIn. requestIdToken with serverClientId makes the account
     * carry the ID token read in handleSignInResult, and enableAutoManage routes connection
     * failures to onConnectionFailed.
     */
    private val googleApiClient: GoogleApiClient by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build()
        GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        callback.onError(SocialAuth.AuthProvider.Google, null)
    }

    override fun doLogin() {
        "AuthHelper_LOG".logDebug("start google sign in")
        val gsf = GoogleApiAvailability.getInstance()
        val state = gsf.isGooglePlayServicesAvailable(activity)
        if (state == ConnectionResult.SUCCESS) {
            startSignIn()
        } else if (gsf.isUserResolvableError(state)) {
            // The dialog is started with GOOGLE_SERVICE_UPDATE_REQUEST, so its outcome comes back
            // through the update branch of onActivityResult.
            gsf.getErrorDialog(activity, state, GOOGLE_SERVICE_UPDATE_REQUEST).show()
        } else {
            GoogleApiAvailability
                    .getInstance().showErrorDialogFragment(activity, state, GOOGLE_SIGN_IN_REQUEST)
        }
    }

    private fun startSignIn() {
        // When isConnected holds, the sign-in intent is launched only after the signOut() call completes,
        // whatever its status.
        if (googleApiClient.isConnected) {
            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(object : ResultCallback<Status> {
                        override fun onResult(status: Status) {
                            val signInIntent = Auth.GoogleSignInApi
                                    .getSignInIntent(googleApiClient)
                            activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST)
                        }
                    })
        } else {
            val signInIntent = Auth.GoogleSignInApi
                    .getSignInIntent(googleApiClient)
            activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            // RESULT_OK with null data, or any code other than OK or CANCELED, reports nothing to
            // the callback.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = Auth.GoogleSignInApi
                        .getSignInResultFromIntent(data)
                handleSignInResult(result)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel(SocialAuth.AuthProvider.Google)
            }
        } else if (requestCode == GOOGLE_SERVICE_UPDATE_REQUEST) {
            // On RESULT_OK, sign-in starts without checking Play services again.
            if (resultCode == Activity.RESULT_OK) {
                startSignIn()
            } else {
                callback.onCancel(SocialAuth.AuthProvider.Google)
                "AuthHelper_LOG".logDebug("update google service failed")
            }
        }
    }

    private fun handleSignInResult(result: GoogleSignInResult) {
        // When isSuccess is false, the failure is reported as an error with a null message.
        if (result.isSuccess) {
            val acct = result.signInAccount
            var idToken: String? = acct?.idToken
            if (idToken != null) {
                // An empty token is treated like a missing one: for example, idToken equal to an
                // empty string becomes null and is reported as an error.
                if (idToken.length <= 0) {
                    idToken = null
                }
            }
            if (idToken != null) {
                "AuthHelper_LOG".logDebug("auth success, email: ${result.signInAccount?.email}")
                callback.onSuccess(SocialAuth.AuthProvider.Google, idToken, null)
            } else {
                callback.onError(SocialAuth.AuthProvider.Google, null)
            }
        } else {
            callback.onError(SocialAuth.AuthProvider.Google, null)
        }

    }

    companion object {
        /**
         * Private request codes that onActivityResult uses to tell the sign-in result from the
         * update result.
         */
        private const val GOOGLE_SIGN_IN_REQUEST = 769
        private const val GOOGLE_SERVICE_UPDATE_REQUEST = 770
    }
}
