/*
 * Stores strings in a size-limited DiskLruCache under the app cache directory, as the string store
 * behind JsonPreferences. Each read and write first goes through openCache, which lazily opens one
 * shared instance, and each key is turned into an MD5 hex name by hashKey. An entry holds a single
 * value at index 0, written as text and read back as UTF-8.
 */
package unnamed

import android.app.Application
import com.google.gson.Gson
import com.jakewharton.disklrucache.DiskLruCache
import okio.Okio
import java.io.BufferedWriter
import java.io.File
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DiskCache(private val application: Application, gson: Gson, private val dirName: String, private val appVersion: Int) : JsonPreferences(gson) {

    private var diskLruCache: DiskLruCache? = null

    /**
     * Synchronized so that concurrent callers share one DiskLruCache instance. If opening fails,
     * the field stays null and the next call tries again. Once the instance is closed, every call
     * returns null, unless clear() dropped it, in which case a new instance is opened.
     */
    @Synchronized
    private fun openCache(): DiskLruCache? {
        // Creating the folder on each open lets a later open succeed even after the folder was
        // removed.
        val cacheDir = File(application.cacheDir, dirName)
        if (!cacheDir.exists())
            cacheDir.mkdirs()
        if (diskLruCache == null) {
            diskLruCache = UiUtils.runSafelyForResult { DiskLruCache.open(cacheDir, appVersion, 1, 10383360L) }
        }

        if (diskLruCache?.isClosed == true) {
            return null
        }

        return diskLruCache
    }

    @Synchronized
    fun clear() {
        // delete() closes the cache and removes its files; nulling the field makes the next
        // openCache create a fresh instance.
        openCache()?.delete()
        diskLruCache = null
    }

    fun remove(key: String) {
        openCache()?.remove(hashKey(key))
    }

    override fun putString(key: String, value: String) {
        var editor: DiskLruCache.Editor? = null

        openCache()?.apply {
            if (isClosed)
                return

            // edit returns null while another editor holds the same entry, and then nothing is
            // written for this call.
            editor = edit(hashKey(key))
            editor?.let {
                val outStream = UiUtils.runSafelyForResult { it.newOutputStream(0) }
                if (outStream != null) {
                    var outWriter: BufferedWriter? = null
                    try {
                        outWriter = BufferedWriter(OutputStreamWriter(outStream))
                        outWriter.write(value)
                        outWriter.flush()
                        it.commit()
                    } catch (e: Exception) {
                        // A failed write aborts the edit, so the entry keeps its previous value
                        // instead of a partial one.
                        UiUtils.runSafely { it.abort() }
                    } finally {
                        UiUtils.runSafely { outWriter?.close() }
                    }
                }
            }

            // The journal is flushed after the edit whether or not the write succeeded.
            flush()
        }
    }

    operator fun contains(key: String): Boolean {
        return openCache()?.let {
            if (it.isClosed)
                return false
            it.get(hashKey(key)) != null
        } ?: false
    }

    override fun getString(key: String): String? {
        return openCache()?.run {
            if (isClosed)
                return null
            val snapshot = get(hashKey(key)) ?: return null
            val inSource = snapshot.getInputStream(0)
            val inBufSrc = Okio.buffer(Okio.source(inSource))
            // A read failure yields null, the same result as a missing key.
            val str = UiUtils.runSafelyForResult {
                inBufSrc.readUtf8()
            }
            UiUtils.runSafely {
                inSource.close()
                inBufSrc.close()
            }
            str
        }
    }

    private fun hashKey(key: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(key.toByteArray())
            bytesToHex(digest.digest())
        } catch (e: NoSuchAlgorithmException) {
            // The decimal hashCode, possibly with a leading minus, still fits DiskLruCache's key
            // characters.
            key.hashCode().toString()
        }
    }

    private fun bytesToHex(digest: ByteArray): String {
        val sb = StringBuilder()
        for (b in digest) {
            // Masking turns a signed byte into 0..255 and single digits get a leading zero: byte
            // 10 becomes 0a and byte -1 becomes ff, so MD5's 16 bytes give 32 characters.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1)
                sb.append('0')
            sb.append(hex)
        }
        return sb.toString()
    }
}
