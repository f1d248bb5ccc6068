/*
 * Shows a forum user's profile: a collapsing header with name, avatar and idol and fan counts,
 * plus a two-tab pager of that user's content. newInstance puts the id, and optionally a cached
 * Author, into the arguments; onCreate reads them back. The cached author is bound at once and
 * then replaced by the result of api.getOtherUser. Follow changes arrive over RxBus and update the
 * header. App bar scrolling drives updateTitleAlpha, which fades in the title bar's avatar and
 * name as the large avatar scrolls away.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.formatCount
import android.support.design.widget.TabLayout
import com.zenmeza.beautytouch.ui.user.UserActions
import com.zenmeza.beautytouch.ui.user.UserListFragment
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.beautytouch.widget.PopupMenu
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.framework.http.execute
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import com.hwangjr.rxbus.RxBus
import unnamed.ImageLoader
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.bindToLifecycle
import unnamed.dpToPx
import unnamed.getStringArray
import unnamed.getStringRes
import unnamed.launchFragmentOnActivity
import unnamed.onThrottledClick
import unnamed.setVisibleState
import unnamed.showToast
import unnamed.showToastMessage

class UserProfileFragment : BaseFragment() {

    companion object Factory {
        /**
         * The id is required; the author is stored only when non-null, so the header can be filled
         * before the network call returns.
         */
        fun newInstance(id: String, user: Author? = null): UserProfileFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            if (user != null) {
                bundle.putParcelable("user", user)
            }
            val fragment = UserProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var api: Api
    @Inject
    lateinit var userHelper: UserHelper

    /**
     * Replaced by the fetched author and by follow events; showMoreMenu and its item actions read
     * this field.
     */
    private var user: Author? = null
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component.inject(this)
        userId = arguments?.getString("id")
        user = arguments?.getParcelable("user")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_user_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = this.context ?: return
        // Without an id nothing else here runs, including pager setup, the fetch and RxBus
        // registration.
        val userId = this.userId ?: return
        // The listener hands the insets back unchanged instead of letting the layout apply them
        // itself.
        ViewCompat.setOnApplyWindowInsetsListener(viewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)) { _, insets -> insets }
        setupViewPager(userId)

        user?.let { user ->
            bindUser(user)
            // A cached author gets the follow button only on someone else's profile and only when
            // it carries a following or mutual flag; the fetched author below skips the flag
            // check.
            if (userHelper.userId != userId && (user.isFollowing != null || user.isMutual != null)) {
                val followView = viewById<FollowView>(R.id.followView)
                followView.bind(user)
            }
        }

        // On success the fetched author replaces the cached one and is rebound; on failure the
        // error message is toasted with the context captured above.
        bindToLifecycle(api.getOtherUser(userId), this).execute(
                onResponse = {
                    user = it.response.data
                    user?.let { u ->
                        bindUser(u)
                        if (userHelper.userId != userId) {
                            val followView = viewById<FollowView>(R.id.followView)
                            followView.bind(u)
                        }
                    }
                },
                onError = {
                    showToastMessage(context, it.message)
                }
        )

        // Registered last, so events only reach a fragment whose views and pager are already set
        // up; unregistered in onDestroyView.
        RxBus.get().register(this)
    }

    override fun onDestroyView() {
        // The app bar listener is removed here and again in onDetach.
        viewById<AppBarLayout>(R.id.appbarLayout)?.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    private fun setupViewPager(userId: String) {
        // The child fragment manager nests the tab fragments inside this fragment.
        val adapter = TabPagerAdapter(userId, childFragmentManager)
        viewById<ViewPager>(R.id.vpCenter).adapter = adapter
        val tabLayout = viewById<TabLayout>(R.id.tabLayoutCenter)
        tabLayout.setupWithViewPager(viewById(R.id.vpCenter))
        viewById<ImageView>(R.id.ivBack).onThrottledClick { goBack() }
        viewById<TextView>(R.id.tvIdols).onThrottledClick { openIdolsList() }
        viewById<TextView>(R.id.tvIdolsCount).onThrottledClick { openIdolsList() }
        viewById<TextView>(R.id.tvFans).onThrottledClick { openFansList() }
        viewById<TextView>(R.id.tvFansCount).onThrottledClick { openFansList() }

        // Every offset change of the app bar recomputes the title alpha.
        viewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(offsetListener)
    }

    private fun bindUser(user: Author) {
        if (context == null) {
            return
        }
        viewById<TextView>(R.id.tvTitleName).text = user.name
        viewById<TextView>(R.id.tvName).text = user.name
        // The avatar loads at two sizes, 28 for the title bar and 70 for the header; a null avatar
        // leaves both images untouched.
        user.avatar?.let { avatar ->
            ImageLoader.load(viewById<SimpleDraweeView>(R.id.ivTitleHead), avatar, 28)
            ImageLoader.load(viewById<SimpleDraweeView>(R.id.ivHead), avatar, 70)
        }
        viewById<TextView>(R.id.tvIdolsCount).text = formatCount(user.idolsCount)
        viewById<TextView>(R.id.tvFansCount).text = formatCount(user.fansCount)
        viewById<ImageView>(R.id.ivMenu).onThrottledClick { showMoreMenu() }
        // The menu is hidden on the signed-in user's own profile.
        viewById<View>(R.id.ivMenu).setVisibleState { userHelper.userId != user.id }
    }

    private fun showMoreMenu() {
        val context = this.context ?: return
        val user = this.user ?: return
        // Without a known following state the menu does not open.
        val following = user.isFollowing ?: return
        PopupMenu().apply {
            // The label reflects the state at opening, but the action re-reads this.user on click
            // and runs only after login is ensured.
            this.addItem(if (following) getStringRes(R.string.label_cancel_follow) else getStringRes(R.string.label_follow)) {
                LoginHelper.requireLogin(this@UserProfileFragment) {
                    this@UserProfileFragment.user?.let { user ->
                        UserActions.toggleFollow(user, context)
                    }
                }
            }
            // When the user is already blocked the item only shows a toast instead of toggling
            // privacy.
            this.addItem(if (user.isBlocked == true) getStringRes(R.string.message_remove_privacy_success) else getStringRes(R.string.label_privacy)) onPrivacyItemClick@ {
                val me = this@UserProfileFragment.user ?: return@onPrivacyItemClick
                if (me.isBlocked == true) {
                    showToast(context, R.string.message_learn_remove_privacy)
                } else {
                    UserActions.togglePrivacy(me, context)
                }
            }
            // Anchored to the menu icon, shifted 10dp horizontally.
            this.show(viewById(R.id.ivMenu), xOffset = dpToPx(context, 10f).toInt())
        }
    }

    private fun openIdolsList() {
        val userId = this.userId ?: return
        // The second argument picks the list: false here for idols, true in openFansList for fans.
        launchFragmentOnActivity(this, UserListFragment.newInstance(userId, false))
    }

    private fun openFansList() {
        val userId = this.userId ?: return
        launchFragmentOnActivity(this, UserListFragment.newInstance(userId, true))
    }

    override fun onDetach() {
        super.onDetach()
        viewById<AppBarLayout>(R.id.appbarLayout)?.removeOnOffsetChangedListener(offsetListener)
    }

    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
        updateTitleAlpha()
    }

    /**
     * Zero means no baseline yet; the first update records the avatar's screen Y as the baseline.
     */
    private var initialHeadY = 0

    // 頭像在螢幕上的位置
    private val headLocation = IntArray(2)

    // 頭像往上捲動時，逐漸顯示標題列的頭像與名稱
    private fun updateTitleAlpha() {
        val context = this.context ?: return
        val ivHead: SimpleDraweeView? = viewById(R.id.ivHead)
        ivHead?.getLocationOnScreen(headLocation)
        if (initialHeadY == 0) {
            initialHeadY = headLocation[1]
        }
        // Example at density 3: baseline 300, avatar now at 60, so paddingY is 240; min is 240
        // minus 120 = 120, and with a 210px avatar the ratio is about 0.57. The ratio stays
        // negative until the avatar has moved up 40dp.
        val paddingY = initialHeadY - headLocation[1]
        val min = paddingY - dpToPx(context, 40f)
        val max = ivHead?.height?.toFloat()
                ?: dpToPx(context, 70f)
        val ratio = min / max
        viewById<SimpleDraweeView>(R.id.ivTitleHead)?.alpha = ratio
        viewById<TextView>(R.id.tvTitleName)?.alpha = ratio
    }

    inner class TabPagerAdapter(private val id: String, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Own profile and other users' profiles use different tab title arrays.
         */
        private val TITLES = if (TextUtils.equals(id, userHelper.userId)) getStringArray(R.array.titles_user_self) else getStringArray(R.array.titles_user_other)

        override fun getItem(position: Int): Fragment {
            // 按順序強硬加入Fragment即可
            return when (position) {
                // getCount is 2, so only positions 0 and 1 are requested.
                0 -> ForumPostListFragment.newInstance(id)
                1 -> CommentRelatedPostsFragment.newInstance(id)
                else -> CommentRelatedPostsFragment.newInstance(id)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // getOrNull gives a null title when the array has fewer entries or is missing.
            return TITLES?.getOrNull(position)
        }

        override fun getCount(): Int {
            return 2
        }
    }

    @Subscribe(tags = [Tag("event_user_follow_change")], thread = EventThread.MAIN_THREAD)
    fun onFollowStatusChange(user: Author) {
        // Events about other users are ignored; a match updates the fan count, the cached user and
        // the follow button.
        if (userId != user.id) {
            return
        }
        viewById<TextView>(R.id.tvFansCount).text = formatCount(user.fansCount)
        this.user = user
        val followView = viewById<FollowView>(R.id.followView)
        followView.bind(user)
    }
}
