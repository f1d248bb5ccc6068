/*
 * Applies image filters chosen by FilterType, keeps a caller-owned list of filter entries matched
 * to a set of image paths, and turns those entries into ForumReply items off the main thread.
 * updateFilters and removeFilter change the caller's list in place. loadItems then reads that list
 * through FilterItemSource on an io thread, which emits one list once a counter of finished
 * entries reaches the list size. Results arrive on the main thread, and on error the callback gets
 * an empty list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.zenmeza.common.data.model.ForumReply
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import java.io.File

object FilterFactory {

    /**
     * A null type returns null; otherwise each FilterType constant creates a new filter instance
     * built with the given context.
     */
    fun createFilter(type: FilterType?, context: Context): Filter? {
        if (type != null) {
            return when (type) {
                FilterType.NORMAL -> NormalFilter(context)
                FilterType.AMARO -> AmaroFilter(context)
                FilterType.RISE -> RiseFilter(context)
                FilterType.HUDSON -> HudsonFilter(context)
                FilterType.XPROII -> XproIiFilter(context)
                FilterType.SIERRA -> SierraFilter(context)
                FilterType.LOMOFI -> LomofiFilter(context)
                FilterType.EARLYBIRD -> EarlybirdFilter(context)
                FilterType.SUTRO -> SutroFilter(context)
                FilterType.TOASTER -> ToasterFilter(context)
                FilterType.BRANNAN -> BrannanFilter(context)
                FilterType.INKWELL -> InkwellFilter(context)
                FilterType.WALDEN -> WaldenFilter(context)
                FilterType.HEFE -> HefeFilter(context)
                FilterType.VALENCIA -> ValenciaFilter(context)
                FilterType.NASHVILLE -> NashvilleFilter(context)
                FilterType.Filter_1977 -> Filter1977(context)
                FilterType.LORDKELVIN -> LordKelvinFilter(context)
            }
        }
        return null
    }

    /**
     * 确保原始图片和处理过的图片一一对应，保留未处理完的，删除无效的
     * */
    fun updateFilters(filters: ArrayList<FilterEntity>, paths: List<String>) {
        // 循环图片路径，一定要全覆盖
        val newFilters = paths.map { path ->
            val uri = if (path.startsWith("file://")) path else UiUtils.toUriString(File(path))
            var filter = filters.firstOrNull { it.origin == uri }
            if (filter == null) {
                // A path with no entry gets a new NORMAL entry, so every path ends up with exactly
                // one entry.
                filter = FilterEntity(uri, null, FilterType.NORMAL)
            }
            return@map filter
        }
        // newFilters is built before clearing so lookups still see the old entries, and the list
        // is refilled in place so the caller's reference holds the result.
        filters.clear()
        filters.addAll(newFilters)
    }

    /**
     * 删除某个原始图片
     */
    fun removeFilter(filters: ArrayList<FilterEntity>, path: String) {
        // The raw path is compared with origin without normalizing, so callers must pass the same
        // uri form that updateFilters stores. With no match, remove(null) leaves the list
        // unchanged.
        val targetFilter = filters.firstOrNull { it.origin == path }
        filters.remove(targetFilter)
    }

    /**
     * The subscription is not kept, so it cannot be disposed.
     */
    @SuppressLint("CheckResult")
    fun loadItems(
        context: Context,
        filters: ArrayList<FilterEntity>,
        callBack: (ArrayList<ForumReply>) -> Unit
    ) {
        Observable.create(FilterItemSource(filters, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuccessConsumer(callBack), ErrorConsumer(callBack))
    }

    class FilterItemSource(
        private val filters: ArrayList<FilterEntity>,
        private val context: Context
    ) : ObservableOnSubscribe<ArrayList<ForumReply>> {
        override fun subscribe(emitter: ObservableEmitter<ArrayList<ForumReply>>) {
            val paths: ArrayList<ForumReply> = arrayListOf()

            // An empty list must emit at once, because onTaskDone would never run and nothing
            // would be emitted.
            if (filters.isEmpty()) {
                emitter.onNext(paths)
                emitter.onComplete()
                return
            }

            // Counts finished entries; the result is emitted only when this equals filters.size.
            var index = 0

            val addPath = { fullPath: String ->
                val realPath = if (fullPath.startsWith("file://")) Uri.parse(fullPath).path else fullPath
                val uriString = if (fullPath.startsWith("file://")) fullPath else UiUtils.toUriString(File(realPath))
                paths.add(ForumReply(url = uriString, thumbnailPath = uriString, localPath = realPath))
            }

            // Items are appended in the order entries finish, which may differ from the order of
            // filters.
            val onTaskDone = {
                index++
                if (index == filters.size) {
                    emitter.onNext(paths)
                    emitter.onComplete()
                }
            }

            filters.forEach {
                val origin = it.origin
                if (origin != null) {
                    // NORMAL entries skip rendering and reuse the original image.
                    if (it.filterType == FilterType.NORMAL) {
                        addPath(origin)
                        onTaskDone()
                        return@forEach
                    }
                    try {
                        val type = it.filterType
                        val filter: Filter? = if (type != null) {
                            FilterFactory.createFilter(type, context)
                        } else null

                        if (filter != null) {
                            // 原始图片
                            BitmapLoader.load(context, origin) {
                                if (it != null) {
                                    //生成图片
                                    val mGPUImage = GPUImage(
                                        context
                                    )
                                    mGPUImage.setImage(it)
                                    // The Filter must also be a GPUImageFilter for this cast to
                                    // succeed.
                                    mGPUImage.setFilter(filter as GPUImageFilter)
                                    val result = mGPUImage.bitmapWithFilterApplied
                                    // The source bitmap is recycled only once a usable result
                                    // exists.
                                    if (result != null && !result.isRecycled) {
                                        // 回收原始图片缓存
                                        it.recycle()
                                        // 处理后的图
                                        val outFile = AndroidUtils.getCacheFile(context, origin)
                                        // Without a cache file, or without a result, the entry
                                        // adds no item but is still counted as done by the call
                                        // below.
                                        if (outFile != null) {
                                            // Saved as PNG, which is lossless, so Android ignores
                                            // the quality value 80.
                                            AndroidUtils.saveBitmap(
                                                result,
                                                outFile.path, Bitmap.CompressFormat.PNG, 80
                                            )
                                            result.recycle()
                                            addPath(outFile.path)
                                        }
                                    }
                                }
                                onTaskDone()
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        // An out-of-memory error still counts the entry as done, so the other
                        // entries can still be emitted.
                        System.gc()
                        Logger.logThrowable(e)
                        CrashReporter.report(e)
                        onTaskDone()
                    } catch (e: Exception) {
                        Logger.logThrowable(e)
                        CrashReporter.report(e)
                        onTaskDone()
                    }
                }
            }
        }
    }

    class SuccessConsumer(
        private val callBack: (ArrayList<ForumReply>) -> Unit
    ) : Consumer<ArrayList<ForumReply>> {
        /**
         * Passes the emitted list straight to the callback on the main thread.
         */
        override fun accept(t: ArrayList<ForumReply>) {
            callBack.invoke(t)
        }
    }

    class ErrorConsumer(
        private val callBack: (ArrayList<ForumReply>) -> Unit
    ) : Consumer<Throwable> {
        /**
         * The error is dropped, and the callback receives an empty list instead.
         */
        override fun accept(t: Throwable?) {
            callBack(arrayListOf())
        }
    }
}
