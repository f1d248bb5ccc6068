/*
 * Makes unique page ids and writes article-data log lines, all under the "article_data_log" tag.
 */
package com.zenmeza.beautytouch.ui.article.manager

import java.util.UUID
import unnamed.Logger

object ArticleLogger {
  fun newArticleId(): String = generateArticleId()

  fun logInfo(info: String) {
    writeInfoLog(info)
  }

  fun logDebug(debug: String) {
    writeDebugLog(debug)
  }

  /**
   * Ids look like "aid_" followed by a random UUID, so each page id differs from the others.
   */
  private fun generateArticleId(): String {
    return "aid_" + UUID.randomUUID().toString()
  }

  private fun writeInfoLog(log: String) {
    Logger.debug("article_data_log", log)
  }

  private fun writeDebugLog(log: String) {
    Logger.info("article_data_log", log)
  }
}
