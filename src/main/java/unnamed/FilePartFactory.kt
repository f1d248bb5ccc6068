package unnamed

import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The multipart part of a file upload: the file at path sent as form field name, with its file
 * name and an image type.
 */
object FilePartFactory {
    fun create(name: String, path: String): MultipartBody.Part {
        val file = File(path)
        return MultipartBody.Part.createFormData(name, file.name, RequestBody.create(MediaType.parse("image/*"), file))
    }
}
