/*
 * Pages the article detail list. The first page is two marker strings for the web view and like
 * slots. The next page is a heading marker followed by the recommended articles for articleId.
 */
package unnamed

import android.arch.paging.PageKeyedDataSource
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.framework.http.HttpRequests

class ArticleRecommendDataSource(
        private val recommendApi: RecommendApi,
        private val articleId: String
) : PageKeyedDataSource<String, Any>() {
  override fun loadInitial(params: LoadInitialParams<String>,
                           callback: LoadInitialCallback<String, Any>) {
    val init = ArrayList<Any>()
    // webview 告诉viewholder是webview
    init.add("webview")
    // like 告诉viewholder是like
    init.add("like")

    // There is no previous key, and "first" as the next key makes paging call loadAfter.
    callback.onResult(init, null, "first")
  }

  override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
  }

  override fun loadAfter(
          params: LoadParams<String>,
          callback: LoadCallback<String, Any>) {
    // Success passes a null next key, which ends paging. Failure returns no items but keeps a next
    // key, so loading can be tried again.
    HttpRequests.execute(recommendApi.getDetailRecommendArticles("article",
            articleId),
            onNext = {
              val list = ArrayList<Any>()
              list.add("list_title")
              list.addAll(it.value.items)
              callback.onResult(list, null)
            },
            onFail = {
              callback.onResult(emptyList(), "first")
            })
  }
}
