/*
 * Uploads queued forum posts in the background. For each task it first uploads local images that
 * have no file key, then creates the post on the server only when every image is settled, and
 * reports the outcome to the queue manager. An intent without a UUID walks all queued tasks; an
 * intent with a UUID handles only the matching post and also posts a reupload-result event on the
 * bus. The queue manager is shared state: its loaded flag is set during processing and cleared at
 * the end, and finished tasks are then cleaned up. Tasks run one at a time on the IntentService
 * worker thread.
 */
package com.zenmeza.beautytouch.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostTask
import com.zenmeza.common.ui.PostEvent
import com.zenmeza.common.ui.ReuploadFailedEvent
import com.zenmeza.framework.http.execute
import java.io.File
import java.util.UUID
import okhttp3.MultipartBody
import unnamed.AppComponentHolder
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FilePartFactory
import unnamed.Logger.debug
import unnamed.Logger.error
import com.hwangjr.rxbus.RxBus
import unnamed.UserHelper
import unnamed.runSafely
import unnamed.runSafelyForResult

private const val TAG = "ForumPostSyncService_TAG"

class ForumPostSyncService : IntentService("forum_post") {

  /**
   * Both fields are filled by the injection in init.
   */
  lateinit var forumPostQueueManager: ForumPostQueueManager
  lateinit var forumApi: ForumApi

  companion object {
    /**
     * A null uuid leaves the extra out, which onHandleIntent treats as a request to sync every
     * queued task.
     */
    fun start(context: Context, uuid: String? = null) {
      context.startService(Intent(context, ForumPostSyncService::class.java).also {
        if (uuid != null) it.putExtra("preventRepeatUUid", uuid)
      })
    }
  }

  init {
    AppComponentHolder.component.inject(this@ForumPostSyncService)
  }

  override fun onHandleIntent(intent: Intent?) {
    runSafely {
      debug(TAG, "sync start")

      val uuid = intent?.getStringExtra("preventRepeatUUid")
      // A blank or empty extra also means sync all tasks.
      if (uuid.isNullOrBlank()) {
        forumPostQueueManager.getTasks().forEach { task ->
          forumPostQueueManager.loaded = true
          startSync(task, false)
        }
      } else {
        // Only the first task whose post UUID matches is synced; if none matches, nothing is
        // uploaded but the reset and cleanup below still run.
        val task = forumPostQueueManager.getTasks().firstOrNull { it.post?.uuid == uuid }
        if (task != null) {
          forumPostQueueManager.loaded = false
          startSync(task, true)
        }
      }

      // Runs after either branch, so the loaded flag is cleared even when no task was processed.
      forumPostQueueManager.loaded = false
      forumPostQueueManager.cleanUpFinished()
      debug(TAG, "sync end")
    }
  }

  private fun startSync(
    task: ForumPostTask,
    isLocalPost: Boolean = false
  ) = runSafely {
    val post = task.post
    // A task with no post, or one already marked successful, is marked successful without any
    // network call.
    if (post == null || task.success) {
      error(TAG, "error upload post, post is null")
      task.success = true
    } else {
      debug(TAG, "sync post: $post")
      forumPostQueueManager.setTaskUploading(task, true)
      // step1: upload post images first, if any
      if (post.images.isNotEmpty()) {
        // Images that already have a fileKey are skipped, so a retry uploads only the ones that
        // failed before.
        post.images.forEach { reply ->
          if (reply.fileKey == null) {
            // The uuid is stored on the image, so a retry sends the same prevent_repeat_uuid.
            if (reply.uuid == null) reply.uuid = UUID.randomUUID().toString()
            // If the local file is gone, no upload happens and fileKey stays null.
            reply.localPath?.takeIf { File(it).exists() }?.let { path ->
              val build = buildImageMultipartBody(path, reply.uuid!!)
              val apiResponseUpload = runSafelyForResult {
                execute(forumApi.uploadPostImages(build))
              }
              if (apiResponseUpload != null && apiResponseUpload.status == 0) {
                reply.fileKey = apiResponseUpload.data?.key
                debug(TAG, "upload image $path success, fileKey = ${reply.fileKey}")
              } else {
                debug(TAG, "upload image $path failed")
              }
            }
            // Saves the image state after each attempt, whether it succeeded or failed.
            forumPostQueueManager.updatePostImages(task)
          }
        }
      }

      // A missing local file counts as settled. Example: with three images, two with keys and one
      // whose file was deleted, this is true; if one image still has its file and no key, it is
      // false and the post is not created.
      val allImageUploaded = post.images.isNotEmpty() && post.images.all {
        it.fileKey != null || it.localPath?.takeIf { it1 -> File(it1).exists() } == null
      }
      debug(TAG, "all image uploaded")
      // step2: upload post model
      if (allImageUploaded || post.images.isEmpty()) {
        val postRequest = post.toPostRequest()
        debug(
          TAG, "upload post = $postRequest"
        )

        val apiResponseUploadPost = runSafelyForResult {
          execute(forumApi.createForumPost(postRequest))
        }
        // Status 0 is treated as success; a null response means the call threw.
        if (apiResponseUploadPost != null && apiResponseUploadPost.status == 0) {
          debug(TAG, "sync post success: ${post.id}")
          val replies = apiResponseUploadPost.data?.images?.size ?: 0
          // report when the server kept a different number of images than were queued
          if (replies != task.imageCount && task.imageCount >= 0) {
            EventTracker.reportError(
              this, "post_sync_img_c",
              "origin_count" to task.imageCount.toString(),
              "result_count" to replies.toString(),
              "post_id" to (apiResponseUploadPost.data?.id ?: "unknown"),
              "user_id" to (UserHelper.getInstance().currentUser()?.id ?: "unknown")
            )
          }

          forumPostQueueManager.setTaskUploading(task, false)
          forumPostQueueManager.markTaskSuccess(task)
          // The success events are posted only when the response carries the created post.
          apiResponseUploadPost.data?.let { createdPost ->
            RxBus.get().post(PostEvent(true, createdPost))
            if (isLocalPost) {
              RxBus.get().post("event_reupload_failed_forum_post", ReuploadFailedEvent(true))
            }
            EventTracker.logEvent(this@ForumPostSyncService, EventName.send_forum_success,
              "from" to post.source)
          }
        } else {
          error(TAG, "sync post error: ${post.id}")
          forumPostQueueManager.setTaskUploading(task, false)
          forumPostQueueManager.refreshTask(task)
          if (isLocalPost) {
            RxBus.get().post("event_reupload_failed_forum_post", ReuploadFailedEvent(false))
          }
        }
      } else {
        // Some images are still unsent, so the task is handled as a failure and the post is not
        // created.
        forumPostQueueManager.setTaskUploading(task, false)
        forumPostQueueManager.refreshTask(task)
        if (isLocalPost) {
          RxBus.get().post("event_reupload_failed_forum_post", ReuploadFailedEvent(false))
        }
      }
    }
  }

  private fun buildImageMultipartBody(
    filePath: String,
    preventRepeatUuid: String
  ): MultipartBody {
    // Builds a two-part form: the prevent_repeat_uuid field and the image file under the name
    // "file".
    return MultipartBody.Builder().addFormDataPart("prevent_repeat_uuid", preventRepeatUuid)
      .addPart(FilePartFactory.create("file", filePath)).build()
  }
}
