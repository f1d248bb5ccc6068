/*
 * Builds and caches article pages. A bundled HTML template is read once from assets, article
 * content is spliced into it, and the result is stored in a disk cache under a key derived from
 * the article URL. cacheArticle drives the flow: it filters by kind, checks the cache, fetches
 * content through forumApi and passes it to cacheHtml, which injects and saves it. loadHtml reads
 * the stored page back by the same URL. cacheManager and forumApi must be assigned before any
 * cache or network method runs.
 */
package unnamed

import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.common.data.model.Article
import com.zenmeza.framework.http.HttpRequests
import okio.Okio

/**
 *预缓存文章内容
 *
 * 包括模板 (无数据的HTML) 和文章的内容
 * 包括缓存的get和set, 文章内容的加载, 缓存条件判断
 *
 */
class ArticleContentCacheManager {
  /**
   * Stays null until loadTemplate succeeds. While it is null, injectContent returns null and
   * nothing gets cached.
   */
  private var cachedHtml: String? = null // html模板
  lateinit var cacheManager: DiskCache
  lateinit var forumApi: ForumApi

  /**
   * 文章缓存好了吗?
   *
   * @param article 缓存文章
   */
  private fun hasCachedArticle(article: Article):
    Boolean {
    val url = article.url
    if (url != null) {
      // A null key, from the digest failing, counts as not cached.
      val cacheKey = buildCacheKey(url)
      if (cacheKey != null) {
        return cacheManager.contains(cacheKey)
      }
    }

    return false
  }

  /**
   * 根据文章的url构建缓存key
   *
   * @param url 文章的url
   * @return 缓存key
   */
  private fun buildCacheKey(url: String): String? {
    val md5 = AndroidUtils.md5(url)
    // The same URL always gives the same key, so save, load and contains agree. A null digest
    // makes every caller skip the cache.
    return if (md5 != null) "hayaa_h5_data_$md5" else null
  }


    /**
     * 缓存文章，url只是用来当作key的一部分而已
     *
     * @param url 文章url
     * @param htmlData 文章HTML
     */
    fun saveHtml(url: String, htmlData: String) {
        buildCacheKey(url)?.let { cacheManager.putString(it, htmlData)}
    }

  /**
   * 将文章内容注入模板并缓存
   *
   * @param url  文章的url
   * @param content 文章内容
   * @return 注入好文章内容的HTML
   */
  fun cacheHtml(url: String, content: String): String? {
    // Saves only when injection produced HTML, and returns that same HTML to the caller.
    return injectContent(content)?.also{ saveHtml(url, it)}
  }

    /**
     *
     * 取已经缓存好的文章
     *
     * @param url 文章url
     */
    fun loadHtml(url: String):
            String? {
        Logger.debug(TAG, "get cache url = $url}")
        return buildCacheKey(url)?.let{cacheManager.getString(it)}
    }

  /**
   * 将文章内容注入文章模板
   *
   * @param articleJsonData 文章内容
   * @return 注入好文章内容的HTML
   */
  fun injectContent(articleJsonData: String):  String? {
    loadTemplate()
    // Replaces every occurrence of the placeholder comment in the template. A template without the
    // placeholder comes back unchanged.
    return cachedHtml?.replace("<!--{content insert here }-->",
        articleJsonData)
  }

  /**
   * 加载HTML模板
   *
   * 如果HTML模板尚未加载, 将其加载并缓存
   * 防止重复加载模板提高性能
   */
  private fun loadTemplate() {
    // An error before the read finishes leaves cachedHtml null, so the next call tries again.
    UiUtils.runSafely { //忽略所有错误
      if (cachedHtml == null) { //先缓存在本地
        val input = AppComponentHolder.getApplication().assets.open("web/index.html")
        val bufferedSource = Okio.buffer(Okio.source(input))
        cachedHtml = bufferedSource.readUtf8()
        bufferedSource.close()
        input.close()
      }
    }
  }

  /**
   * 判断文章是否可缓存
   *
   * @param articleItem 缓存文章
   * @return 是否可缓存
   */
  fun isCacheable(articleItem: Article): Boolean {
    val kind = articleItem.kind
    when (kind) {
      Article.ArticleKind.CommonContent, Article.ArticleKind.Article, Article.ArticleKind.VideoArticle -> return true
      else -> {}

    }

    return false
  }

  /**
   * 开始缓存传进来的文章
   *
   * @param article 欲缓存文章
   */
  fun cacheArticle(article: Article) {
    if (isCacheable(article)) {
      loadTemplate()
      // Articles lacking an id or url return here, and already cached ones return just below, all
      // before any request is made.
      val articleId = article.id ?: return
      val articleUrl = article.url ?: return
      if (hasCachedArticle(article)) {
        return
      }

      Logger.debug("ArticleContentCacheManager",
        "cache article: {" + article.id + ", " + article.title + "}")
      // The request is asynchronous. A response with no content caches nothing, so the article is
      // fetched again on the next call.
      HttpRequests.execute(forumApi.getArticleContent(articleId),
        onNext = {
          val content = it.value.data?.content ?: return@execute
          cacheHtml(articleUrl,
            content)
        })
    }

  }

    companion object {

        private const val TAG = "ArticleContentCacheManager"
    }
}
