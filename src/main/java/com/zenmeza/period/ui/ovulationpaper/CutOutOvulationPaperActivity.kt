/*
 * Lets the user line up a photo of an ovulation test strip, then crops a fixed band at the centre
 * of the screen and uploads it. onCreate reads the image path and source tag from the intent,
 * wires the back and confirm buttons, and calls loadImage. loadImage decodes and rotates the file
 * off the main thread into the shared bitmap field, and showCutOutImage then hands it to the
 * OvulationImageView. Confirm captures the window band and passes it to uploadBitmap, which posts
 * it with today's date and, on success, broadcasts the result over RxBus and finishes. Picking
 * again relies on onActivityResult passing results on to imagePicker.
 */
package com.zenmeza.period.ui.ovulationpaper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.text.TextUtils
import com.sw926.imagefileselector.ImageUtils
import com.zenmeza.beautytouch.imagespickers.ImagePicker
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.PeriodBaseActivity
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.helper.createFilePart
import com.zenmeza.period.ui.MakeOvulationPaperEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import okhttp3.MultipartBody
import unnamed.DateFormatter
import unnamed.EventName
import unnamed.EventTracker
import com.hwangjr.rxbus.RxBus
import unnamed.DateProvider
import unnamed.bindToLifecycle
import unnamed.getScreenSize
import unnamed.getStatusBarHeight
import unnamed.logThrowable
import unnamed.onThrottledClick
import unnamed.dpToPx

class CutOutOvulationPaperActivity : PeriodBaseActivity() {
    /**
     * Path of the photo being shown; it is replaced when the user picks another file, and the
     * activity closes on start if it is empty.
     */
    private var imagePath: String? = null
    @Inject lateinit var mPeriodApi: PeriodApi
    /**
     * Decoded, rotation-corrected image, written by loadImage's background task and read by
     * createDrawable; null means decoding failed or has not run yet.
     */
    private var bitmap: Bitmap? = null
    private var selectedPaths = ArrayList<String>()
    /**
     * Holds the name of an ImageSource constant taken from the intent; it decides what the back
     * button does and is logged with the selection event.
     */
    private var tag = ImageSource.Take_Pic.name
    private val imagePicker = ImagePicker()

    /**
     * Where the photo came from: a fresh camera shot, which is deleted when the user backs out, or
     * an existing file, for which back reopens the picker instead.
     */
    enum class ImageSource {
        Take_Pic,
        File
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cut_out_ovulation_paper)
        App.getApp().appComponent.inject(this)
        imagePath = intent.getStringExtra("path")
        tag = intent.getStringExtra("tag")
        if (!TextUtils.isEmpty(imagePath)) {
            val fabBack = findViewById<FloatingActionButton>(R.id.fabBack)
            fabBack.onThrottledClick {
                try {
                    if (TextUtils.equals(tag, ImageSource.Take_Pic.name)) {
                        val file = File(imagePath!!)
                        if (file.exists()) {
                            file.delete()
                        }
                        finish()
                    } else if (TextUtils.equals(tag, ImageSource.File.name)) {
                        imagePicker.pickFromActivity(this) {
                            maxCount = 1
                            showCamera = true
                            this.requestCode = 100
                            // The picker may return an empty list; only the first path is used,
                            // and the list is emptied again so no stale path survives to the next
                            // pick.
                            this.callback = {
                                selectedPaths.clear()
                                selectedPaths.addAll(it)
                                if (selectedPaths.isNotEmpty()) {
                                    imagePath = selectedPaths[0]
                                    selectedPaths.clear()
                                    loadImage()
                                }
                            }
                        }
                    }
                } catch (error: Exception) {
                    error.logThrowable()
                }
            }
            val fabConfirm = findViewById<FloatingActionButton>(R.id.fabConfirm)
            fabConfirm.onThrottledClick {
                try {
                    // The band is 312 by 40 dp, centred horizontally and shifted down by half the
                    // status bar height. On a 1080x1920 screen at density 3 with a 72 px status
                    // bar, width 936 gives x = 540 - 468 = 72, and height 120 gives y = 36 + 960 -
                    // 60 = 936.
                    val screenSize = getScreenSize(this)
                    val width = dpToPx(this, 312f).toInt()
                    val height = dpToPx(this, 40f).toInt()
                    val x = screenSize[0] / 2 - width / 2
                    val y = getStatusBarHeight(this) / 2 + screenSize[1] / 2 - height / 2
                    uploadBitmap(captureWindow(this, x, y, width, height))
                } catch (error: Exception) {
                    error.logThrowable()
                }
            }
            loadImage()
        } else {
            finish()
        }
    }

    private fun showCutOutImage() {
        try {
            createDrawable()?.let {
                val ivCutOut = findViewById<OvulationImageView>(R.id.ivCutOut)
                ivCutOut.drawable = it
            }
        } catch (error: Throwable) {
            error.logThrowable()
        }

        EventTracker.logEvent(this, EventName.ovula_paper_sel, "type" to tag)
    }

    @SuppressLint("CheckResult")
    private fun loadImage() {
        imagePath?.let { path ->
            showLoading(false)
            // Decoding runs on the io scheduler, and the result is delivered on the main thread,
            // where the view is updated.
            Observable.create<Bitmap> { subscriber ->
                try {
                    bitmap = BitmapFactory.decodeFile(path)
                    bitmap?.let {
                        // Photos carry a stored orientation, so a non-zero degree is applied to
                        // get an upright bitmap.
                        val degree = ImageUtils.readPictureDegree(path)
                        if (degree != 0) {
                            bitmap = rotateBitmap(degree, it)
                        }
                    }
                } catch (error: Throwable) {
                    error.logThrowable()
                    // Any decode or rotation failure, such as running out of memory, falls back to
                    // a sampled decode with 1000 and 1000 as bounds.
                    bitmap = ImageUtils.decodeSampledBitmap(path, 1000, 1000)
                }
                // Nothing is emitted when every decode returned null, so the observer sees only
                // completion.
                bitmap?.apply { subscriber.onNext(this) }
                subscriber.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                bitmap = it
                hideLoading()
                showCutOutImage()
            }) {
                hideLoading()
                showCutOutImage()
            }
        }
    }

    /**
     * Prefers the bitmap already decoded; when it is null, decodes the file with inSampleSize 2,
     * so a 4000x3000 photo becomes 2000x1500. Returns null if decoding yields nothing or throws.
     */
    fun createDrawable(): BitmapDrawable? {
        try {
            if (bitmap == null) {
                val options = BitmapFactory.Options().apply { inSampleSize = 2 }
                val bm = BitmapFactory.decodeFile(imagePath, options)
                return bm?.let { BitmapDrawable(it) }
            }
            bitmap?.let {
                return BitmapDrawable(it)
            }
        } catch (error: Throwable) {
            // no drawable when decoding fails
        }
        return null
    }

    /**
     * A null capture is ignored.
     */
    private fun uploadBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            try {
                val outputStream = ByteArrayOutputStream()
                // Encodes as JPEG at quality 100; the bitmap is recycled right after, since only
                // the encoded bytes are sent.
                it.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                it.recycle()
                val builder = MultipartBody.Builder()
                // The form carries today's date in server format alongside the image bytes, which
                // go in the part named file.
                builder.addFormDataPart("target_date", DateFormatter.formatServerDate(DateProvider.today()))
                val part = createFilePart(
                        "file", outputStream.toByteArray())
                builder.addPart(part)
                val body = builder.build()
                mPeriodApi.makeOvulationPaper(body).bindToLifecycle(this).request(this, {
                    EventTracker.logEvent(this, EventName.ovula_paper_ok)
                    // Only a non-null response payload is broadcast; the activity returns
                    // RESULT_OK and closes whether or not data was present.
                    it.body.data?.run { RxBus.get().post("event_make_ovulation_paper", MakeOvulationPaperEvent(this)) }
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { it ->
                    showError(it.errorMessage)
                })
            } catch (error: Exception) {
                hideLoading()
                error.logThrowable()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        // Result code 0 is RESULT_CANCELED, so cancelling the picker opened by the back button
        // also closes this screen.
        if (requestCode == 100 && resultCode == 0) {
            finish()
        }
    }

    /**
     * Recycles the bitmap shown in the cut-out view once the activity is torn down, freeing its
     * pixel memory.
     */
    override fun onDestroy() {
        super.onDestroy()
        val ivCutOut = findViewById<OvulationImageView>(R.id.ivCutOut)
        if (ivCutOut.drawable is BitmapDrawable) {
            val bitmap = (ivCutOut.drawable as BitmapDrawable).bitmap
            bitmap?.recycle()
        }
    }

    companion object {
        /**
         * Rotates by degree with filtering. The source is recycled only once the rotated copy
         * exists, and on OutOfMemoryError the unrotated source is returned as is.
         */
        private fun rotateBitmap(degree: Int, bitmap: Bitmap): Bitmap {
            var rotateBitmap: Bitmap = bitmap
            try {
                val matrix = Matrix()
                matrix.postRotate(degree.toFloat())
                val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                result?.apply {
                    bitmap.recycle()
                    rotateBitmap = this
                }
            } catch (error: OutOfMemoryError) {
                error.logThrowable()
            }

            return rotateBitmap
        }

        /**
         * Renders the whole window through the decor view's drawing cache and crops the requested
         * rectangle; a zero width or height returns the full cache instead. Any failure, such as a
         * rectangle outside the window, is logged and yields null.
         */
        fun captureWindow(activity: Activity, x: Int, y: Int, width: Int, height: Int): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                activity.window.decorView.run {
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                    bitmap = if (width != 0 && height != 0)
                        Bitmap.createBitmap(drawingCache, x, y, width, height)
                    else
                        drawingCache
                }
            } catch (error: Throwable) {
                error.logThrowable()
            }
            return bitmap
        }
    }
}
