/*
 * Shows one forum tag's page: the tag name comes from the fragment arguments, the tag detail is
 * loaded from the api, and a two-page pager lists hot and new posts for that tag. Once loaded, the
 * detail fills the header with the avatar, a blurred background, the name, a collapsible
 * description and the follow button. That detail is the shared state read by the share, send and
 * follow click handlers and by the visibility checks. Share and send navigation act only after the
 * detail has loaded. Scrolling the app bar drives updateTitleBar, which turns the title bar white
 * and fades in the title. A follow toggle flips the local flag only after the request succeeds,
 * then sets liveDataContainer.followChanged.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.data.Api
import android.support.design.widget.TabLayout
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R

import javax.inject.Inject

import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.BaseFragment
import unnamed.BlurPostprocessor
import unnamed.EventName
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.LiveDataHolder
import unnamed.PostTag
import unnamed.ResourceFormatter
import unnamed.RxLifecycle
import unnamed.ShareDialog
import unnamed.UiUtils
import unnamed.getColorCompat

class ForumTagFragment : BaseFragment() {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var liveDataContainer: LiveDataHolder

    /**
     * Tag name from the arguments; when it is null, onViewCreated sets nothing up and loadDetail
     * sends no request.
     */
    private var tag: String? = null
    /**
     * Null until postsTagDetail returns data; its followed flag is flipped locally after each
     * successful follow or unfollow request.
     */
    private var detail: PostTag? = null
    /**
     * Screen y of the header background, captured on the first title-bar update and used as the
     * scroll baseline; 0 means not captured yet.
     */
    private var scrollOffset = 0
    /**
     * Held in a field so that onDetach and onDestroyView can remove this same listener instance.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, _ ->
        updateTitleBar()
    }
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the y coordinate.
     */
    private val location = intArrayOf(0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated and loadDetail use api.
        AppComponentHolder.component.inject(this)
        tag = arguments?.getString("tag")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tag?.let { tagName ->
            loadDetail()
            // Uses childFragmentManager because the post list pages are nested inside this
            // fragment.
            val pagerAdapter = ForumPagerAdapter(tagName, childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.vpCenter).adapter = pagerAdapter
            // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
            requireView().findViewById<TabLayout>(R.id.tabLayoutCenter).setupWithViewPager(requireView().findViewById(R.id.vpCenter))
            requireView().findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(offsetListener)

            UiUtils.onThrottledClick(requireView().findViewById(R.id.ivBack)) { goBack() }

            // Logs the hot tab on open because the tab listener below is attached only after the
            // first tab is already selected.
            EventTracker.logEvent(context, EventName.hot_topic_tab)
            requireView().findViewById<TabLayout>(R.id.tabLayoutCenter).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        context?.let {
                            // Position 0 is the hot list and every other position is the new list,
                            // matching getItem.
                            EventTracker.logEvent(it, if (tab.position == 0) EventName.hot_topic_tab else EventName.new_topic_tab)
                        }
                    }
                }
            })
            // The predicate is false while detail is null; loadDetail applies it again once the
            // detail arrives.
            UiUtils.setVisibleState(requireView().findViewById(R.id.ivShare)) { !detail?.shareUrl.isNullOrEmpty() }
            UiUtils.onThrottledClick(requireView().findViewById(R.id.ivShare)) {
                // Does nothing unless there is an activity, a loaded detail and a share URL.
                activity?.let { activity ->
                    detail?.let {
                        it.shareUrl?.let { shareUrl ->
                            EventTracker.logEvent(context, EventName.forum_tag_share)
                            ShareDialog.create(activity, null, shareUrl, it.name, it.description,
                                    it.avatarUrl, "forum_tag_detail", ShareDialog.ShareContentType.Link).show()
                        }
                    }
                }
            }
            UiUtils.onThrottledClick(requireView().findViewById(R.id.ivSendForum)) {
                LoginHelper.checkLogin(this) {
                    context?.let {
                        EventTracker.logEvent(it, EventName.click_club_send, Pair("from", "tag_detail"))
                    }
                    // Navigation needs a loaded detail with a sendUrl, but the click event above
                    // is logged either way.
                    detail?.let {
                        it.sendUrl?.let { sendUrl ->
                            context?.let { AppNavigator.openUrl(it, sendUrl) }
                        }
                    }
                }
            }
            UiUtils.onThrottledClick(requireView().findViewById(R.id.tvFollow)) {
                LoginHelper.checkLogin(this) {
                    UiUtils.runSafely {
                        // The request depends on the current local flag: true cancels the follow,
                        // while false or null (including no detail loaded yet) sends a follow.
                        val followObservable = if (detail?.followed == true) {
                            EventTracker.logEvent(context, EventName.unfollow_forum_tag, Pair("id", detail?.name))
                            api.postTagsCancelFollow(tagName)
                        } else {
                            EventTracker.logEvent(context, EventName.follow_forum_tag, Pair("id", detail?.name))
                            api.postTagsFollow(tagName)
                        }
                        // The request is bound to this fragment's lifecycle. On success the flag
                        // is inverted (null becomes true), the button is rebound, followChanged is
                        // set so observers can refresh, and the toast reflects the new state. A
                        // failure leaves the flag unchanged.
                        HttpRequests.execute(RxLifecycle.bind(this, followObservable), requireView().findViewById<TextView>(R.id.tvFollow).context, success = {
                            detail?.let { it.followed = it.followed != true }
                            bindFollowButton()
                            liveDataContainer.followChanged.value = true
                            context?.let {
                                UiUtils.showToast(it, if (detail?.followed == true) R.string.topic_msg_followed else R.string.topic_msg_cancel_follow)
                            }
                        }, failure = { error ->
                            context?.let {
                                UiUtils.showToastMessage(it, error.message)
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Also done in onDestroyView; the null checks skip it when no view remains.
        view?.findViewById<AppBarLayout>(R.id.appbarLayout)?.removeOnOffsetChangedListener(offsetListener)
    }

    /**
     * Example at 2 px per dp, where 20 dp is 40 px and 80 dp is 160 px: with a baseline of 300 and
     * the header now at y 200, the offset is 100. Because 100 ≥ 40, the bar turns white with dark
     * icons, and the title alpha is (100 − 40) / 160 = 0.375. The title reaches full opacity once
     * the offset is 200.
     */
    private fun updateTitleBar() {
        UiUtils.runSafely {
            context?.let { context ->
                val headImageView = view?.findViewById<SimpleDraweeView>(R.id.ivHeadBg)
                headImageView?.getLocationOnScreen(location)
                // The first call records where the header starts, and later offsets are measured
                // against it.
                if (scrollOffset == 0) {
                    scrollOffset = location[1]
                }
                val offset = scrollOffset - location[1]
                // The bar switches to its light style after the header has moved 20 dp up from the
                // baseline.
                val isDarkBg = offset >= UiUtils.dpToPx(context, 20f)
                requireView().findViewById<ConstraintLayout>(R.id.titleLayout).setBackgroundResource(if (isDarkBg) R.color.color_white else R.color.color_translucent)
                requireView().findViewById<ImageView>(R.id.ivBack).let { it.setColorFilter(ContextCompat.getColor(it.context, if (isDarkBg) R.color.color_text else R.color.color_white)) }
                requireView().findViewById<ImageView>(R.id.ivShare).let { it.setColorFilter(ContextCompat.getColor(it.context, if (isDarkBg) R.color.color_text else R.color.color_white)) }

                // The title begins fading in past the 20 dp threshold and spans 80 dp of further
                // scroll.
                val alpha = (scrollOffset - location[1] - UiUtils.dpToPx(context, 20f)) / UiUtils.dpToPx(context, 80f)
                view?.findViewById<TextView>(R.id.tvTitle)?.alpha = alpha
            }
        }
    }

    /**
     * Always has two pages, with the hot post list first and the new post list second.
     */
    inner class ForumPagerAdapter(private val tag: String, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Read once when the adapter is built; with no activity this is null, and every page title
         * is null as well.
         */
        private val titles = activity?.resources?.getStringArray(R.array.topic_tab_values)

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                ForumTagPostListFragment.newInstance(tag, "hot_forum_tag")
            } else {
                ForumTagPostListFragment.newInstance(tag, "new_forum_tag")
            }
        }

        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence? {
            return titles?.getOrNull(position)
        }
    }

    override fun onDestroyView() {
        view?.findViewById<AppBarLayout>(R.id.appbarLayout)?.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
    }

    /**
     * On success with non-null data, it stores the detail, binds the header, and reapplies the
     * send and share visibility. A response with null data changes nothing, and a failure shows
     * the error message.
     */
    private fun loadDetail() {
        tag?.let { tag ->
            val detail = api.postsTagDetail(tag)
            val observable = RxLifecycle.bind(this, detail)
            HttpRequests.execute(observable, { (response) ->
                response.data?.let {
                    this.detail = it
                    bindHeader()
                    // SendContentCheck wraps this loaded detail, so the send button shows only
                    // when it has a non-empty sendUrl.
                    UiUtils.setVisibleState(requireView().findViewById(R.id.ivSendForum), SendContentCheck(it))
                    UiUtils.setVisibleState(requireView().findViewById(R.id.ivShare)) { !this.detail?.shareUrl.isNullOrEmpty() }
                }
            }, onFail = { error ->
                context?.let {
                    UiUtils.showToastMessage(it, error.message)
                }
            })
        }
    }

    /**
     * Both images use the avatar URL, or the default avatar URL when that is null. The background
     * copy is loaded larger and passed through BlurPostprocessor.
     */
    private fun bindHeader() {
        ImageLoader.load(requireView().findViewById<SimpleDraweeView>(R.id.ivHead)) {
            val url = detail?.avatarUrl ?: detail?.defaultAvatarUrl
            setUrl(url)
            width(80)
            height(80)
            setCropSize(80)
        }
        // This is the title-bar label whose alpha updateTitleBar controls; tvTag below shows the
        // same name in the header.
        requireView().findViewById<TextView>(R.id.tvTitle).text = detail?.name
        requireView().findViewById<TextView>(R.id.tvTag).text = detail?.name
        bindDescription()


        ImageLoader.load(requireView().findViewById<SimpleDraweeView>(R.id.ivHeadBg)) {
            val url = detail?.avatarUrl ?: detail?.defaultAvatarUrl
            setUrl(url)
            width(200)
            height(120)
            setCropSize(200)
            setPostProcessor(BlurPostprocessor(context, 25))
        }

        // The follow button is bound last, once detail has been set.
        bindFollowButton()
    }

    /**
     * Rebuilds the whole description each time it is toggled, reading the collapsed or expanded
     * state from the view's tag.
     */
    private fun bindDescription() {
        val showTagLimit = 90
        detail?.description?.let { description ->
            val tvDesc = requireView().findViewById<TextView>(R.id.tvDesc)
            // The view's tag holds whether the long description is collapsed ("close") or expanded ("open")
            val state = tvDesc.tag?.toString() ?: "close"

            // Descriptions of up to 90 characters are shown in full, with no toggle label.
            if (description.length <= showTagLimit) {
                tvDesc.text = description
            } else {
                val text = StringBuilder()
                // Collapsed form: the first 90 characters, then "...", then the close label. A
                // 120-character description therefore becomes 93 characters plus the label.
                if (state == "close") {
                    text.append(description.substring(0, showTagLimit))
                    text.append("...")
                    text.append(ResourceFormatter.getStringRes(R.string.general_tip_close))
                } else {
                    text.append(description)
                    text.append(ResourceFormatter.getStringRes(R.string.general_tip_open))
                }

                val ssb = SpannableString(text.toString())

                // Tapping the label stores the opposite state in the view's tag and rebuilds, so
                // the state survives between rebuilds.
                val tagSpan = object : ClickableSpan() {
                    override fun updateDrawState(paint: TextPaint?) {
                        super.updateDrawState(paint)
                        paint?.let {
                            it.isUnderlineText = false
                        }
                        context?.let { context ->
                            paint?.color = context.getColorCompat(R.color.color_text_accent)
                        }
                    }

                    override fun onClick(widget: View?) {
                        // Flips the state captured when this span was built, not a value read
                        // fresh from the view.
                        requireView().findViewById<TextView>(R.id.tvDesc).tag = if (state == "close") "open" else "close"
                        bindDescription()
                    }
                }

                val tag = if (state == "close") R.string.general_tip_close else R.string.general_tip_open
                // The label always sits at the end, so it starts at the total length minus its own
                // length. With 90 + 3 characters before it, the start is 93.
                val start = text.toString().length - ResourceFormatter.getStringRes(tag).length
                // The clickable span and the color span below cover only the trailing label, not
                // the description text.
                ssb.setSpan(tagSpan, start, text.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val tvTagView = requireView().findViewById<TextView>(R.id.tvDesc)
                val textAccent = ContextCompat.getColor(tvTagView.context, R.color.color_text_link)
                ssb.setSpan(ForegroundColorSpan(textAccent), start, text.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                tvTagView.text = ssb
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                // label is not clickable.
                tvTagView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Does nothing until detail is loaded; then it shows the button and sets its selected state
     * and text from the followed flag.
     */
    private fun bindFollowButton() {
        detail?.let {
            requireView().findViewById<TextView>(R.id.tvFollow).let { follow ->
                follow.visibility = View.VISIBLE
                // FollowCheck holds the detail object itself, so the predicate reads the flag as
                // it stands at call time.
                UiUtils.setSelectedState(follow, FollowCheck(it))
                follow.setText(if (detail?.followed == true) R.string.topic_following else R.string.topic_follow)
            }
        }
    }

    companion object {
        /**
         * Stores the tag under "tag", the key that onCreate reads back.
         */
        fun newInstance(tag: String): ForumTagFragment {
            return ForumTagFragment().apply {
                arguments = Bundle().apply {
                    putString("tag", tag)
                }
            }
        }

    }
}
