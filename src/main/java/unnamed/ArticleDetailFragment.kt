/*
 * Shows one article screen. It reads an article, an article id or a URL from its arguments,
 * renders a bottom bar for favourite, comment and share actions, and displays content in a
 * JsBridgeWebView. For cacheable articles, the web view is placed inside a RecyclerView through
 * ArticleDetailAdapter and fed HTML from ArticleContentCacheManager or from a content request; for
 * other articles, the web view loads the article URL directly. When an id is present, the detail
 * response replaces the passed article. RxBus is registered in onViewCreated and unregistered in
 * onDestroyView, and its events keep the favourite state and comment count in sync.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.paging.PagedList
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.hwangjr.rxbus.thread.EventThread
import com.sw926.imagefileselector.ErrorResult
import com.sw926.imagefileselector.ImageFileSelector
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.beautytouch.ui.article.ArticleFragment
import com.zenmeza.beautytouch.ui.common.BeautyContentBottomBar
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.beautytouch.ui.widget.CommentView
import com.zenmeza.beautytouch.ui.widget.WebScrollListener
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.ui.CollectArticleEvent
import com.zenmeza.common.ui.CommentDeleteEvent
import com.zenmeza.common.ui.CommentSendEvent
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import com.zenmeza.period.jsbridge.webview.JsBridgeWebView
import java.io.File
import javax.inject.Inject
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag

class ArticleDetailFragment : BaseFragment(), ArticleView {

    companion object {
        /**
         * Each argument is put into the bundle only when it is non-null, so onCreate reads null
         * back for any that were omitted; a URL with no id later leads to a direct URL load.
         */
        fun newInstance(url: String? = null, articleId: String? = null, article: Article? = null) = ArticleDetailFragment().apply {
            arguments = Bundle().apply {
                if (article != null) {
                    putParcelable("article", article)
                }
                if (articleId != null) {
                    putString("article_id", articleId)
                }
                if (url != null) {
                    putString("url", url)
                }
            }
        }
    }

    /**
     * Injected fields are filled only in onViewCreated, so nothing may use them before the view
     * exists.
     */
    @Inject
    lateinit var recommendApi: RecommendApi
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var contentCacheManager: ArticleContentCacheManager
    @Inject
    lateinit var serviceLocator: ServiceLocator

    /**
     * Created in setupWebView; the permission, activity-result and saved-state callbacks below are
     * forwarded to it, and it passes the chosen file, or null on error, back to the web view.
     */
    private var imageSelector: ImageFileSelector? = null

    /**
     * Set only through setShareUrl; the toolbar share item is shown only while this is non-blank,
     * and it is separate from article.shareUrl used by the bottom bar.
     */
    private var shareUrl : String? = null

    private var url: String? = null
    private var articleId : String? = null
    /**
     * Starts as the passed-in argument and is replaced by the detail response in loadContent; the
     * bus handlers change isFavourite and commentCount on whichever instance is current.
     */
    private var article: Article? = null

    private var commentPanel: CommentInputDialog? = null
    private var webView: JsBridgeWebView? = null

    /**
     * Assigned only on the cacheable path in setupContentView, so on the plain URL path every
     * contentAdapter?. call does nothing.
     */
    private var contentAdapter: ArticleDetailAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
        article = arguments?.getParcelable("article")
        articleId = arguments?.getString("article_id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_article_detail, container, false)

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the contentCacheManager and forumApi calls further down in
        // this method.
        AppComponentHolder.getComponent().inject(this)
        // Registering before any request starts lets events posted during loading reach the
        // handlers; every handler calls requireView, so the registration lasts only as long as the
        // view.
        RxBus.get().register(this)
        context?.let { context ->
            setupWebView(context)
            activity?.let { activity ->
                commentPanel = CommentInputDialog(activity)
                commentPanel?.attach(activity)
            }

            requireView().findViewById<Toolbar>(R.id.articleDetailToolbar).apply {
                setNavigationOnClickListener {
                    handleBackPress()
                }
                setNavigationIcon(R.drawable.default_newsfeed_icon_back)
                inflateMenu(R.menu.menu_refresh)
                // Share stays hidden until setShareUrl supplies a non-blank URL.
                menu.findItem(R.id.action_share).isVisible = false
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_share -> {
                            // Nothing happens when shareUrl is null or the context is not an
                            // Activity.
                            shareUrl?.let { url ->
                                context?.let { it as? Activity }?.let {
                                    ShareDialog.create(it, object : ShareDialog.ShareListener {
                                        override fun onSuccess() {
                                        }

                                        override fun onError() {
                                        }

                                        override fun onCancel() {
                                        }

                                    }, url, article?.kind?.value, ShareDialog.ShareContentType.Link).show()
                                }
                            }
                            true
                        }
                        else -> false
                    }
                }
            }

            requireView().findViewById<ImageView>(R.id.ivToolbarClose).onThrottledClick {
                close()
            }

            // Records whether content rendering already started from the passed-in article, so
            // loadContent does not start it a second time once the detail response arrives.
            var isContentCache = false
            article?.let {
                renderBottomBar(it)
                if (contentCacheManager.isCacheable(it)) {
                    loadArticleContent(it)
                    isContentCache = true
                }
            }

            article?.let {
                renderBottomBar(it)
            }
            loadContent(isContentCache)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun loadContent(isContentCache : Boolean) {
        // When an id exists, the detail response becomes the article: it refreshes the bar, starts
        // content only if the cacheable path has not already done so, and hands the new article to
        // the adapter. Example: a cacheable article passed with an id gives isContentCache true,
        // so the response only updates the bar and the adapter.
        articleId?.let { articleId ->
            HttpRequests.request(forumApi.getContentsDetail(articleId).bind(this), { res ->
                article = res.response.data
                article?.let {
                    renderBottomBar(it)
                    if (!isContentCache) {
                        loadArticleContent(it)
                    }
                }
                article?.let {
                    contentAdapter?.article = it
                }
            }, { error ->
                context?.let {
                    UiUtils.showToastMessage(it, error.message)
                }
            })
        }

        // A URL is loaded directly only when no id was given; if both are given, the URL is
        // ignored and the content comes from the detail article.
        url?.let { url ->
            if (articleId == null) {
                loadUrl(url)
            }
        }
    }

    private fun loadUrl(url: String) {
        webView?.loadUrl(url)
        // The error overlay is made visible by onReceivedError; tapping it hides the overlay and
        // reloads the same URL.
        requireView().findViewById<FrameLayout>(R.id.layoutWebError).onThrottledClick {
            requireView().findViewById<FrameLayout>(R.id.layoutWebError).visibility = View.GONE
            webView?.loadUrl(url)
        }
    }

    /**
     * Cacheable articles take the RecyclerView and HTML path; other articles load article.url in
     * the web view, and nothing loads when that URL is null.
     */
    private fun loadArticleContent(article: Article) {
        if (contentCacheManager.isCacheable(article)) {
            setupContentView(article)
        } else {
            article.url?.let { loadUrl(it) }
        }
    }

    private fun setupContentView(article: Article) {
        // The shimmer stays visible and the web view hidden until onPageFinished reverses both,
        // which it does only while the fragment is resumed.
        requireView().findViewById<ShimmerFrameLayout>(R.id.webLoadingBg).visibility = View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.webLoadingBg).startShimmer()
        webView?.visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.layoutWebContainer).removeAllViews()
        // webView!! throws unless setupWebView has already assigned it, so this path must run
        // after setupWebView.
        contentAdapter = ArticleDetailAdapter(this, article, webView!!)
        requireView().findViewById<FrameLayout>(R.id.layoutWebContainer).apply {
            recyclerView = RecyclerView(context).apply {
                adapter = contentAdapter
                layoutManager = LinearLayoutManager(context)
                // With a zero change duration and change animations turned off, a rebound row is
                // replaced in place rather than cross-faded.
                itemAnimator?.setChangeDuration(0L)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
            addView(recyclerView)
            recyclerView?.addOnScrollListener(WebScrollListener())
        }

        webView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        webView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The minimum height uses the container's measured height, which is 0 if layout has not
        // measured the container yet.
        webView?.minimumHeight = requireView().findViewById<FrameLayout>(R.id.layoutWebContainer).measuredHeight

        var displayed = false
        // Cached HTML for article.url is tried first; if it is missing or blank, the content is
        // requested by id.
        article.url?.let { url ->
            contentCacheManager.loadHtml(url)?.let { html ->
                if (html.isNotBlank()) {
                    loadHtmlData(html)
                    displayed = true
                }
            }
        }

        if (!displayed) {
            article.id?.let { id ->
                HttpRequests.request(forumApi.getArticleContent(id).bind(this), { res ->
                    val html = res.response.data?.content?.let { contentCacheManager.injectContent(it) }
                    if (html != null) {
                        loadHtmlData(html)
                        article.url?.let { url -> contentCacheManager.cacheHtml(url, html) }
                    } else {
                        // A null body or a failed request both show the empty fallback page.
                        showBlankPage()
                    }
                }, {
                    showBlankPage()
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes and pauses the web view together with the fragment.
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered here because the handlers call requireView, which would throw once the view
        // is gone.
        RxBus.get().unregister(this)
        commentPanel?.dismiss()
    }

    override fun onRelease() {
        // Releases the comment panel before the base class release.
        commentPanel?.release()
        super.onRelease()
    }

    private fun handleBackPress() {
        webView?.let {
            // Back first walks the web view history, and the close icon stays visible only while
            // more history remains; when there is no history left, the activity handles back.
            if (it.canGoBack()) {
                Logger.debug("bbb", "web canGoBack")
                webView?.goBack()
                requireView().findViewById<ImageView>(R.id.ivToolbarClose).setVisibleState {
                    webView?.canGoBack() == true
                }
                return
            }
        }

        activity?.onBackPressed()
    }

    private fun showBlankPage() {
        // Passing null makes loadHtmlData fall back to an empty page titled with the app name.
        loadHtmlData(null)
    }

    private fun setupWebView(context: Context) {
        // This is the only place webView is assigned, so it must run before loadUrl or
        // setupContentView.
        webView = requireView().findViewById(R.id.articleWebView)
        imageSelector = ImageFileSelector(context).apply {
            // Chosen images are requested at an output size of 1000 by 1000.
            setOutPutImageSize(1000, 1000)
            setCallback(object : ImageFileSelector.Callback {
                override fun onError(errorResult: ErrorResult) {
                    webView?.onImageSelected(null)
                }

                override fun onSuccess(file: String) {
                    webView?.onImageSelected(File(file))
                }
            })
        }

        // The bridge config is filled by WebViewConfigurator.configure, passed in as the callback.
        webView?.configure(
                requireView().findViewById<RelativeLayout>(R.id.layoutWebContent),
                requireView().findViewById<FrameLayout>(R.id.videoLayout),
                null,
                WebViewConfigurator::configure)

        webView?.setExtraUserAgent("ExampleCo/ExampleApp/3.3.1")
        webView?.onProgressChanged = { progress ->
            onPageProgress(progress)
        }
        // A true flag from the page takes a photo and false opens the album; the two request codes
        // return through onActivityResult, which hands them to imageSelector.
        webView?.onSelectImage = {
            if (it) {
                imageSelector?.takePhoto(this, 6001)
            } else {
                imageSelector?.selectImage(this, 6002)
            }
        }
        webView?.setWebViewClient(object : ArticleWebViewClient() {

            @SuppressLint("NewApi")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                runSafely {
                    Logger.debug("bbb", "web onPageFinished")
                    // liked is also set from onPageProgress once progress passes 90.
                    contentAdapter?.liked = true
                    // The UI changes only while the fragment is resumed; a page that finishes
                    // while the fragment is paused leaves the shimmer running.
                    val isFragmentResumed = lifecycle.currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    if (isFragmentResumed) {
                        requireView().findViewById<ShimmerFrameLayout>(R.id.webLoadingBg).stopShimmer()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.webLoadingBg).visibility = View.GONE
                        webView?.visibility = View.VISIBLE

                        // Recommendations load only when there is both an adapter (the cacheable
                        // path) and an article id. Pages hold 3 items, with an initial hint of 3
                        // and a prefetch distance of 3, and no placeholders; fetching runs on the
                        // service executor and results are delivered on the main thread.
                        contentAdapter?.let { adapter ->
                            articleId?.let { id ->
                                PagedList.Builder(
                                        ArticleRecommendDataSource(recommendApi, id),
                                        PagedList.Config.Builder()
                                                .setPageSize(3)
                                                .setPrefetchDistance(3)
                                                .setInitialLoadSizeHint(3)
                                                .setEnablePlaceholders(false)
                                                .build())
                                        .setFetchExecutor(serviceLocator.executor)
                                        .setNotifyExecutor(MainThreadExecutor())
                                        .build().let {
                                            adapter.submitList(it)
                                        }
                            }
                        }

                    }
                }
            }


            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                runSafely {
                    val isFragmentResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    // Only main-frame failures while the fragment is resumed show the blank page
                    // and the error overlay; failures of sub-resources are ignored.
                    if (isFragmentResumed && request?.isForMainFrame == true) {
                        // The error code and description are only logged on API 23 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Logger.debug("bbb", "web onReceivedError code : ${error?.errorCode}   description : ${error?.description}")
                        }
                        showBlankPage()
                        requireView().findViewById<FrameLayout>(R.id.layoutWebError).visibility = View.VISIBLE

                    }
                }
            }
        })
        // Registers this fragment as the web view's tag object.
        webView?.setTagObject(this)
    }

    private fun onPageProgress(progress: Int) {
        // For a cacheable article the progress bar is always hidden. Otherwise it is shown below
        // 100 and hidden at 100. Example: progress 95 leaves the bar visible at 95 and also sets
        // liked, since 95 is above 90.
        runSafely {
            article?.let {
                if (contentCacheManager.isCacheable(it)) {
                    view?.findViewById<ProgressBar>(R.id.pbWebviewLayout)?.visibility = View.GONE
                    return@runSafely
                }
            }
            context?.let {
                if (progress >= 100) {
                    view?.findViewById<ProgressBar>(R.id.pbWebviewLayout)?.visibility = View.GONE
                } else {
                    view?.findViewById<ProgressBar>(R.id.pbWebviewLayout)?.visibility = View.VISIBLE
                    view?.findViewById<ProgressBar>(R.id.pbWebviewLayout)?.progress = progress
                }
            }
            if (progress > 90) {
                contentAdapter?.liked = true
            }
        }
    }

    private fun updateBottomBar() {
        // The bar shows when there is a non-blank id or an article, and the kind is not one of the
        // three excluded kinds. Example: with a null article and id "x", kind is null, so the bar
        // is visible.
        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setVisibleState {
            // Tests, votes and questionnaires have no bottom bar
            (!articleId.isNullOrBlank() or (article != null)) and
                    (article?.kind != Article.ArticleKind.PsychologicalTest &&
                            article?.kind != Article.ArticleKind.Vote &&
                            article?.kind != Article.ArticleKind.Questionnaire)
        }
    }

    private fun renderBottomBar(article: Article) {
        updateBottomBar()

        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).apply {
            setFavourite(article.isFavourite)
            setCommentCount(article.commentCount)
            // The comment panel is rebound to the comment view and this bar each time
            // renderBottomBar runs.
            commentPanel?.bind(requireView().findViewById<CommentView>(R.id.commentView), bottomBar = this)
            setInputCommentClickListener {
                // The click is logged even when article.id is null, in which case the panel is not
                // shown.
                EventTracker.logEvent(this@ArticleDetailFragment.context, EventName.comment_click, "type" to article.kind?.value)
                article.id?.let {
                    commentPanel?.show(it, article.kind?.value)
                }
            }

            setOnCommentClickListener {
                article.id?.let {
                    start(ArticleFragment.newInstance(it, article))
                }
            }

            setOnShareClickListener {
                // The share dialog uses article.shareUrl, and the share event is tracked only when
                // the id and kind are present, whether or not a URL existed.
                hostActivity?.let {
                    article.shareUrl?.let { url ->
                        ShareDialog.create(it, null, url, article.shareTitle, article.shareContent, article.shareImage, article.kind?.value, ShareDialog.ShareContentType.Link).show()
                    }
                    article.id?.let {
                        article.kind?.let {kind ->
                            BehaviorTracker.trackEvent("share", it , kind.value)
                        }
                    }
                }
            }
            setOnFavouriteClickListener {
                // Collecting requires login. The branch depends on isFavourite at the moment of
                // the click, and the logged result is the state the user is asking for, its
                // negation.
                LoginHelper.requireLogin(this@ArticleDetailFragment) {
                    article.id?.let { id ->
                        this@ArticleDetailFragment.context?.let {
                            EventTracker.logEvent(it, EventName.article_collect, "result" to (!article.isFavourite).toString())
                        }
                        if (article.isFavourite) {
                            HttpRequests.request(forumApi.unCollectArticle(id), this@ArticleDetailFragment.context, { _ ->
                                RxBus.get().post(CollectArticleEvent(false, article))
                                this@ArticleDetailFragment.context?.let {
                                    UiUtils.showToast(it, R.string.cancel_favorite_article_success)
                                }
                            }, { error ->
                                this@ArticleDetailFragment.context?.let {
                                    UiUtils.showToastMessage(it, error.message)
                                }
                            })
                        } else {
                            HttpRequests.request(forumApi.collectArticle(id), this@ArticleDetailFragment.context, { _ ->
                                RxBus.get().post(CollectArticleEvent(true, article))
                                this@ArticleDetailFragment.context?.let {
                                    UiUtils.showToast(it, R.string.collect_article_success)
                                }
                            }, { error ->
                                this@ArticleDetailFragment.context?.let {
                                    UiUtils.showToastMessage(it, error.message)
                                }
                            })
                            // Collect tracking fires right after the request is started, without
                            // waiting for its result.
                            article.kind?.let {
                                BehaviorTracker.trackEvent("collect", id , it.value)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onArticleCollect(collectArticleEvent: CollectArticleEvent) {
        article?.let { article ->
            if (article.id == collectArticleEvent.article.id) {
                article.isFavourite = collectArticleEvent.collected
                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setFavourite(collectArticleEvent.collected)
            }
        }
    }

    @Subscribe
    fun onSendCommentSuccess(event: CommentSendEvent) {
        article?.let { article ->
            if (event.articleId == article.articleId) {
                article.commentCount += 1
                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setCommentCount(article.commentCount)
            }
        }
    }

    /**
     * Handled on the main thread, and only posts carrying this tag reach it.
     */
    @Subscribe(tags = [Tag("event_delete_comment")], thread = EventThread.MAIN_THREAD)
    fun onCommentDelete(event: CommentDeleteEvent) {
        article?.let { article ->
            if (event.articleId == article.articleId) {
                article.commentCount -= 1
                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setCommentCount(article.commentCount)
            }
        }
    }

    override fun setShareUrl(url: String?) {
        shareUrl = url
        requireView().findViewById<Toolbar>(R.id.articleDetailToolbar).menu.findItem(R.id.action_share).isVisible = !url.isNullOrBlank()
    }

    /**
     * Lets the ArticleView caller override the visibility set by updateBottomBar.
     */
    override fun setBottomBarVisible(visable: Boolean) {
        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setVisibleState { visable }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageSelector?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        context?.let {
            imageSelector?.onActivityResult(it, requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageSelector?.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        imageSelector?.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Returns false when runSafelyForResult yields null, for example when there is no view.
     */
    override fun isVideoShowing() = runSafelyForResult {
        requireView().findViewById<FrameLayout>(R.id.videoLayout).visibility == View.VISIBLE
    } ?: false

    override fun onPageLoadChanged(isLoading: Boolean) {
    }

    private fun loadHtmlData(html: String?) {
        val data = html
                ?: "<!DOCTYPE html><html><head><title>%s</title></head><body></body></html>".format(getStringRes(R.string.app_name))
        Logger.debug("bbb", "webData : $data")
        // The HTML loads with a null base URL and is decoded as UTF-8.
        webView?.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }
}
