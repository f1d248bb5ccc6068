/*
 * Gives callers the article detail fragment class and creates instances, passing the URL, internal
 * page id and initial article through unchanged.
 */
package unnamed

import com.zenmeza.common.data.model.Article

object BrowserFragmentLauncher {
  fun getFragmentClass(): Class<out BaseFragment> = ArticleDetailFragment::class.java
  fun create(url: String? = null,
             internalHtmlPageId: String? = null,
             initialArticle: Article? = null): BaseFragment = ArticleDetailFragment.newInstance(url,
    internalHtmlPageId,
    initialArticle)
}
