// Stand-in for the sw926 ImageFileSelector library (not served by any registry): picks an image from the
// gallery or the camera and hands back the path of a file scaled to the requested output size.
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;

/**
 * Copies the picked or captured image into the app cache, then scales it to the set size and turns
 * it upright by its EXIF orientation before the path goes out. An image that already fits and
 * needs no turn comes back as the cached copy itself.
 */
public class ImageFileSelector {

    public interface Callback {
        void onSuccess(String file);

        void onError(ErrorResult errorResult);
    }

    private static final String KEY_SELECT_REQUEST_CODE = "image_select_request_code";

    private final Context context;
    private final ImageCaptureHelper captureHelper = new ImageCaptureHelper();
    private int maxWidth;
    private int maxHeight;
    private int selectRequestCode = -1;
    private Callback callback;

    public ImageFileSelector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        captureHelper.setCallback(new Callback() {
            @Override
            public void onSuccess(String file) {
                deliver(new File(file));
            }

            @Override
            public void onError(ErrorResult errorResult) {
                fail(errorResult);
            }
        });
    }

    /** The largest width and height of the images handed back (0 = any). */
    public void setOutPutImageSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void selectImage(Activity activity, int requestCode) {
        selectRequestCode = requestCode;
        try {
            activity.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            selectRequestCode = -1;
            fail(ErrorResult.error);
        }
    }

    public void selectImage(Fragment fragment, int requestCode) {
        selectRequestCode = requestCode;
        try {
            fragment.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            selectRequestCode = -1;
            fail(ErrorResult.error);
        }
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public void takePhoto(Activity activity, int requestCode) {
        captureHelper.captureImage(activity, requestCode);
    }

    public void takePhoto(Fragment fragment, int requestCode) {
        captureHelper.captureImage(fragment, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        captureHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        captureHelper.onActivityResult(context, requestCode, resultCode, data);
        // Every result first goes to the capture helper, which ignores request codes that are not
        // its own, so a single forwarded call serves both the camera and the gallery.
        if (requestCode != selectRequestCode || selectRequestCode == -1) {
            return;
        }
        selectRequestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            fail(ErrorResult.canceled);
        } else if (data == null || data.getData() == null) {
            fail(ErrorResult.error);
        } else {
            try {
                deliver(ImageUtils.copyToCache(this.context, data.getData()));
            } catch (IOException | SecurityException e) {
                fail(ErrorResult.error);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECT_REQUEST_CODE, selectRequestCode);
        captureHelper.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectRequestCode = savedInstanceState.getInt(KEY_SELECT_REQUEST_CODE, -1);
        }
        captureHelper.onRestoreInstanceState(savedInstanceState);
    }

    private void deliver(File file) {
        try {
            File out = ImageUtils.fitToSize(context, file, maxWidth, maxHeight);
            if (callback != null) {
                callback.onSuccess(out.getPath());
            }
        } catch (IOException e) {
            fail(ErrorResult.error);
        }
    }

    private void fail(ErrorResult result) {
        if (callback != null) {
            callback.onError(result);
        }
    }
}
