package com.zenmeza.beautytouch.imagespickers

/**
 * defaults are single selection, no camera and request code 8001, the same fallbacks ImagePicker
 * uses.
 */
class PickerConfig {
    var showCamera = false
    var maxCount = 1
    var requestCode = 8001
    var selectedImages: List<String>? = null
    var callback: ((images: List<String>) -> Unit)? = null

    // The setter forms the post composer calls in its pick block (JVM names apart from the
    // properties' own setters).
    @JvmName("maxCountOf")
    fun setMaxCount(count: Int) { maxCount = count }

    @JvmName("showCameraOf")
    fun setShowCamera(show: Boolean) { showCamera = show }

    @JvmName("selectedImagesOf")
    fun setSelectedImages(images: List<String?>?) { selectedImages = images?.filterNotNull() }

    @JvmName("callbackOf")
    fun setCallback(callback: (images: List<String>) -> Unit) { this.callback = callback }
}
