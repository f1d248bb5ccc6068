package com.zenmeza.beautytouch.ui.widget

import com.zenmeza.beautytouch.imagespickers.ImagePickerFragment

/**
 * The forum lists' name for the picker's scroll listener: Fresco loads pictures only while the
 * list is at rest.
 */
typealias ScrollLoadListener = ImagePickerFragment.ScrollPauseListener
