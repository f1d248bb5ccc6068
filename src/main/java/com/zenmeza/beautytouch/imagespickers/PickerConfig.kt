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
}
