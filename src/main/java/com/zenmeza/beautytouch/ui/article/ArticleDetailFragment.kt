/*
 * Shows one video article: a player with a cover thumbnail, a bottom bar for comments, sharing and
 * favourites, and a list of recommended articles below. The fragment starts from an Article
 * parcel, an id, or both. onViewCreated sets up the list adapter, starts the detail and
 * recommendation requests, binds whatever article it already has, then registers on RxBus. When
 * the detail request returns, the stored article is replaced and the player, bar and adapter are
 * bound again. Bus events for collecting, sending and deleting comments update the stored article
 * and refresh the bottom bar until onDestroyView unregisters.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.beautytouch.ui.common.BeautyContentBottomBar
import com.zenmeza.beautytouch.ui.videoview.BeautyTouchVideoView
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.beautytouch.ui.widget.CommentView
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.RecommendList
import com.zenmeza.common.ui.ArticleCollectEvent
import com.zenmeza.common.ui.DeleteCommentEvent
import com.zenmeza.common.ui.SendCommentEvent
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.subscribe
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.BehaviorTracker
import unnamed.EventName
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.NetworkUtils
import io.reactivex.Observable
import unnamed.PageTracker
import com.hwangjr.rxbus.RxBus
import unnamed.ShareDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.ViewClickHelper
import unnamed.bindLifecycle

/**
 * 视频文章详情页
 */
class ArticleDetailFragment : BaseFragment() {

    companion object {
        /**
         * Both arguments are optional. A passed article can be shown before any request returns.
         * An id alone shows nothing until the detail request answers. With only an article,
         * fetchArticleDetail takes the id from article.id.
         */
        fun newInstance(article: Article? = null, articleId: String? = null): ArticleDetailFragment {
            val args = Bundle()
            args.putParcelable("article", article)
            args.putString("article_id", articleId)
            val fragment = ArticleDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var forumApi: ForumApi

    @Inject
    lateinit var recommendApi: RecommendApi

    @Inject
    lateinit var eventBus: UserHelper

    private var article: Article? = null
    private var articleId: String? = null

    private var commentPanel: CommentInputDialog? = null

    private var recommendAdapter: ArticleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onViewCreated, which calls forumApi and recommendApi through
        // fetchArticleDetail and fetchRecommendArticles.
        AppComponentHolder.getComponent().inject(this)

        article = arguments?.getParcelable("article")
        articleId = arguments?.getString("article_id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_article_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // commentPanel stays null without a host activity. Every later use goes through a safe
        // call, so comment input and its lifecycle hooks are then skipped.
        activity?.let {
            commentPanel = CommentInputDialog(it)
            commentPanel?.attachActivity(it)
        }

        context?.let {
            EventTracker.logEvent(it, EventName.video_article_read)
        }

        ViewClickHelper.onThrottledClick(requireView().findViewById<ImageView>(R.id.ivBack)) {
            goBack()
        }

        recommendAdapter = ArticleAdapter()

        val layoutManager = LinearLayoutManager(context)
        // With this flag, the list's children go back to the recycled view pool when the
        // RecyclerView is detached.
        layoutManager.recycleChildrenOnDetach = true

        requireView().findViewById<RecyclerView>(R.id.rvArticleList).layoutManager = layoutManager

        // The article, possibly still null, is given to the adapter before the adapter is
        // attached, so the first layout already sees it.
        recommendAdapter?.article = article
        requireView().findViewById<RecyclerView>(R.id.rvArticleList).adapter = recommendAdapter

        recommendAdapter?.clickAction = { recommendArticle ->
            context?.let {
                EventTracker.logEvent(it, EventName.video_article_recom)
            }

            context?.let { recommendArticle.openArticle(it) }

            recommendArticle.id?.let { id ->
                recommendArticle.kind?.let { kind ->
                    BehaviorTracker.trackEvent("click", id, kind.value)
                }
            }
        }

        // Retry repeats both requests, so a failed recommendation load also fetches the detail
        // again.
        recommendAdapter?.setRetryAction {
            fetchArticleDetail()
            fetchRecommendArticles()
        }

        // This must run before fetchRecommendArticles. It fills articleId from article.id, and
        // requestRecommendArticles returns null without an id, so swapping the two would drop
        // recommendations when only an article was passed.
        fetchArticleDetail()

        fetchRecommendArticles()

        // Binds the passed-in article right away. The detail response calls this again later with
        // the fetched data.
        bindArticleDetail()

        // Registration comes last, after the views exist, because every bus handler looks up the
        // bottom bar through requireView.
        RxBus.get().register(this)
    }

    private fun fetchArticleDetail() {
        if (articleId == null) {
            articleId = article?.id
        }

        articleId?.let { id ->
            forumApi.getContentsDetail(id)?.let { detailRequest ->
                detailRequest.bindLifecycle(this)?.let { request ->
                    request.subscribe(context,
                            {
                                // A response without data leaves the previous article and its
                                // binding untouched.
                                it.body.data?.let { data ->
                                    article = data

                                    bindArticleDetail()

                                    recommendAdapter?.article = article
                                    recommendAdapter?.notifyDataSetChanged()
                                }
                            })
                }
            }
        }
    }

    /**
     * Both the success and the error path mark loading as finished. Success inserts the returned
     * list at adapter index 1, and failure switches the adapter to its error state, which offers
     * the retry action.
     */
    private fun fetchRecommendArticles() {
        requestRecommendArticles()?.bindLifecycle(this)
                ?.subscribe(context,
                        {
                            recommendAdapter?.setLoadFinished(true)
                            recommendAdapter?.addArticles(1, it.body)
                        },
                        {
                            recommendAdapter?.setLoadFinished(true)
                            recommendAdapter?.showLoadError()
                        })
    }

    private fun requestRecommendArticles(): Observable<Response<RecommendList<Article>>>? {
        // With no articleId no request is built, so neither callback in fetchRecommendArticles
        // runs and the adapter is never marked finished.
        return articleId?.let { recommendApi.getDetailRecommendArticles("video", it) }
    }

    /**
     * Can run twice, once with the passed article and once with the fetched one. Does nothing
     * until both the context and an article are available.
     */
    private fun bindArticleDetail() {
        context?.let { context ->
            article?.let { article ->
                val videoPlayer = requireView().findViewById<BeautyTouchVideoView>(R.id.videoPlayer)
                val bottomBar = requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar)

                article.videoUrl?.let {
                    videoPlayer.play_from = "article_detail"
                    videoPlayer.setVideoSource(it, 0, article.videoWidth, article.videoHeight, article.title)
                    videoPlayer.videoId = article.id
                    videoPlayer.docType = article.kind?.value

                    // Playback starts on its own only over Wi-Fi. On other networks the player
                    // waits for the user.
                    if (NetworkUtils.isWifiConnected(context)) {
                        videoPlayer.onPlayStarted()
                    }
                }

                // This check keeps a second thumbnail view from being added when the binding runs
                // again.
                if (videoPlayer.thumbContainer.childCount <= 0) {
                    val imageView = SimpleDraweeView(context)
                    // Aspect ratio is width over height, so a 360 px wide thumbnail is drawn 240
                    // px tall.
                    imageView.aspectRatio = 1.5f
                    imageView.hierarchy.setPlaceholderImage(R.drawable.video_placeholder)
                    videoPlayer.thumbContainer.addView(imageView)
                }

                article.coverUrl?.let {
                    // The cover is loaded only if child 0 is a SimpleDraweeView. A different view
                    // already in the container gets no cover.
                    val imageView = videoPlayer.thumbContainer.getChildAt(0)
                    if (imageView is SimpleDraweeView) {
                        ImageLoader.load(imageView, it, 0.8f)
                    }
                }

                videoPlayer.setContainerBackGroundWithRadius(false)

                bottomBar.setCommentCount(article.commentCount)
                // The id comes from the article captured for this binding, but the fragment
                // receives the current this.article.
                bottomBar.setOnCommentClickListener {
                    article.id?.let {
                        startFragment(ArticleFragment.newInstance(articleId = it, article = this.article))
                    }
                }

                commentPanel?.bindCommentView(requireView().findViewById<CommentView>(R.id.commentView), bottomBar = bottomBar)
                // This and the later listeners read this.article at click time, so they act on the
                // newest fetched article.
                bottomBar.setInputCommentClickListener {
                    EventTracker.logEvent(context,
                            EventName.comment_click,
                            Pair("type", this.article?.kind?.value)
                    )

                    this.article?.id?.let {
                        commentPanel?.showInput(CommentInputDialog.ListContentType.contents, it, this.article?.kind?.value)
                    }
                }
                bottomBar.setOnShareClickListener {

                    // Sharing needs a share link. Without one no dialog opens, but the share is
                    // still tracked when id and kind exist.
                    mActivity?.let { hostActivity ->
                        this.article?.let { current ->
                            current.shareLink?.let {
                                ShareDialog.create(hostActivity, null, it, current.title, current.summary,
                                        current.coverUrl, current.kind?.value,
                                        ShareDialog.ShareContentType.Link)
                                        .show()
                            }

                            current.id?.let { id ->
                                current.kind?.let { kind ->
                                    BehaviorTracker.trackEvent("share", id, kind.value)
                                }
                            }
                        }
                    }
                }
                bottomBar.setOnFavouriteClickListener {

                    // Collecting or un-collecting is wrapped in LoginHelper.requireLogin.
                    LoginHelper.requireLogin(this) {
                        this.article?.let { article ->
                            article.id?.let { id ->
                                if (article.isFavourite) {
                                    forumApi.unCollectArticle(id).subscribe(context,
                                            {
                                                RxBus.get().post(ArticleCollectEvent(false, article))
                                                ViewClickHelper.showToast(context, R.string.cancel_collect_tips)
                                            },
                                            {
                                                ViewClickHelper.showToastMessage(context, it.message)
                                            })
                                } else {
                                    forumApi.collectArticle(id).subscribe(context,
                                            {
                                                RxBus.get().post(ArticleCollectEvent(true, article))
                                                ViewClickHelper.showToast(context, R.string.collect_tips)
                                            },
                                            {
                                                ViewClickHelper.showToastMessage(context, it.message)
                                            })

                                    article.kind?.let {
                                        BehaviorTracker.trackEvent("collect", id, it.value)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The comment panel is paused before the base class handles invisibility. Page tracking ends
     * afterwards.
     */
    override fun onSupportInvisible() {
        commentPanel?.onPause()
        super.onSupportInvisible()

        PageTracker.endPage()
    }

    override fun onDestroyView() {
        // Unregistering first stops bus handlers from calling requireView after the view is gone.
        RxBus.get().unregister(this)
        commentPanel?.onDestroy()
        super.onDestroyView()
    }

    override fun shouldTrackPage(): Boolean {
        return PageTracker.isPageTracked()
    }

    @Subscribe
    fun onArticleCollect(collectArticleEvent: ArticleCollectEvent) {
        with(article) {
            // Events are matched by article id, so favourite changes made for other articles on
            // other screens are ignored.
            if (this?.id == collectArticleEvent.article.id) {
                this?.isFavourite = collectArticleEvent.isCollected
                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setFavourite(collectArticleEvent.isCollected)
            }
        }
    }

    @Subscribe
    fun onSendCommentSuccess(event: SendCommentEvent) {
        article?.let { article ->
            if (event.articleId == article.id) {
                // The count is changed on the stored article and then shown, for example 5 becomes
                // 6. A later detail refresh replaces it with the server value.
                article.commentCount++

                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setCommentCount(article.commentCount)
            }
        }
    }

    /**
     * Only this handler is tied to a tag and to the main thread. A DeleteCommentEvent posted
     * without the "event_delete_comment" tag never reaches it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("event_delete_comment")])
    fun onCommentDelete(event: DeleteCommentEvent) {
        article?.let { article ->
            if (event.articleId == article.id) {
                // Mirrors the send handler: a count of 6 becomes 5 when a comment on this article
                // is deleted.
                article.commentCount--

                requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setCommentCount(article.commentCount)
            }
        }
    }
}
