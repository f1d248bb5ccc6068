/*
 * Shows a grid of gallery images, with an optional camera tile at the front, and tracks which of
 * them the user has selected. Callers first load the images with setImages, then toggle showCamera
 * and add selected or captured items. Each mutation ends with a notify call so the RecyclerView
 * rebinds. Item clicks are routed through the ImagePickerConfig callbacks. If maxCount is 1 a tap
 * reports the image directly; above that, taps toggle a selection capped at maxCount.
 */
package com.zenmeza.beautytouch.imagespickers

import android.databinding.DataBindingUtil
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.widget.HayaaSimpleDraweeView
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.BaseImageItemBinding
import unnamed.DateProvider
import unnamed.ImageItem
import unnamed.onThrottledClick
import java.io.File

/**
 * The init block is applied to a fresh ImagePickerConfig at construction, so the callbacks and
 * maxCount it sets are in place before the first bind.
 */
class ImageAdapter(init: ImagePickerConfig.() -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val images: MutableList<ImageItem> = mutableListOf()
    private var showCamera = false
    private var config: ImagePickerConfig? = ImagePickerConfig()
    /**
     * Falls back to single-image mode whenever config is null.
     */
    private val maxCount get() = config?.maxCount ?: 1
    private val selectedImages: MutableList<ImageItem> = mutableListOf()
    /**
     * Read on every bind, so screens wider than 1080 pixels request 240-pixel thumbnails and all
     * others request 160.
     */
    private val thumbnailSize get() = if(AppComponentHolder.getApplication().resources.displayMetrics.widthPixels > 1080) 240 else 160

    init {
        config?.init()
    }

    /**
     * Returns a copy, so callers cannot change the adapter's selection through it.
     */
    fun getSelectedImages(): List<ImageItem> = selectedImages.toList()

    fun setShowCamera(show: Boolean) {
        showCamera = show
        notifyDataSetChanged()
    }

    fun addSelectedImages(images: List<ImageItem>) {
        selectedImages.addAll(images)
        notifyDataSetChanged()
    }

    fun setImages(images: List<ImageItem>) {
        this.images.clear()
        this.images.addAll(images)

        // replace selected items with the reloaded items of the same path
        images.forEach { imageFile ->
            val index = selectedImages.indexOfFirst { it.path == imageFile.path }
            // Each match is swapped at the same index, which keeps the selection order.
            // onBindViewHolder tests membership with contains, so the reloaded instance must be
            // the one stored.
            if(index >= 0) {
                selectedImages.removeAt(index)
                selectedImages.add(index, imageFile)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * A captured photo is both shown and selected. It is refused outright, with onLimitReached,
     * when the selection is already full.
     */
    fun addCapturedPhoto(path: String) {
        if(selectedImages.size >= maxCount) {
            config?.onLimitReached?.invoke()
            return
        }
        // The id is -1 because the photo has no media-store row yet.
        val baseImageItem = ImageItem(path, -1L, DateProvider.now())
        // Inserting at index 0 puts the photo first, right after the camera tile.
        this.images.add(0, baseImageItem)
        this.selectedImages.add(baseImageItem)
        config?.onSelectionChanged?.invoke(selectedImages)
        notifyDataSetChanged()
    }

    /**
     * The camera tile takes one extra slot at position 0 when shown.
     */
    override fun getItemCount(): Int = images.size + if(showCamera) 1 else 0
    override fun getItemViewType(position: Int): Int {
        return if(position == 0 && showCamera) R.layout.base_camera_item
        else R.layout.base_image_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == R.layout.base_camera_item) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.base_camera_item, parent, false)
            CameraViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.base_image_item, parent, false)
            ImageViewHolder(view)
        }
    }

    /**
     * Converts an adapter position to an index in images. With the camera shown, position 3 maps
     * to images[2]. Out-of-range positions yield null and bind nothing.
     */
    private fun getItem(position: Int): ImageItem? {
        val p = position - if(showCamera) 1 else 0
        return images.getOrNull(p)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ImageViewHolder) {
            val imageItem = getItem(position)
            if(imageItem != null) {
                val isItemSelected = selectedImages.contains(imageItem)
                holder.binding?.viewModel = imageItem
                holder.binding?.showBadge = isItemSelected
                // The arrow is shown only in multi-select mode.
                holder.binding?.showArrow = maxCount > 1
                val photoImage = holder.itemView.findViewById<HayaaSimpleDraweeView>(R.id.image_avatar)
                photoImage.loadImage(Uri.fromFile(File(imageItem.path)), thumbnailSize)
                holder.itemView.onThrottledClick {
                    // In single-select mode a tap bypasses the selection list entirely.
                    if(maxCount == 1) {
                        config?.onImageClick?.invoke(imageItem)
                        return@onThrottledClick
                    }
                    if(selectedImages.contains(imageItem)) {
                        selectedImages.remove(imageItem)
                        config?.onSelectionChanged?.invoke(selectedImages)
                        // Uses the holder's current adapterPosition rather than the position
                        // captured at bind time, which may be stale after inserts.
                        notifyItemChanged(holder.adapterPosition)
                    } else {
                        // Adding is blocked at the cap, but removing above is always allowed.
                        if(selectedImages.size >= maxCount) {
                            config?.onLimitReached?.invoke()
                            return@onThrottledClick
                        }
                        selectedImages.add(imageItem)
                        config?.onSelectionChanged?.invoke(selectedImages)
                        notifyItemChanged(holder.adapterPosition)
                    }
                }
            }
        } else if(holder is CameraViewHolder) {
            // The camera tile also respects the cap, so a capture can't push the selection past
            // maxCount.
            holder.itemView.onThrottledClick {
                if(selectedImages.size >= maxCount) {
                    config?.onLimitReached?.invoke()
                } else {
                    config?.onCameraClick?.invoke()
                }
            }
        }
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binds the already-inflated item view to the generated binding; the fields used in
         * onBindViewHolder come from it.
         */
        val binding = DataBindingUtil.bind<BaseImageItemBinding>(view)
    }

    class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
