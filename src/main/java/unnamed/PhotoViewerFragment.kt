package unnamed

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zenmeza.beautytouch.ui.widget.MultiImgViewPager
import com.zenmeza.period.R
import java.lang.Exception
import me.relex.photodraweeview.OnPhotoTapListener
import me.relex.photodraweeview.PhotoDraweeView

/**
 * Pop up the photo preview image view. support load full size image with its thumbnail as low resolution preview.
 */
class PhotoViewerFragment : BaseBottomSheet() {

    /**
     * Zero-based index of the visible page. It is read from the arguments, then kept current by
     * onPageSelected.
     */
    private var position = 0

    private var adapter: PhotoPagerAdapter? = null

    /**
     * Matched to photos by index. It may be shorter or empty, and a page with no thumbnail loads
     * only its full image.
     */
    private var thumbnails: ArrayList<String> = ArrayList()

    private var photos: ArrayList<String> = ArrayList()

    /**
     * Replaced by UiUtils.getScreenSize's result in loadScreenSize. It stays all zeros if there is
     * no context or that result is null.
     */
    private var screenSize = IntArray(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give empty lists and position 0, so the pager has no pages.
        photos = arguments?.getStringArrayList(KEY_PHOTOS) ?: ArrayList()
        thumbnails =
                arguments?.getStringArrayList(KEY_THUMBNAILS) ?: ArrayList()
        position =
                arguments?.getInt(KEY_POSITION) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_photo_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadScreenSize()
        this.adapter = PhotoPagerAdapter()
        // The adapter must be installed before setCurrentItem below, or there are no pages to
        // select.
        find<MultiImgViewPager>(R.id.showImgViewPager)?.adapter = this.adapter
        find<MultiImgViewPager>(R.id.showImgViewPager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                this@PhotoViewerFragment.position = position

                // For example, page index 2 of 5 photos fills the pattern with 3 and 5.
                val positionText = getString(
                        R.string.toolbar_title_download_history_count_pattern,
                        position + 1,
                        photos.size
                )
                this@PhotoViewerFragment.setTitle(positionText)
            }
        })
        // The title is also set directly below. ViewPager does not call onPageSelected when the
        // requested page is already current, for example position 0.
        find<MultiImgViewPager>(R.id.showImgViewPager).setCurrentItem(this.position, true)

        val positionText = getString(
                R.string.toolbar_title_download_history_count_pattern,
                this.position + 1,
                photos.size
        )
        this@PhotoViewerFragment.setTitle(positionText)
    }

    private fun loadScreenSize() {
        this.context?.let {
            UiUtils.getScreenSize(it)?.let { screenSize = it }
        }
    }

    override fun shouldInterceptBack(): Boolean {
        return super.shouldInterceptBack()
    }

    override fun consumeBackPress(): Boolean {
        return super.consumeBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds one PhotoDraweeView per page. Each view loads the full image from photos and, when
     * present, the thumbnail at the same index as a low-resolution preview. A tap on the photo
     * closes the viewer.
     */
    inner class PhotoPagerAdapter : PagerAdapter() {

        /**
         * Each page's key object is its view, returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            // The thumbnail count has no effect on the page count.
            return photos.size
        }

        /**
         * A new view is built on every call. No views are recycled.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoDraweeView(container.context)
            photoView.hierarchy.setBackgroundImage(
                    ContextCompat.getDrawable(
                            container.context,
                            R.color.color_839fb7
                    )
            )
            photoView.hierarchy.setPlaceholderImage(
                    R.drawable.bg_general_product_detail_loading_placeholder,
                    ScalingUtils.ScaleType.CENTER_INSIDE
            )

            val controllerBuilder = Fresco.newDraweeControllerBuilder()
            // If position is outside photos, no URI is set and the page shows only its background
            // and placeholder.
            photos.getOrNull(position)?.also {
                controllerBuilder.setUri(Uri.parse(it))

                // Fresco shows the thumbnail request until the full image arrives. With
                // retainImageOnFailure, the last image shown stays in place if the full load
                // fails.
                thumbnails.getOrNull(position)?.also { lowImgUrl ->
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowImgUrl)).build().also { lowRequest ->
                        controllerBuilder.setLowResImageRequest(lowRequest)?.setRetainImageOnFailure(true)
                    }
                }
            }
            // Passes the view's current controller so the builder can reuse it.
            controllerBuilder.oldController = photoView.controller
            controllerBuilder.controllerListener = ImageLoadListener(photoView)
            controllerBuilder.setAutoPlayAnimations(true)
            // The progress bar is added only while the fragment has a context.
            context?.let { c ->
                val progressBarDrawable = CircleProgressBarDrawable()
                progressBarDrawable.setCircleSize(UiUtils.dpToPx(c, 64f).toInt())
                progressBarDrawable.setBorderWidth(UiUtils.dpToPx(c, 6f).toInt())
                progressBarDrawable.setHideWhenZero(false)
                progressBarDrawable.setColor(ContextCompat.getColor(c, R.color.color_51_ffffff))
                progressBarDrawable.setBackgroundColor(
                        ContextCompat.getColor(
                                c,
                                R.color.color_ffffff
                        )
                )
                photoView.hierarchy.setProgressBarImage(progressBarDrawable)
            }
            photoView.controller = controllerBuilder.build()
            // An exception from addView is printed and swallowed. The view is returned either way.
            try {
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
                override fun onPhotoTap(view: View?, x: Float, y: Float) {
                    this@PhotoViewerFragment.dismiss()
                }
            })
            return photoView
        }

        /**
         * Removes the view that instantiateItem returned for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            if (item is View) {
                container.removeView(item)
            }
        }

        override fun getItemPosition(item: Any): Int {
            // POSITION_NONE makes ViewPager destroy and rebuild every page whenever the adapter
            // reports a data change.
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Reports the decoded image's dimensions to its PhotoDraweeView. Only the final image is
         * reported, never the low-resolution one, because intermediate images are not handled.
         */
        inner class ImageLoadListener(
                private val photoView: PhotoDraweeView
        ) : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
            ) {
                notifyImageSize(id, imageInfo, animatable)
            }

            fun notifyImageSize(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                if (imageInfo != null) {
                    // PhotoDraweeView needs the real width and height to fit and zoom the image.
                    photoView.setImageSize(imageInfo.width, imageInfo.height)
                }
            }
        }
    }

    companion object {

        /**
         * These keys are shared by newInstance, which writes the arguments, and onCreate, which
         * reads them.
         */
        private val KEY_POSITION = "position"

        private val KEY_PHOTOS = "photos"

        private val KEY_THUMBNAILS = "thumbnails"


        /**
         * Stores the lists and the start position as fragment arguments, so they are read again in
         * onCreate. Position defaults to the first page and thumbnails to none.
         */
        fun newInstance(
                imgList: ArrayList<String>,
                position: Int = 0,
                thumbnailsList: ArrayList<String> = ArrayList()
        ): PhotoViewerFragment {
            val args = Bundle()
            args.putStringArrayList(KEY_PHOTOS, imgList)
            args.putInt(KEY_POSITION, position)
            args.putStringArrayList(
                    KEY_THUMBNAILS,
                    thumbnailsList
            )
            val fragment = PhotoViewerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
