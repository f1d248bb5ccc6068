package com.zenmeza.period.data.helper

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A multipart form part named name holding a JPEG picture (file name "name.jpg").
 */
fun createFilePart(name: String, jpegBytes: ByteArray): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, "$name.jpg",
        RequestBody.create(MediaType.parse("image/jpeg"), jpegBytes))
