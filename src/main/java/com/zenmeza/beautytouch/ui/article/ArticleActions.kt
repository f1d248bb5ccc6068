/*
 * Helpers for article list items: toggling a like with an immediate UI update followed by a
 * network call, formatting counts into short K/M labels, routing an opened article to a screen by
 * its kind, and building a title with coloured tag and keyword spans. toggleLike uses formatCount
 * for its counter text. Each extension function reads or changes the Article it is called on.
 */
@file:JvmName("ArticleActions")

package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.request
import com.zenmeza.framework.http.subscribeResult
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import kotlin.math.max
import com.zenmeza.beautytouch.ui.article.ArticleDetailFragment as VideoArticleFragment
import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.ArticleDetailFragment
import unnamed.BehaviorTracker
import unnamed.ContentNavigator
import unnamed.EventName
import unnamed.EventTracker
import unnamed.ViewClickHelper
import unnamed.animateFloatUp
import unnamed.formatDouble
import unnamed.launchFragmentFromContext
import unnamed.toStringRes

/**
 * Runs only after login succeeds. The article, the selection state and the label change first,
 * then the like or unlike request is sent. A failed request shows a toast with its message.
 */
fun Article.toggleLike(anchor: View, zan: TextView) {
    val context = anchor.context
    LoginHelper.requireLoginSimple(context) {
        val slug = id ?: return@requireLoginSimple
        isLiked = !isLiked
        zan.isSelected = isLiked
        // Clamping at 0 keeps an unlike from showing a negative count, so 0 stays 0 rather than
        // becoming -1.
        likeCount = max(if (isLiked) likeCount + 1 else likeCount - 1, 0)
        // A zero count shows the text from toStringRes instead of "0".
        zan.text = if (likeCount > 0) formatCount(likeCount) else 2131755350.toStringRes()
        if (!isLiked) {
            request(AppComponentHolder.getComponent().forumApi.unLikeContent(slug), anchor.context)
                    .subscribeResult({}, { ViewClickHelper.showToastMessage(anchor.context, it.message) })
        } else {
            anchor.animateFloatUp()
            request(AppComponentHolder.getComponent().forumApi.likeContent(slug), anchor.context)
                    .subscribeResult({}, { ViewClickHelper.showToastMessage(anchor.context, it.message) })
        }
        // The event name reflects the state after the flip, not before it.
        BehaviorTracker.trackEvent(if (isLiked) "like" else "disLike", slug, "app_video_common")
    }
}

/**
 * Null and negative counts are treated as 0, and values up to 99999 print as plain digits.
 */
fun formatCount(likeCount: Int?): String {
    var likeCountInt = max(likeCount ?: 0, 0)
    // Outside debug builds, a non-negative "temp_test_num" preference replaces the real count.
    if (!BuildConfig.DEBUG) {
        // 测试点赞数
        val introvert = PreferenceManager.getDefaultSharedPreferences(App.getApp())
        val temp = introvert.getInt("temp_test_num", -1)
        if (temp >= 0) {
            likeCountInt = temp
        }
    }
    return if (likeCountInt < 0 || 99999 < likeCountInt) {
        try {
            // 123456 divides to 123.456 and gets a K suffix, while 2500000 divides to 2.5 and gets
            // an M suffix, each passed through the "#.0" pattern first.
            when (likeCountInt) {
                in 100000..999999 -> "${likeCountInt.toDouble().div(1000).formatDouble("#.0")}K"
                else -> "${likeCountInt.toDouble().div(1000000).formatDouble("#.0")}M"
            }
        } catch (e: Exception) {
            "9999M+"
        }
    } else {
        try {
            likeCountInt.toString()
        } catch (e: Exception) {
            "9999M+"
        }
    }
}

fun Article.openArticle(context: Context) {
    // Logged before the kind check, so an article with no kind still records a read and then
    // returns.
    EventTracker.logEvent(context, EventName.health_article_read, "kind" to kind?.name)
    when (kind ?: return) {
        Article.ArticleKind.Common -> {
            val id = this.id ?: return
            EventTracker.logEvent(context, EventName.forum_in_articles)
            // Common articles open as forum posts and need a non-null id.
            ContentNavigator.openPost(context, id, from = "article")
        }

        Article.ArticleKind.Article,
        Article.ArticleKind.VideoArticle,
        Article.ArticleKind.CommonContent,
        Article.ArticleKind.PsychologicalTest,
        Article.ArticleKind.Vote,
        Article.ArticleKind.Questionnaire -> {
            val id = this.id ?: return
            context.launchFragmentFromContext(ArticleDetailFragment.newInstance(url, id, this))
        }

        Article.ArticleKind.Video -> {
            // Video passes the whole article and does not need an id.
            context.launchFragmentFromContext(VideoArticleFragment.newInstance(this))
        }

        Article.ArticleKind.Tag -> {
            // Tag opens its url only if one is set, and RichText does nothing.
            url?.let { AppNavigator.openUrl(context, it) }
        }

        Article.ArticleKind.RichText -> {}
    }
}

/**
 * Returns an empty string for a blank title. Otherwise, when the forum tag has a non-blank name,
 * it prefixes "#name#" and colours that prefix.
 */
fun Article.buildTitle(context: Context, keywords: List<String>?): CharSequence {
    if (title.isNullOrBlank()) {
        return ""
    }
    val builder = StringBuilder()
    val highlightPrefix = if (forumTag?.name?.isNotBlank() == true) "#${forumTag?.name}#" else null
    if (highlightPrefix != null) {
        builder.append(highlightPrefix)
    }
    builder.append(title)
    val spannable = SpannableString(builder)
    if (highlightPrefix != null) {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_purple)), 0, highlightPrefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // 高亮标题中出现的每个关键词
    if (keywords != null && keywords.firstOrNull() != null) {
        // Keyword spans start after the prefix so that they index into the combined text.
        val highlightOffset = highlightPrefix?.length ?: 0
        for (keyword in keywords) {
            if (title!!.contains(keyword)) {
                var offset = highlightOffset
                val parts = title!!.split(keyword)
                // Each part except the last is followed by one keyword match. For title "a b a",
                // keyword "a" and no prefix, the parts are "", " b " and "", which gives spans
                // 0..1 and 4..5.
                parts.forEachIndexed { index, s ->
                    if (index < parts.size - 1) {
                        offset += s.length
                        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccentLight)), offset, offset + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        offset += keyword.length
                    }
                }
            }
        }
    }
    return spannable
}
