/*
 * A bottom sheet that shows a grid of images, can optionally take a photo, and returns the chosen
 * file paths. The arguments written by newInstance are read in onViewCreated to set up an
 * ImageAdapter, whose callbacks update the binding, start a capture or finish with a single image.
 * Storage permission is requested first, and the ImageLoader starts only if it is granted; it then
 * feeds images into the adapter. Camera results reach the adapter only because onActivityResult,
 * onRequestPermissionsResult and the save/restore hooks forward to the capture helper. Chosen
 * paths go to an OnImagesSelectedListener if the host implements one; otherwise they become the
 * sheet result.
 */
package com.zenmeza.beautytouch.imagespickers

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.sw926.imagefileselector.ErrorResult
import com.sw926.imagefileselector.ImageCaptureHelper
import com.sw926.imagefileselector.ImageFileSelector
import com.sw926.imagefileselector.PermissionsHelper
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.item_list.*
import unnamed.BaseBottomSheet
import unnamed.ImageItem
import unnamed.ItemListBinding
import unnamed.TimeUtils
import unnamed.onThrottledClick
import unnamed.showToast
import unnamed.toArrayList

class ImagePickerFragment : BaseBottomSheet() {
	companion object {
		/**
		 * Creates a new instance with the given camera option, image limit and preselected images
		 */
		fun newInstance(showCamera: Boolean, maxImageCount: Int, selectedImages: List<String>): ImagePickerFragment {
			val fragment = ImagePickerFragment()
			val args = Bundle()
			args.putBoolean("show_camera", showCamera)
			args.putInt("max_image_count", maxImageCount)
			args.putStringArrayList("selected_images", selectedImages.toArrayList())
			fragment.arguments = args
			return fragment
		}
	}
	
	/**
	 * The host context implements this to receive the chosen paths directly instead of through the
	 * sheet result.
	 */
	interface OnImagesSelectedListener {
		fun onImagesSelected(images: ArrayList<String>)
	}
	
	private var binding: ItemListBinding? = null
	private var listener: OnImagesSelectedListener? = null
	
	
	override fun onAttach(context: Context?) {
		super.onAttach(context)
		// If the host does not implement the interface, listener stays null and finishWithImages
		// takes its setResult path instead.
		if (context is OnImagesSelectedListener) listener = context
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
		val view = inflater.inflate(R.layout.item_list, container, false)
		binding = android.databinding.DataBindingUtil.bind(view)
		return view
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Nothing below is set up while hostActivity is null.
		hostActivity?.let { activity ->
			// Parse the arguments
			var maxCount = arguments?.getInt("max_image_count") ?: 1
			val selectedImages = arguments?.getStringArrayList("selected_images")
			if (maxCount < 1) maxCount = 1
			
			// Set the page index
			binding?.setPageIndex(maxCount)
			// The binding gets the limit and the starting selection count, and onSelectionChanged
			// keeps the count current. For example, two preselected paths show 2 until the
			// selection changes.
			binding?.setPageCount(selectedImages?.size ?: 0)
			
			// Setup the image adapter to display the selected images
			imageAdapter = ImageAdapter {
				// Request code 12 links this capture to imageFileSelector's result handling.
				// Tapping a single image finishes at once with only that path.
				this.maxCount = maxCount
				onCameraClick = { imageFileSelector.captureImage(this@ImagePickerFragment, 12) }
				onLimitReached = { showToast(activity, R.string.label___feature_not_available) }
				onSelectionChanged = { binding?.setPageCount(it.size) }
				onImageClick = { finishWithImages(arrayListOf(it.path)) }
			}
			// Preselected paths are wrapped as ImageItems with -1L and the current time, before
			// any album images load.
			if (selectedImages != null) imageAdapter?.addSelectedImages(selectedImages.map { ImageItem(it, -1L, TimeUtils.now()) })
			
			// Setup the camera
			imageFileSelector.setCallback(object : ImageFileSelector.Callback {
				// This runs after onActivityResult forwards the camera result, and it adds the new
				// file to the grid.
				override fun onSuccess(file: String) {
					imageAdapter?.addCapturedPhoto(file)
				}
				
				override fun onError(errorResult: ErrorResult) {
				}
			})
			// If the flag is absent, the camera option is turned off.
			imageAdapter?.setShowCamera(arguments?.getBoolean("show_camera") ?: false)
			
			// Setup recycler view
			rvImageSelection.layoutManager = GridLayoutManager(activity, 3)
			rvImageSelection.adapter = imageAdapter
			// The listener below pauses image loading while the list is moving.
			rvImageSelection.addOnScrollListener(ScrollPauseListener())
			
			// Setup the image loader
			albumAdapter = ImageLoader({ images, _ ->
				imageAdapter?.setImages(images)
				// Loading stops once the images have been handed to the adapter.
				albumAdapter?.stopLoading(activity)
			})
			
			// Setup click listeners
			categoryText.onThrottledClick { imageAdapter?.getSelectedImages()?.map { it.path }?.toArrayList()?.let { finishWithImages(it) } }
			
			// Ask for permissions
			permissionHelper.checkAndRequestPermission(this, 11, { if (it) albumAdapter?.startLoading(activity) }, permission.READ_EXTERNAL_STORAGE)
		}
	}
	
	/**
	 * The listener is used when present; otherwise the paths are returned under "images" with
	 * RESULT_OK and the sheet closes.
	 */
	private fun finishWithImages(images: ArrayList<String>) {
		if (listener == null) {
			val result = Bundle()
			result.putStringArrayList("images", images)
			setResult(Activity.RESULT_OK, result)
			finish()
		} else listener?.onImagesSelected(images)
	}
	
	
	/**
	 * Both helpers receive every permission result. This fragment issues request codes 11
	 * (storage) and 12 (capture).
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
		imageFileSelector.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Without this forwarding, the capture started with code 12 would never reach onSuccess.
		imageFileSelector.onActivityResult(context, requestCode, resultCode, data)
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The capture helper's state is saved here so it survives recreation; onViewStateRestored
		// hands it back.
		imageFileSelector.onSaveInstanceState(outState)
	}
	
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		imageFileSelector.onRestoreInstanceState(savedInstanceState)
	}
	
	
	/**
	 * These are declared after their use but initialized at construction. The two adapters stay
	 * null until onViewCreated runs with a host activity.
	 */
	private var albumAdapter: ImageLoader? = null
	private var imageAdapter: ImageAdapter? = null
	private val permissionHelper = PermissionsHelper()
	private val imageFileSelector = ImageCaptureHelper()
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	/**
	 * Pauses Fresco's pipeline while the list is dragging or settling and resumes it only at idle,
	 * so image loads wait until scrolling stops.
	 */
	class ScrollPauseListener : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			super.onScrollStateChanged(recyclerView, newState)
			// SCROLL_STATE_IDLE = 0
			// SCROLL_STATE_DRAGGING = 1
			// SCROLL_STATE_SETTLING = 2
			if (newState == 0) Fresco.getImagePipeline().resume()
			else Fresco.getImagePipeline().pause()
		}
	}
}
