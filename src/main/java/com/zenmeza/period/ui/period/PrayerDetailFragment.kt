/*
 * Shows one prayer item on a detail screen and lets the user like or unlike it and share a picture
 * of it. newInstance stores the item in the arguments, onCreate reads it back and injects
 * dependencies, and onViewCreated fills the views and wires the close, share and like clicks.
 * Sharing runs createShareObservable, which wraps captureShareImage, writes the bitmap to a cached
 * PNG and hands its path to the host through OnPrayerActionListener. Liking flips the item's flag
 * and the shown count at once, tells the listener, then calls the like or unlike API and tells the
 * listener again from the exec callback.
 */
package com.zenmeza.period.ui.period

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.common.ui.login.requireLogin
import com.zenmeza.framework.http.exec
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.model.PrayerItem
import unnamed.AndroidUtils
import io.reactivex.Observable
import unnamed.BaseFragment
import unnamed.CrashReporter
import unnamed.DateFormatter
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.ResourceFormatter
import unnamed.RxHelper
import unnamed.animateFloatUp
import unnamed.bindLifecycle
import unnamed.loadImage
import unnamed.onThrottledClick
import unnamed.setSelectedState
import unnamed.showToast
import java.io.File
import javax.inject.Inject

class PrayerDetailFragment : BaseFragment() {
    @Inject
    lateinit var periodApi: PeriodApi

    /**
     * Readable from outside but set only here; null when no item was passed, and the like click
     * changes its liked flag and likeCount in place.
     */
    var prayerItem: PrayerItem? = null
        private set

    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach; while null, share clicks do nothing and like notifications are skipped.
     */
    private var listener: OnPrayerActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key as newInstance; if newInstance got null there are no arguments, so
        // this stays null and no view is bound.
        prayerItem = arguments?.getParcelable("prayer_item")
        // periodApi must be injected here before any like click can call it.
        App.getApp().appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prayer_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.getApp().appComponent.inject(this)
        ButterKnife.bind(this, view)
        // With no item, the views keep their layout defaults and the like click does nothing.
        prayerItem?.let {
            bindPrayer(it)
        }

        view.findViewById<ImageView>(R.id.ivClose).onThrottledClick {
            activity?.finish()
        }

        // Needs both a context and a listener; without a listener no image is made and no toast is
        // shown.
        view.findViewById<TextView>(R.id.tvPrayerShareMore).onThrottledClick {
            EventTracker.logEvent(context, EventName.dailytip_system_share)
            val myContext = context
            myContext?.let { ctx ->
                listener?.let { onActionListener ->
                    val observable = createShareObservable()
                    observable?.let {
                        // The saved file path goes to the host; errors are only logged, so the
                        // user gets no message when the capture or save fails.
                        RxHelper.subscribeWithProgress(it, ctx)
                                .subscribe({ path ->
                                    onActionListener.onShareFileReady(path)
                                }, { error ->
                                    Logger.logThrowable(error)
                                })
                    } ?: {
                        // The lambda is invoked at once, so the toast shows only when
                        // createShareObservable returned null.
                        ctx.showToast(R.string.ShareFacebookFailed)
                    }()
                }
            }
        }

        view.findViewById<TextView>(R.id.tvPrayLikeCount).onThrottledClick {
            prayerItem?.let { prayer ->
                requireLogin {
                    // The flag is flipped before the request, so the screen updates without
                    // waiting for the server.
                    prayer.liked = !prayer.liked
                    // Must run after the flip because it reads the shown text and uses the new
                    // state: "12" with liked now true becomes 13.
                    changeLikeCount(prayer.liked)
                    view.findViewById<TextView>(R.id.tvPrayLikeCount).setSelectedState {
                        prayer.liked
                    }
                    // The listener hears the new state here and a second time from the exec
                    // callback below.
                    listener?.onLikeChanged(prayer, prayer.liked)
                    val likeObservable = if (prayer.liked) {
                        periodApi.likeDailyTip(prayer.id)
                    } else {
                        periodApi.unLikeDailyTip(prayer.id)
                    }

                    likeObservable.bindLifecycle(this)
                            .exec {
                                listener?.onLikeChanged(prayer, prayer.liked)
                            }

                    // Animate if liked
                    if (prayer.liked) {
                        view.findViewById<TextView>(R.id.tvPlusOne).animateFloatUp()
                    }
                }
            }
        }
    }

    /**
     * Works from the number shown on screen rather than from the item; if the text does not parse
     * as an Int, the exception is logged and both the text and prayerItem.likeCount stay
     * unchanged.
     */
    private fun changeLikeCount(increase: Boolean) {
        try {
            val tvLikeCount = requireView().findViewById<TextView>(R.id.tvPrayLikeCount)

            // Get like count
            val likeCount = tvLikeCount.text.toString().trim().toInt()

            // Change value and bind
            val newValue = if (increase) likeCount + 1 else likeCount - 1
            prayerItem?.likeCount = newValue
            tvLikeCount.text = ResourceFormatter.intToString(newValue)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    /**
     * Uses requireView, so it may only run once the view exists, as it does from onViewCreated.
     */
    private fun bindPrayer(daily: PrayerItem) {
        requireView().findViewById<TextView>(R.id.tvPrayContent).text = daily.content
        requireView().findViewById<TextView>(R.id.tvHoliday).text = daily.holiday
        // Day, month and full date are filled only when the item has a date.
        daily.date?.let { date ->
            requireView().findViewById<TextView>(R.id.tvDay).text = DateFormatter
                    .formatDateWithPattern("dd", date)
            requireView().findViewById<TextView>(R.id.tvMonth).text = DateFormatter
                    .formatDateWithPattern("MMMM-yyyy", date)
            requireView().findViewById<TextView>(R.id.tvCalendarAr).text = DateFormatter
                    .formatFullDate(date)
        }
        requireView().findViewById<TextView>(R.id.tvPrayLikeCount).text = ResourceFormatter.intToString(daily.likeCount)
        requireView().findViewById<TextView>(R.id.tvPrayLikeCount).setSelectedState { daily.liked }

        // Set image
        val ivDailyTipImage = requireView().findViewById<SimpleDraweeView>(R.id.ivDailyTipImage)
        val context = requireView().findViewById<SimpleDraweeView>(R.id.ivDailyTipImage).context
        val width = context.resources.displayMetrics.widthPixels
        // The image takes 80% of the screen width at a 373:280 ratio; a 1080 px wide screen gives
        // 864 x 648 (864 * 280 / 373 = 648.58, truncated) and an aspect ratio of 1.333.
        val requiredWidth = (width * 0.8).toInt()
        val requiredHeight = (requiredWidth * 280f / 373f).toInt()
        ivDailyTipImage.loadImage {
            url = daily.imageUrl
            this.width = requiredWidth
            height = requiredHeight
            aspectRatio = requiredWidth.toFloat() / requiredHeight
        }
    }

    /**
     * Implemented by the host activity, which receives like changes and the path of the share
     * image.
     */
    interface OnPrayerActionListener {
        fun onLikeChanged(prayer: PrayerItem, liked: Boolean)
        fun onShareFileReady(shareFile: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPrayerActionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Returns null when there is no context; otherwise the image is captured when the observable
     * is subscribed to. A null bitmap completes without emitting a path, so onShareFileReady is
     * not called.
     */
    private fun createShareObservable(): Observable<String>? {
        val myContext = context
        return myContext?.let { ctx ->
            Observable.create<String> { subscriber ->
                var bitmap: Bitmap? = null
                try {
                    bitmap = captureShareImage()
                } catch (t: Throwable) {
                    subscriber.onError(t)
                }
                bitmap?.let { bmp ->
                    //This will cache actual file on storage so we can use later for share
                    val cacheFile = File(ctx.externalCacheDir, "prayer_share.png")
                    if (cacheFile.exists()) {
                        cacheFile.delete()
                    }
                    val path = cacheFile.path
                    //Save bitmap to file
                    AndroidUtils.saveBitmap(bmp, path, Bitmap.CompressFormat.PNG, 80)
                    // The bitmap is recycled once saved and must not be drawn after this point.
                    bmp.recycle()
                    subscriber.onNext(cacheFile.path)
                }
                subscriber.onComplete()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the bitmap at the image view's measured width and at its measured height plus a
     * footer band. It draws the background over the whole bitmap, then contentLayout from the top
     * left, then an icon and the DailyTips caption centered in the footer. At 2 px per sp: size
     * 80, padding 16 and a 24 px tall caption give a footer height of max(24 + 32, 80 + 32) = 112,
     * the icon from bioY + 16 to bioY + 96, and the text baseline at bioY + 68. Any throwable is
     * reported and logged, and the method then returns null, as it does when there is no context.
     */
    private fun captureShareImage(): Bitmap? {
        try {
            val myContext = context
            if (myContext != null) {
                val icDrawable = ContextCompat.getDrawable(myContext, R.drawable.ic_flower)
                val size = AndroidUtils.spToPx(myContext, 40f).toInt()
                val padding = AndroidUtils.spToPx(myContext, 8f).toInt()
                val textPaint = Paint().apply {
                    isAntiAlias = true
                    color = ContextCompat.getColor(myContext, R.color.primary_text)
                    textSize = AndroidUtils.spToPx(myContext, 16f)
                }
                var textBounds = Rect()
                val myText = ResourceFormatter.getStringRes(R.string.DailyTips)
                textPaint.getTextBounds(myText, 0, myText.length, textBounds)
                val bioHeight = Math.max(textBounds.height() + 2 * padding, size + 2 * padding)
                val bioWidth = size + padding + textBounds.width()
                val bitmapHeight = requireView().findViewById<SimpleDraweeView>(R.id.ivDailyTipImage).measuredHeight + bioHeight
                val bitmapWidth = requireView().findViewById<SimpleDraweeView>(R.id.ivDailyTipImage).measuredWidth
                // RGB_565 has no alpha channel, so the background drawable is painted first to
                // fill every pixel.
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                val bg = ContextCompat.getDrawable(myContext, R.drawable.bg_daily_tip)
                bg?.setBounds(0, 0, canvas.width, canvas.height)
                bg?.draw(canvas)

                //Draw ui view
                canvas.save()
                requireView().findViewById<ConstraintLayout>(R.id.contentLayout).draw(canvas)
                canvas.restore()

                //Display description of daily tip
                val contentLayout = requireView().findViewById<ConstraintLayout>(R.id.contentLayout)
                // The footer is centered on contentLayout's width, not on the bitmap's width.
                val bioX = ((contentLayout.width - bioWidth) / 2f).toInt()
                val bioY = bitmapHeight - bioHeight
                icDrawable?.setBounds(bioX, bioY + padding, bioX + size, bioY + padding + size)
                icDrawable?.draw(canvas)
                canvas.drawText(myText, (bioX + padding + size).toFloat(),
                        (bioY + (bioHeight + textBounds.height()) / 2f).toInt().toFloat(), textPaint)
                return bitmap
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
            Logger.logThrowable(e)
        }
        return null
    }

    companion object {

        /**
         * A null item leaves the arguments unset, so the fragment shows no prayer.
         */
        fun newInstance(prayerItem: PrayerItem?): PrayerDetailFragment {
            val fragment = PrayerDetailFragment()
            prayerItem?.let {
                val args = Bundle()
                args.putParcelable("prayer_item", prayerItem)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
