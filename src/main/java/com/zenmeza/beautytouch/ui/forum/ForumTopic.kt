/*
 * Extension functions that bind forum comments and posts to text views and run the user actions on
 * them. Comment text and headers are built from SpannableStrings whose clickable spans open an
 * author's profile or show a deleted-comment toast. LinkMovementMethod is set on those views so
 * the spans receive taps. Like, share, delete and report actions call forumApi through
 * AppComponentHolder, and successful deletions are posted on RxBus. Both report paths ask for a
 * reason through showReportReasonDialog before sending a request.
 */
package com.zenmeza.beautytouch.ui.forum

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenmeza.beautytouch.R
import com.zenmeza.beautytouch.ui.widget.IconTextButton
import com.zenmeza.beautytouch.widget.PopupMenu
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.CommentReportRequest
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.data.model.PostReportRequest
import com.zenmeza.common.ui.CommentDeletedEvent
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.subscribe
import com.zenmeza.framework.http.wrap
import unnamed.AppComponentHolder
import unnamed.BehaviorTracker
import unnamed.Comment
import unnamed.ContentNavigator
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.ResourceFormatter
import android.text.method.LinkMovementMethod
import unnamed.UiUtils
import unnamed.UserHelper
import unnamed.animateFloatUp
import unnamed.concat
import unnamed.copyToClipboard
import unnamed.onThrottledClick
import unnamed.setVisibleState
import unnamed.showDialog
import unnamed.trackClickEvent

/**
 * Covers the whole receiver string, from 0 to length, with one ClickableSpan. updateDrawState
 * drops the underline and shadow and applies a fixed color, so the text looks like a colored name
 * rather than a default link. A null onClick still gives styled text that does nothing when
 * tapped.
 */
fun String.createClickableSpan(context: Context, onClick: (() -> Unit)?): SpannableString {
  return SpannableString(this).apply {
    setSpan(object : ClickableSpan() {
      override fun updateDrawState(ds: TextPaint?) {
        super.updateDrawState(ds)
        ds?.isUnderlineText = false
        ds?.color = ContextCompat.getColor(context, R.color.color_12c2e9)
        ds?.clearShadowLayer()
      }

      override fun onClick(widget: View) {
        onClick?.invoke()
      }
    }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}

fun Comment.bindCommentText(textView: TextView) {
  UiUtils.runSafely {
    textView.highlightColor = ContextCompat.getColor(textView.context, R.color.transparent_30p)

    // The @name prefix needs three things: the replied-to comment exists and is not removed, its
    // author differs from this comment's author, and that author's nickname is non-empty. A null
    // replyTo makes isRemoved == false evaluate false, so no prefix is shown, and replying to
    // oneself shows none either.
    val usernameToReply = if (replyTo?.isRemoved == false
        && author?.id != replyTo?.author?.id
        && replyTo?.author?.nickname?.isNotEmpty() == true
    ) {
      replyTo?.author?.nickname
    } else {
      null
    }

    if (usernameToReply != null) {
      // The trailing space sits inside the span, so it separates the name from the content and is
      // tappable too.
      val replyToText = ("@$usernameToReply" + ' ').createClickableSpan(textView.context) {
        // A comment that is deleted but not removed still shows its @name, but a tap gives a toast
        // instead of opening the profile.
        if (replyTo?.isDeleted == true) {
          UiUtils.showToast(textView.context, R.string.comment_deleted_prompt)
        } else {
          replyTo?.author?.let {
            ContentNavigator.openUserProfile(textView.context, it)
          }
        }
      }
      textView.text = replyToText
      textView.append(content)
    } else {
      textView.text = content
    }

    // Without this movement method, ClickableSpan.onClick is never called for taps on the text.
    textView.movementMethod = LinkMovementMethod.getInstance()
  }
}

@SuppressLint("SetTextI18n")
fun Comment.bindCommentHeader(textView: TextView) {
  val context = textView.context
  textView.highlightColor = ContextCompat.getColor(textView.context, R.color.slateGrey_30p)

  // The flag chooses between opening the profile and showing a toast. The own nickname passes this
  // comment's isDeleted, and the reply target passes replyTo's isDeleted, treating null as false.
  val onUserClick = { user: Author, deleted: Boolean ->
    if (!deleted) {
      ContentNavigator.openUserProfile(context, user)
    } else {
      UiUtils.showToast(context, R.string.comment_deleted_prompt)
    }
  }
  val userNickname = author?.nickname?.createClickableSpan(context) {
    author?.let { onUserClick(it, isDeleted) }
  }

  // Uses the same three-part condition as bindCommentText, but here the @name becomes a span of
  // its own.
  val usernameToReply: SpannableString? = if (replyTo?.isRemoved == false
      && author?.id != replyTo?.author?.id
      && replyTo?.author?.nickname?.isNotEmpty() == true
  ) {
    replyTo?.author?.nickname?.let {
      "@$it".createClickableSpan(context) {
        replyTo?.author?.let { a -> onUserClick(a, replyTo?.isDeleted ?: false) }
      }
    }
  } else {
    null
  }

  // The reply word appears only between two names. For example, the result reads "Anna" + reply +
  // "@Ben" + ":" + content, or just "Anna:content" when there is no target.
  val reply = if (usernameToReply != null) ResourceFormatter.getStringRes(R.string.reply) else ""

  val usernameText = SpannableString("")
    .concat(userNickname)
    .concat(reply)
    .concat(usernameToReply)
    .concat(":")
    .concat(content.orEmpty())

  textView.text = usernameText
  textView.movementMethod = LinkMovementMethod.getInstance()
}

fun Post.toggleLike(anchor: View, zan: IconTextButton) {
  val context = anchor.context
  LoginHelper.requireLogin(context) {
    val postId = id ?: return@requireLogin
    // The UI changes first, before the server call. Not being logged in, or a null id, leaves
    // everything unchanged.
    isLiked = !isLiked
    zan.isSelected = isLiked
    val times = if (isLiked) likeCount + 1 else likeCount - 1
    // Clamps the count at zero, so unliking with likeCount 0 gives max(-1, 0) = 0.
    likeCount = Math.max(times, 0)
    zan.text = likeCount.toString()
    //保持与服务端同步
    val observable = if (!isLiked) {
      AppComponentHolder.component.forumApi.unLikePost(postId)

    } else {
      // The float-up animation plays only on a like, never on an unlike.
      anchor.animateFloatUp()
      AppComponentHolder.component.forumApi.likePost(postId)
    }
    observable.wrap(anchor.context).subscribe({}, { error ->
      UiUtils.showToastMessage(anchor.context, error.message)
    })
    // The event name comes from the new state, so the like that just happened is tracked as
    // "like".
    BehaviorTracker.trackEvent(if (isLiked) "like" else "disLike", postId, "topic")
  }
}

fun Post.shareForumPost(tvShare: View) {
  // Without a share code or a post id, nothing is sent. The result is ignored.
  val shareCode = shareCode ?: return
  val postId = id ?: return
  AppComponentHolder.component.forumApi.forumShare(postId, shareCode)
    .wrap(tvShare.context)
    .subscribe({})
}

fun Post.openTopic(context: Context, isHighlight: Boolean = false, from: String = "other") {
  val id = id ?: return
  // The click event is tracked before navigation and the behavior event after it, both with the
  // same id.
  context.trackClickEvent(EventName.topic_item, "from" to from)
  ContentNavigator.openPost(context, id, this, isHighlight, from)
  BehaviorTracker.trackEvent("click", id, "topic")
}

fun Comment.deleteComment(context: Context, topicId: String?) {
  context.trackClickEvent(EventName.topic_comm_del)

  // The API call runs only after the user confirms. On success, CommentDeletedEvent, carrying the
  // comment id and topicId, goes out under the "event_delete_comment" tag.
  context.showDialog(R.string.delete_comment_confirm) {
    AppComponentHolder.component.forumApi.destroyComment(id)
      .subscribe(context, {
        RxBus.get().post("event_delete_comment", CommentDeletedEvent(id, topicId))
      }, {
        UiUtils.showToastMessage(context, it.message)
      })
  }
}

fun Comment.reportComment(context: Context) {
  LoginHelper.requireLogin(context) {
    context.trackClickEvent(EventName.topic_comm_report)

    // The reason string chosen in the dialog becomes part of the report request.
    showReportReasonDialog(context) {
      id.let { commentId ->
        val apiReport = CommentReportRequest.create(commentId, it)
        AppComponentHolder.component.forumApi.makeCommentReport(apiReport)
          .subscribe(context, {
            UiUtils.showToast(context, R.string.report_comment_success)
          }, { error ->
            UiUtils.showToastMessage(context, error.message)
          })
      }
    }
  }
}

fun Comment.showCommentMenu(context: Context, topicId: String?, quoteReply: ((Comment) -> Unit)?) {
  val popupView: View = LayoutInflater.from(context)
    .inflate(R.layout.popup_comment_menu, null)
  val alertDialog = UiUtils.createAlertBuilder(context).setView(popupView)
    .create()

  with(popupView) {
    val tvCopyName = popupView.findViewById<TextView>(R.id.tvCopyName)
    val tvReply = popupView.findViewById<TextView>(R.id.tvReply)
    val tvCopy = popupView.findViewById<TextView>(R.id.tvCopy)
    val btnReport = popupView.findViewById<TextView>(R.id.btnReport)
    val btnDeleteComment = popupView.findViewById<TextView>(R.id.btnDeleteComment)

    tvCopyName.text =
        ResourceFormatter.getFormattedString(
            R.string.menu_item_copy, author?.nickname.orEmpty(), content.orEmpty())

    // These two conditions are opposites: report shows for other users' comments, delete for the
    // current user's own.
    btnReport.setVisibleState { UserHelper.getInstance().userId != author?.id }
    btnDeleteComment.setVisibleState { UserHelper.getInstance().userId == author?.id }

    // Each action starts its work and then dismisses this menu. Delete and report then open
    // dialogs of their own.
    tvReply.onThrottledClick {
      quoteReply?.invoke(this@showCommentMenu)
      alertDialog.dismiss()
    }
    tvCopy.onThrottledClick {
      copyToClipboard(context, content.orEmpty())
      UiUtils.showToast(context, R.string.action_copy_prompt)
      alertDialog.dismiss()
    }
    btnReport.onThrottledClick {
      reportComment(context)
      alertDialog.dismiss()
    }
    btnDeleteComment.onThrottledClick {
      deleteComment(context, topicId)
      alertDialog.dismiss()
    }
  }

  // The background is set before show() so the popup color applies from the first frame.
  alertDialog.window?.setBackgroundDrawableResource(R.color.bg_popup)
  alertDialog.show()
}

fun Post.showForumPostMenu(anchor: View) {
  val context = anchor.context

  val menu = PopupMenu().apply {
    // For the post's own author, populateForumMenu adds a delete item. The report item below is
    // added only for other users.
    populateForumMenu(this, context)

    val currentUser = UserHelper.getInstance().userId
    if (currentUser != author?.id) {
      // The label and the tap action both follow isReported. An already-reported post only shows a
      // toast.
      val handle = if (isReported) {
        ResourceFormatter.getStringRes(R.string.post_reported)
      } else {
        ResourceFormatter.getStringRes(R.string.report)
      }
      addItem(handle) {
        if (isReported) {
          UiUtils.showToast(context, R.string.content_reported_prompt)
        } else {
          reportForumPost(context)
        }
      }
    }
  }
  menu.show(anchor, UiUtils.dpToPx(context, 10f).toInt())
}

fun showReportReasonDialog(context: Context, callback: (String) -> Unit) {
  val popupView: View = LayoutInflater.from(context)
    .inflate(R.layout.popup_report_optional_menu, null, false)
  val alertDialog = UiUtils.createAlertBuilder(context).setView(popupView)
    .create()

  // All five reason views share this listener. A tapped TextView passes its tag, as a string, to
  // the callback as the reason. Every tap dismisses the dialog.
  val click = View.OnClickListener {
    if (it is TextView) {
      callback(it.tag.toString())
    }
    alertDialog.dismiss()
  }
  with(popupView) {
    findViewById<View>(R.id.tvLegalRightsInfringement).setOnClickListener(click)
    findViewById<View>(R.id.tvSensitiveContent).setOnClickListener(click)
    findViewById<View>(R.id.tvObsceneContent).setOnClickListener(click)
    findViewById<View>(R.id.tvIrrelevantContent).setOnClickListener(click)
    findViewById<View>(R.id.tvContainRumor).setOnClickListener(click)
  }

  alertDialog.window?.setBackgroundDrawableResource(R.color.bg_popup)
  alertDialog.show()
}

fun Post.populateForumMenu(menu: PopupMenu, context: Context) {
  // Returns without adding items when the post id is missing or the author id is null or blank.
  val topicId = id ?: return
  val authorId = author?.id
  if (authorId.isNullOrBlank()) {
    return
  }

  val userId = UserHelper.getInstance().userId
  if (userId == author?.id) {
    menu.addItem(ResourceFormatter.getStringRes(R.string.delete)) {
      val alertBuilder = UiUtils.createAlertBuilderWithTitle(
          context, ResourceFormatter.getStringRes(R.string.message_delete_comment_confirm))
      // Deletion runs only on the positive button. On success, the post id is posted as
      // "event_user_delete_forum_post" so listeners can drop the post.
      UiUtils.setPositiveNegativeButtons(alertBuilder, onPositive = {
        AppComponentHolder.component.forumApi.deletePost(topicId).wrap(context)
            .subscribe({
              context.trackClickEvent(EventName.del_topic)
              RxBus.get().post("event_user_delete_forum_post", topicId)
            }, {
              UiUtils.showToastMessage(context, it.message)
            })
      })
    }
  }
}

fun Post.reportForumPost(context: Context) {
  LoginHelper.requireLogin(context) {
    val id = id ?: return@requireLogin

    showReportReasonDialog(context) {
      AppComponentHolder.component.forumApi.reportForumPost(PostReportRequest.create(id, it)).wrap(context)
        .subscribe({
          // Setting isReported on success makes the next showForumPostMenu show the reported label
          // and the toast instead of reporting again.
          isReported = true
          UiUtils.showToast(context, R.string.report_comment_success)
        }, { error ->
          UiUtils.showToastMessage(context, error.message)
        })
    }
  }
}
