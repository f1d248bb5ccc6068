// Stand-in for Google Play services (play-services-base, not served by any registry). Play services are
// not rebuilt: they count as available when the package com.google.android.gms is installed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {

    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            boolean enabled = context.getPackageManager()
                    .getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0).enabled;
            return enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Errors the user can mend by installing, updating or enabling Play services. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * A dialog that tells of the error; for a resolvable one its button opens the store page of Play
     * services, whose result comes back to the activity with {@code requestCode}.
     */
    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").");
        if (isUserResolvableError(errorCode)) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE));
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }

    /** Shows the error dialog; false when there is no error to show. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return false;
        }
        getErrorDialog(activity, errorCode, requestCode).show();
        return true;
    }
}
