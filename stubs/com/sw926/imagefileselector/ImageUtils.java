// Stand-in for the sw926 ImageFileSelector library (not served by any registry): bitmap file helpers.
package com.sw926.imagefileselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The clockwise rotation (0, 90, 180 or 270) that the file's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes {@code path} subsampled by a power of two so that it is not much larger than
     * maxWidth x maxHeight (0 = no limit); null when the file is no image.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A new file in the app's cache for a produced image. */
    static File newCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "image_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + extension);
    }

    /** Copies the content behind {@code uri} into a new cache file. */
    static File copyToCache(Context context, Uri uri) throws IOException {
        File out = newCacheFile(context, ".jpg");
        if (out == null) {
            throw new IOException("no cache directory");
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out;
    }

    /** Writes {@code bitmap} as a JPEG into a new cache file. */
    static File saveToCache(Context context, Bitmap bitmap) throws IOException {
        File out = newCacheFile(context, ".jpg");
        if (out == null) {
            throw new IOException("no cache directory");
        }
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot encode the image");
            }
        } finally {
            os.close();
        }
        return out;
    }

    /**
     * Scales the image file down to fit maxWidth x maxHeight, upright by its EXIF orientation, into a new
     * cache file; a file that already fits and needs no rotation is returned as it is.
     */
    static File fitToSize(Context context, File file, int maxWidth, int maxHeight) throws IOException {
        String path = file.getPath();
        int degree = readPictureDegree(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        boolean fits = (maxWidth <= 0 || bounds.outWidth <= maxWidth) && (maxHeight <= 0 || bounds.outHeight <= maxHeight);
        if (fits && degree == 0) {
            return file;
        }
        Bitmap bitmap = decodeSampledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
        }
        if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
            scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            return saveToCache(context, result);
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }
}
