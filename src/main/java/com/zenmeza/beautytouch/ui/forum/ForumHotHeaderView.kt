/*
 * Renders the forum's hot header, which holds one advertising banner and a list of hot post tags.
 * On construction it shows whatever was cached on disk, so the header is filled before any network
 * call. Each refresh() call then requests banners and tags, writes them to the cache, and rebinds
 * the views. The cache keys "cell_post_banner" and "cache_key_forum_hot_tag" are shared between
 * the cached load and the network callbacks, so both paths must use the same key and element type.
 */
package com.zenmeza.beautytouch.ui.forum

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.bindImage
import com.zenmeza.common.data.model.Banner
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_forum_hot_header_view.view.*
import unnamed.AdTracker
import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.DiskCache
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.PostTag
import unnamed.StringUtils
import unnamed.dpToPx
import unnamed.onThrottledClick
import unnamed.setVisibleState

class ForumHotHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var cacheManager: DiskCache

    /**
     * The order matters: the layout must be inflated and the fields injected before
     * loadCachedData, because that method reads cacheManager and the inflated tvAdv, ivAdv and
     * forumHotView.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_forum_hot_header_view, this)
        AppComponentHolder.getComponent().inject(this)
        loadCachedData()
    }

    fun refresh() {
        getCellPostBanners()
        loadHotTags()
    }

    /**
     * The tag list is cached before it is shown; the tag view stays visible only for a non-empty
     * result and is hidden on any error.
     */
    private fun loadHotTags() {
        HttpRequests.request(
            api.recommendPostTags(),
            onSuccess = { response ->
                response.data.items.let { tags ->
                    cacheManager.putList("cache_key_forum_hot_tag", tags)
                    forumHotView.setData(tags)
                }

                forumHotView.setVisibleState { response.data.items.isNotEmpty() }
            },
            onError = {
                forumHotView.setVisibleState { false }
            }
        )
    }

    private fun loadCachedData() {
        val cachedAdBanners = cacheManager.getList("cell_post_banner", Banner::class.java)
        setForumAdBanners(cachedAdBanners)
        val cachedTags = cacheManager.getList("cache_key_forum_hot_tag", PostTag::class.java)
        cachedTags?.let { forumHotView.setData(it) }
        // A missing cache entry and an empty cached list both hide the tag view.
        forumHotView.setVisibleState { cachedTags.isNullOrEmpty() == false }
    }

    /**
     * Shows the first banner whose period contains the current time, bounds included; for example,
     * a start of 1000 ms, an end of 2000 ms and a time of 1500 ms selects it. If no banner
     * qualifies or the list is null, the ad views keep their previous state. An exception while
     * parsing or binding logs it and hides both ad views.
     */
    private fun setForumAdBanners(banners: List<Banner>?) {
        try {
            banners?.let { bannerList ->
                // the first banner whose display period contains the current time
                bannerList.firstOrNull { banner ->
                    val startDate = banner.startTime?.let { StringUtils.parseDate(it) }
                    val endDate = banner.endTime?.let { StringUtils.parseDate(it) }
                    // A banner that lacks either time, or whose time does not parse, is never
                    // chosen.
                    if (startDate != null && endDate != null) {
                        val now = System.currentTimeMillis()
                        return@firstOrNull now in startDate.time..endDate.time
                    } else {
                        return@firstOrNull false
                    }
                }?.let { currentBanner ->
                    tvAdv.visibility = View.VISIBLE
                    ivAdv.visibility = View.VISIBLE
                    tvAdv.text = currentBanner.title
                    ivAdv.bindImage(context, currentBanner, dpToPx(context, 128f).toInt())

                    // The impression is reported every time a banner is bound, so a cached load
                    // followed by a refresh reports it twice.
                    currentBanner.trackingUrl?.let { AdTracker.report(it) }
                    val adClickHandler = {
                        EventTracker.logEvent(context, EventName.club_adv_click)
                        currentBanner.linkUrl?.let { AppNavigator.openUrl(context, it) }
                    }
                    // Both the title and the image share one handler, so either view logs the same
                    // event and opens the same link.
                    tvAdv.onThrottledClick { adClickHandler() }
                    ivAdv.onThrottledClick { adClickHandler() }
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
            tvAdv.visibility = View.GONE
            ivAdv.visibility = View.GONE
        }
    }

    /**
     * There is no error callback, so a failed request leaves the cached banner in place; a null
     * data list neither updates the cache nor the views.
     */
    private fun getCellPostBanners() {
        HttpRequests.request(
            api.cellPostBanners(1, 20),
            onSuccess = { response ->
                response.data.data?.let {
                    cacheManager.putList("cell_post_banner", it)
                    setForumAdBanners(it)
                }
            }
        )
    }
}
