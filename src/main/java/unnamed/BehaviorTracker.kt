/*
 * Reports user behavior events to the recommend API under app id "4" and ignores each response
 * with an empty callback. trackEvent goes through reportBehavior, which passes fixed positional
 * fields plus a timestamp from the device clock. trackDislike builds a key-value map through
 * EventBuilder and sends only its non-null entries. The two category methods do nothing.
 */
package unnamed

import com.zenmeza.common.data.model.Article
import com.zenmeza.framework.http.request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BehaviorTracker {
  /**
   * Lazy, so the formatter is built on first use; it yields fourteen digits, from the year down to
   * the seconds, in the default time zone.
   */
  private val sdf by lazy { SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA) }

  @JvmStatic
  fun getInstance(): BehaviorTracker = this

  private val timestamp: String
    get() = sdf.format(Date(System.currentTimeMillis()))

  fun trackEvent(action: String, docId: String, docType: String,
      extra1: String? = null, extra2: String? = null, extra3: String? = null, extra4: String? = null, extra5: String? = null) {
    // collectUserBehavior takes its arguments by position. extra1, extra4, extra2, extra3 and
    // extra5 fill recomId to editor, and catgId and kword stay null.
    reportBehavior(action, null, docId, docType, null, extra1, extra4, extra2, extra3, extra5)
  }

  fun trackDislike(article: Article, reasons: String?, keywords: String?) {
    EventBuilder("disLike")
        .withDocId(article.docId)
        .withDocType(article.kind?.value)
        .put("reasons", reasons)
        .put("keywords", keywords)
        .send()
  }

  private fun reportBehavior(action: String, catgId: String? = null, docId: String? = null, docType: String? = null, kword: String? = null,
      recomId: String? = null, searchId: String? = null, dtRecom: String? = null, pdRecom: String? = null, editor: String? = null) {
    request(
        AppComponentHolder.getComponent().getRecommendApi().collectUserBehavior("4", timestamp,
            action, catgId, docId, docType, kword, recomId, searchId, dtRecom, pdRecom, editor)
    ) {}
  }

  fun trackCategoryView(catgId: String) {
  }

  fun trackCategoryClick(catgId: String) {
  }

  private class EventBuilder internal constructor(action: String) {
    private val params = mutableMapOf<String, String>()

    init {
      // Set in init, so every event carries app and action; a later put with the same key would
      // overwrite them.
      params["app"] = "4"
      params["action"] = action
    }

    fun withDocId(docId: String?): EventBuilder {
      return put("docId", docId)
    }

    fun withDocType(docType: String?): EventBuilder {
      return put("docType", docType)
    }

    fun put(key: String, value: String?): EventBuilder {
      // A null value is skipped rather than stored, so its key is absent from the request instead
      // of sent empty.
      value ?: return this
      params[key] = value
      return this
    }

    fun send() {
      request(AppComponentHolder.getComponent().getRecommendApi().collectUserBehavior(params)) {}
    }
  }
}
