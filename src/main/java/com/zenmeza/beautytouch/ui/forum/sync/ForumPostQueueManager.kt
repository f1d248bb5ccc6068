/*
 * Keeps a stored queue of forum post tasks. insertPost shrinks each post image off the main
 * thread, wraps the copied post in a ForumPostTask and appends it. The other methods find, flag or
 * drop tasks by post fields or by localUUID. Every access goes through loadTasks, which fills the
 * in-memory list from DataStore on first use. After that the cached list is the working copy, and
 * saveTasks writes it back whole under one key. dataManager and postImageManager are lateinit, so
 * they must be set before any call reaches them.
 */
package com.zenmeza.beautytouch.ui.forum.sync

import com.zenmeza.common.data.model.ForumReply
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.base.App
import java.io.File
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppComponentHolder
import unnamed.DataStore
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.PostImageManager
import io.reactivex.schedulers.Schedulers
import unnamed.UiUtils

/**
 * 用于保存用户发布的{@code ForumPostTask}数据的管理器
 */
class ForumPostQueueManager {
    lateinit var dataManager: DataStore
    lateinit var postImageManager: PostImageManager
    private var tasks: MutableList<ForumPostTask>? = null
    var loaded: Boolean = false

    fun insertPost(forumPost: Post, callback: (Boolean) -> Unit) {
        Logger.debug(LogTag, "insert post: $forumPost")
        // subscribeOn puts this block on an io thread and observeOn delivers the result on the
        // main thread, so addTask and the callback run there. On an error the callback gets false
        // and no task is added.
        Observable.create(ObservableOnSubscribe<Post> { emitter ->
            // copy原数据中图片的信息
            val post = forumPost.copy()

            // 重新保存post中的图片为File
            val reducedImages = arrayListOf<ForumReply>()
            // An image with a null localPath raises an error. An image the manager cannot scale is
            // left out, so a post with three images where one fails to scale keeps two.
            post.images.forEach {
                it.localPath?.apply {
                    EventTracker.logEvent(
                        App.getApp(),
                        EventName.reduce_img_start
                    )
                    val scaledImage = postImageManager.getImage(this)
                    if (scaledImage != null) {
                        // The scaled file's path becomes one URI string, used as both url and
                        // thumbnailPath.
                        val compressedPath =
                            UiUtils.toUriString(File(scaledImage.path!!))
                        reducedImages.add(
                            it.copy(
                                localPath = scaledImage.path,
                        url = compressedPath,
                                    thumbnailPath = compressedPath,
                                    width = scaledImage.width!!,
                        height = scaledImage.height!!
                            )
                        )
                    } else {
                        EventTracker.logEvent(
                            App.getApp(),
                            EventName.reduce_img_fail
                        )
                    }
                } ?: emitter.onError(IllegalStateException("post photo local path is null"))
            }
            post.images = reducedImages

            emitter.onNext(post)
            emitter.onComplete()
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                addTask(ForumPostTask(it).apply {
                    // imageCount records how many images survived scaling, not how many the caller
                    // passed in.
                    imageCount = it.images.size
                })
                callback(true)
            }, { callback(false) })
    }

    /**
     * 通过{@code cellId}查找{@code Post}对象
     */
    fun findByCellId(cellId: String): List<Post> {
        return arrayListOf<Post>().apply {
            // A task with a null post never matches and is never added.
            loadTasks().forEach {
                if (it.post?.cellId == cellId) {
                    it.post?.let(this::add)
                }
            }
        }
    }

    fun findByTag(tag: String): List<Post> {
        // The !! is reached only for tasks whose tagName matched a non-null tag, which requires a
        // non-null post.
        return loadTasks().filter { it.post?.tagName == tag }.map { it.post!! }
    }

    fun getPendingPosts(): List<Post> {
        return arrayListOf<Post>().apply {
            loadTasks().forEach {
                if (!it.success) {
                    // The task's uploading flag is copied onto the Post, so callers see the upload
                    // state on the Post itself. Tasks already marked success are skipped.
                    it.post?.apply {
                        this.uploading = it.uploading
                    }?.let(this::add)
                }
            }
        }
    }

    fun getTasks(): List<ForumPostTask> = loadTasks()

    fun removeTasksByUuid(preventRepeatUUid: String) {
        // Removes every task whose post uuid matches, not just the first, then persists the list.
        loadTasks().removeAll { it.post?.uuid == preventRepeatUUid }
        saveTasks()
    }

    private fun addTask(task: ForumPostTask) {
        loadTasks().add(task)
        saveTasks()
    }

    private fun loadTasks(): MutableList<ForumPostTask> {
        // Loads from storage only once. If nothing is stored, the cache starts as an empty list.
        if (tasks == null) {
            tasks = mutableListOf()
            val list =
                dataManager.getList("beauty_touch_form_post", ForumPostTask::class.java)
            if (list != null) {
                tasks!!.addAll(list)
            }
            return tasks!!
        } else {
            return tasks!!
        }
    }

    private fun saveTasks() {
        dataManager.putList("beauty_touch_form_post", loadTasks())
    }

    fun refreshTask(task: ForumPostTask) {
        // The task is found by localUUID, so the caller's instance need not be the cached object.
        val subscribedTask = loadTasks().firstOrNull { it.localUUID == task.localUUID }

        if (subscribedTask != null) {
            // the incremented value is stored back
            subscribedTask.requestErrorCount = subscribedTask.requestErrorCount.inc()
        }
        // The list is saved even when no task matched.
        saveTasks()
    }

    fun markTaskSuccess(task: ForumPostTask) {
        val subscribedTask = loadTasks().firstOrNull { it.localUUID == task.localUUID }

        if (subscribedTask != null) {
            subscribedTask.success = true
        }
        saveTasks()
    }

    fun setTaskUploading(task: ForumPostTask, uploading: Boolean) {
        val subscribedTask = loadTasks().firstOrNull { it.localUUID == task.localUUID }
        if (subscribedTask != null) {
            subscribedTask.uploading = uploading
        }
        saveTasks()
    }

    fun updatePostImages(task: ForumPostTask) {
        task.post?.images?.let { list ->
            val post = ArrayList(list)
            // Only the cached task changes here. Storage picks this up the next time another
            // method calls saveTasks.
            loadTasks().firstOrNull { it.localUUID == task.localUUID }?.post?.images = post
        }
    }

    fun cleanUpFinished() {
        // Image files are deleted before the tasks are removed, because removing first would lose
        // their paths.
        loadTasks().forEach {
            if (it.success) {
                deleteTaskImages(it)
            }
        }
        loadTasks().removeAll { it.success }
        saveTasks()
    }

    private fun deleteTaskImages(task: ForumPostTask) {
        val images = task.post?.images
        if (images != null) {
            for (forumImage in images) {
                forumImage.localPath?.let {
                    val filesDirPath = AppComponentHolder.getApplication().filesDir.path
                    //only delete file inside files folder
                    if (it.startsWith(filesDirPath)) {
                        val file = File(it)
                        if (file.exists()) {
                            file.delete()
                            Logger.debug(
                                LogTag,
                                "delete image file on success: $it"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike cleanUpFinished, this drops every task whether or not it succeeded.
     */
    fun clearAllTasks() {
        loadTasks().forEach {
            deleteTaskImages(it)
        }
        loadTasks().clear()
        saveTasks()
    }

    companion object {
        private const val LogTag = "ForumPostQueueManager_TAG"
    }
}
