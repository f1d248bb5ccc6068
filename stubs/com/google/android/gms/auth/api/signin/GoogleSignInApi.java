// Stand-in for Google Play services sign-in (play-services-auth, not served by any registry). No Google
// account service is rebuilt: the sign-in intent names what is asked for, and the result is read from the
// extras of the data intent the sign-in activity answers with (a test hands them: EXTRA_ID_TOKEN,
// EXTRA_EMAIL).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    /** The status code of a sign-in that gave no account. */
    public static final int SIGN_IN_FAILED = 12500;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        }
        return new Intent(ACTION_SIGN_IN)
                .setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE)
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId())
                .putExtra(EXTRA_REQUEST_EMAIL, options.isEmailRequested());
    }

    /** Forgets the signed-in account; the stand-in keeps none, so this always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    /** The account handed back in {@code data}; a failed result when it holds neither token nor email. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        String email = data.getStringExtra(EXTRA_EMAIL);
        if (idToken == null && email == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(idToken, email), new Status(Status.SUCCESS));
    }
}
