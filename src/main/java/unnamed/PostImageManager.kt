package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import javax.inject.Inject

/**
 * Makes the smaller copies of a forum post's pictures that are queued and uploaded
 * (ForumPostQueueManager): at most [MAX_SIZE] pixels on the longer side, as JPEG files in the app's
 * files directory, so they outlive the picked originals.
 */
class PostImageManager {
    @Inject
    lateinit var application: Application

    class ScaledImage(val path: String?, val width: Int?, val height: Int?)

    /** The scaled copy of the picture at [localPath], or null when it can't be read or written. */
    fun getImage(localPath: String): ScaledImage? {
        return UiUtils.runSafelyForResult {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(localPath, bounds)
            var sampleSize = 1
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
                sampleSize *= 2
            }
            val decoded = BitmapFactory.decodeFile(localPath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
                    ?: return@runSafelyForResult null
            val scale = Math.min(1f, MAX_SIZE.toFloat() / Math.max(decoded.width, decoded.height))
            val bitmap = if (scale < 1f) {
                Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
            } else {
                decoded
            }
            val dir = File(application.filesDir, "post_images").apply { mkdirs() }
            val file = File(dir, UUID.randomUUID().toString() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            ScaledImage(file.path, bitmap.width, bitmap.height)
        }
    }

    companion object {
        const val MAX_SIZE = 1280
        const val QUALITY = 80
    }
}
