// Stand-in for the sw926 ImageFileSelector library (not served by any registry): takes a picture with the
// device's camera app and hands back the path of the image file it produced.
package com.sw926.imagefileselector;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;

/**
 * Starts the camera without handing it an output file, so the image comes back as a content URI or
 * only the small "data" thumbnail. The real library instead has the camera write a full-size file
 * that it chose.
 */
public class ImageCaptureHelper {

    private static final String KEY_REQUEST_CODE = "image_capture_request_code";

    private int requestCode = -1;
    private ImageFileSelector.Callback callback;
    /** The activity or fragment waiting for the camera permission. */
    private Object pendingCaller;

    public void setCallback(ImageFileSelector.Callback callback) {
        this.callback = callback;
    }

    public void captureImage(Activity activity, int requestCode) {
        capture(activity, activity, requestCode);
    }

    public void captureImage(Fragment fragment, int requestCode) {
        capture(fragment, fragment.requireContext(), requestCode);
    }

    private void capture(Object caller, Context context, int requestCode) {
        this.requestCode = requestCode;
        // An app that declares the camera permission may only start the camera once it is granted.
        if (declaresCameraPermission(context)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingCaller = caller;
            String[] permissions = {Manifest.permission.CAMERA};
            if (caller instanceof Fragment) {
                ((Fragment) caller).requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) caller, permissions, requestCode);
            }
            return;
        }
        // No EXTRA_OUTPUT extra is set, so what comes back is up to the camera app.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (caller instanceof Fragment) {
                ((Fragment) caller).startActivityForResult(intent, requestCode);
            } else {
                ((Activity) caller).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            this.requestCode = -1;
            fail(ErrorResult.error);
        }
    }

    private static boolean declaresCameraPermission(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || pendingCaller == null) {
            return;
        }
        Object caller = pendingCaller;
        pendingCaller = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (caller instanceof Fragment) {
                captureImage((Fragment) caller, requestCode);
            } else {
                captureImage((Activity) caller, requestCode);
            }
        } else {
            this.requestCode = -1;
            fail(ErrorResult.permissionDenied);
        }
    }

    /**
     * The camera's answer: the image it returned (a content URI, or the small bitmap in the "data" extra)
     * is written to a cache file whose path goes to the callback.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || this.requestCode == -1) {
            return;
        }
        this.requestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            fail(ErrorResult.canceled);
            return;
        }
        if (context == null || data == null) {
            fail(ErrorResult.error);
            return;
        }
        try {
            File file;
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (data.getData() != null) {
                file = ImageUtils.copyToCache(context, data.getData());
            } else if (thumbnail instanceof Bitmap) {
                file = ImageUtils.saveToCache(context, (Bitmap) thumbnail);
            } else {
                fail(ErrorResult.error);
                return;
            }
            if (callback != null) {
                callback.onSuccess(file.getPath());
            }
        } catch (IOException | SecurityException e) {
            fail(ErrorResult.error);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_REQUEST_CODE, requestCode);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(KEY_REQUEST_CODE, -1);
        }
    }

    private void fail(ErrorResult result) {
        if (callback != null) {
            callback.onError(result);
        }
    }
}
