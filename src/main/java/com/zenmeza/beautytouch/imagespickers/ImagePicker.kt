/*
 * Builds a PickerConfig from a DSL block and then launches the picker. It launches either as a
 * fragment for result or as ImageSelectionActivity. The config is kept so the matching
 * onActivityResult overload can check the request code and pass the chosen paths to its callback.
 * A pick call must come before the result arrives; otherwise the default code 8001 is compared and
 * no callback exists.
 */
package com.zenmeza.beautytouch.imagespickers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.toArrayList

class ImagePicker {
    private var config: PickerConfig? = null

    fun pickFromFragment(fragment: BaseFragment, init: PickerConfig.() -> Unit) {
        config = PickerConfig()
        config?.init()

        val pickerFragment = ImagePickerFragment.newInstance(
            config?.showCamera ?: false,
            config?.maxCount ?: 1,
            config?.selectedImages ?: emptyList())

        // Falls back to request code 8001, the same default the onActivityResult checks use.
        fragment.startFragmentForResult(pickerFragment, config?.requestCode ?: 8001)
    }

    fun pickFromActivity(activity: BaseActivity, init: PickerConfig.() -> Unit) {
        config = PickerConfig()
        config?.init()

        config?.let {
            ImageSelectionActivity.start(
                activity,
                config?.requestCode ?: 8001,
                it.showCamera,
                it.maxCount,
                it.selectedImages.toArrayList())
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // This overload handles fragment results delivered as a Bundle. A null bundle or a missing
        // list produces no callback.
        if(resultCode == Activity.RESULT_OK && requestCode == (config?.requestCode ?: 8001)) {
            val images = data?.getStringArrayList(ImageSelectionActivity.RESULT_IMAGES)
            if(images != null) config?.callback?.invoke(images)
        }
    }

    /**
     * This overload handles activity results delivered as an Intent, under the same RESULT_IMAGES
     * key.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == (config?.requestCode ?: 8001) && resultCode == Activity.RESULT_OK) {
            val images = data?.getStringArrayListExtra(ImageSelectionActivity.RESULT_IMAGES)
            if(images != null) config?.callback?.invoke(images)
        }
    }
}
