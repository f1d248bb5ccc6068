/*
 * Hosts ImagePickerFragment on its own screen and passes the paths the user picked back as an
 * activity result. start packs showCamera, maxCount and the preselected paths into the intent.
 * onCreate unpacks them with defaults of no camera, one image and an empty list.
 */
package com.zenmeza.beautytouch.imagespickers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenmeza.period.R
import unnamed.BaseActivity
import java.io.Serializable

class ImageSelectionActivity : BaseActivity(), ImagePickerFragment.OnImagesSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        val showCamera = intent.getBooleanExtra(ARG_SHOW_CAMERA, false)
        val maxCount = intent.getIntExtra(ARG_MAX_COUNT, 1)
        val selectedImages = intent.getStringArrayListExtra(ARG_SELECTED_IMAGES) ?: ArrayList()

        // The fragment is added only on a first create. After recreation the restored fragment is
        // reused rather than stacked twice.
        if (findFragment(ImagePickerFragment::class.java) == null) {
            addFragment(R.id.fragment_container, ImagePickerFragment.newInstance(showCamera, maxCount, selectedImages))
        }
    }

    override fun onImagesSelected(images: ArrayList<String>) {
        val intent = Intent().apply {
            // The cast selects putExtra's Serializable overload for the list. The RESULT_IMAGES
            // key must match what ImagePicker reads.
            putExtra(RESULT_IMAGES, images as Serializable)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val ARG_SHOW_CAMERA = "show_camera"
        private const val ARG_MAX_COUNT = "max_count"
        private const val ARG_SELECTED_IMAGES = "selected_images"
        const val RESULT_IMAGES = "images"

        /**
         * Launches for result, so the chosen paths arrive at the caller's onActivityResult under
         * requestCode.
         */
        fun start(activity: BaseActivity, requestCode: Int, showCamera: Boolean, maxCount: Int, selectedImages: ArrayList<String>) {
            val intent = Intent(activity, ImageSelectionActivity::class.java).apply {
                putExtra(ARG_SHOW_CAMERA, showCamera)
                putExtra(ARG_MAX_COUNT, maxCount)
                putExtra(ARG_SELECTED_IMAGES, selectedImages as Serializable)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
