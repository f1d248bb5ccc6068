/*
 * A plain mutable holder for a selection limit, defaulting to 1, and four optional callbacks that
 * stay null until assigned.
 */
package com.zenmeza.beautytouch.imagespickers

import unnamed.ImageItem

class ImagePickerConfig {
	var maxCount: Int = 1
	var onSelectionChanged: ((List<ImageItem>) -> Unit)? = null
	var onCameraClick: (() -> Unit)? = null
	var onLimitReached: (() -> Unit)? = null
	var onImageClick: ((ImageItem) -> Unit)? = null
}
