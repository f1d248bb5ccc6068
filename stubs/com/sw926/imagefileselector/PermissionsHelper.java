// Stand-in for the sw926 ImageFileSelector library (not served by any registry): asks for runtime
// permissions from a fragment and reports whether they were granted.
package com.sw926.imagefileselector;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionsHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    private int requestCode = -1;
    private Callback callback;

    /** Calls back at once when all are granted; else asks, and onRequestPermissionsResult calls back. */
    public void checkAndRequestPermission(Fragment fragment, int requestCode, Callback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        this.requestCode = requestCode;
        this.callback = callback;
        fragment.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        Callback pending = callback;
        callback = null;
        this.requestCode = -1;
        pending.onResult(granted);
    }
}
