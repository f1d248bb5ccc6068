package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Loads a picture from a local path or a file:// URI (FilterFactory renders the filters on it).
 * The callback runs on the calling thread; it gets null when the file can't be decoded.
 */
object BitmapLoader {
    /** Longest side of a loaded picture; larger ones are sub-sampled by a power of two. */
    private const val MAX_SIDE = 2048

    fun load(context: Context, path: String, callback: (Bitmap?) -> Unit) {
        val file = if (path.startsWith("file://")) Uri.parse(path).path else path
        if (file == null) {
            callback(null)
            return
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file, bounds)
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        callback(BitmapFactory.decodeFile(file, options))
    }
}
