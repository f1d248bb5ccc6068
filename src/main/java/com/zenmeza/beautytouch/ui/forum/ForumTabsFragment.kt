/*
 * Hosts the forum's two pages, hot topics and followed, in a ViewPager tied to a TabLayout whose
 * tabs use a custom view with a title and a red point. On view creation it injects its
 * dependencies, registers on RxBus, and builds the tabs. It also wires the button that opens
 * ForumListFragment and the send-post button, and fetches cell forum tags into the disk cache. The
 * followed tab's red point is bound to followForum. Other code can switch tabs through the
 * event_change_forum_tab bus event, and the bus registration from onViewCreated is undone in
 * onDestroyView.
 */
package com.zenmeza.beautytouch.ui.forum

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import android.support.design.widget.TabLayout
import com.zenmeza.common.ui.login.checkLogin
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.fragment_forum_tabs.*
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.DiskCache
import unnamed.EventName
import unnamed.EventTracker
import unnamed.RedPoint
import unnamed.RedPointSettings
import unnamed.launchFragmentFromContext
import unnamed.launchFragmentOnActivity
import unnamed.onThrottledClick
import unnamed.setVisibleState
import javax.inject.Inject

class ForumTabsFragment : BaseFragment() {

    @Inject
    internal lateinit var cacheManager: DiskCache
    @Inject
    internal lateinit var api: Api
    @Inject
    internal lateinit var redPointManager: RedPointSettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forum_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first, because redPointManager, api and cacheManager are used later
        // in this method.
        AppComponentHolder.getComponent().inject(this)
        // Registered here and unregistered in onDestroyView, so changeForumTab only receives
        // events while the view exists.
        RxBus.get().register(this)
        val adapter = ForumPagerAdapter(childFragmentManager)
        vpForum.adapter = adapter
        tabLayoutForum
                .setupWithViewPager(vpForum)
        // setupWithViewPager has created one tab per page, so tabs 0 and 1 exist here. Each gets
        // the custom tab layout and the adapter's page title.
        for (i in 0 until adapter.count) {
            val tab = tabLayoutForum.getTabAt(i)
            tab?.setCustomView(R.layout.item_forum_tab)
            tab?.customView
                    ?.findViewById<TextView>(R.id.tvTabTitle)
                    ?.text = adapter.getPageTitle(i)
        }
        tabLayoutForum
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(p0: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(p0: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            // The open-list button's visibility depends on whether the hot-topic
                            // tab at position 0 is the one selected.
                            setVisibleState(ivOpenForumKind) {
                                tab.position == 0
                            }
                            // Selecting the followed tab hides its red point and calls markRead,
                            // but only when followForum.isRead already holds.
                            if (it.position == 1 && redPointManager.followForum.isRead) {
                                it.customView?.findViewById<ImageView>(R.id.ivFollowForumRedPoint)?.let {
                                    it.visibility = View.INVISIBLE
                                }
                                redPointManager.followForum.markRead()
                            }
                        }
                    }

                })
        onThrottledClick(ivOpenForumKind) {
            // Skipped when the fragment is no longer attached to a context.
            context?.let { launchFragmentFromContext(it, ForumListFragment.newInstance()) }
        }
        onThrottledClick(ivSendForum) {
            // The send action runs only through checkLogin. The click is logged with
            // from=forum_tab when a context exists, and the same from value is passed to
            // CreateForumFragment.
            checkLogin(this) {
                context?.let {
                    EventTracker.logEvent(it,
                            EventName.click_club_send,
                            Pair("from", "forum_tab"))
                }
                launchFragmentOnActivity(this, CreateForumFragment.create(
                        from = "forum_tab"
                ))
            }
        }
        loadCellForumTags()
        // Tab 1 is the followed tab. The red point's visibility follows followForum.isRead.
        val updateFollowRedPoint = {
            tabLayoutForum.getTabAt(1)?.customView?.findViewById<ImageView>(R.id.ivFollowForumRedPoint)?.let {
                setVisibleState(it) {
                    redPointManager.followForum.isRead
                }
            }
        }
        // Applied once for the current state, then again on every change for as long as this
        // fragment's view lifecycle is active.
        updateFollowRedPoint()
        redPointManager.followForum.observable.observe(viewLifecycleOwner, Observer<RedPoint> { updateFollowRedPoint() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    private fun loadCellForumTags() {
        request(api.getCellForumTags(), {
            // Only a non-null data list is written under CACHE_KEY_CELL_FORUM_TAGS, so a null
            // payload leaves any earlier cached list in place.
            it.data.data?.let {
                cacheManager.putList(CACHE_KEY_CELL_FORUM_TAGS, it)
            }
        })
    }

    /**
     * Only "post" (tab 0) and "idol" (tab 1) are handled, and any other string is ignored. The
     * safe calls skip selection if tabLayoutForum is null.
     */
    @Subscribe(tags = [Tag("event_change_forum_tab")], thread = EventThread.MAIN_THREAD)
    fun changeForumTab(type: String) {
        when (type) {
            "post" -> tabLayoutForum?.getTabAt(0)?.select()
            "idol" -> tabLayoutForum?.getTabAt(1)?.select()
        }
    }

    /**
     * Inner, so getPageTitle can use the fragment's getString. getItem and getPageTitle both map
     * position 0 to the hot-topic page and every other position to the followed page, and getCount
     * limits positions to 0 and 1.
     */
    inner class ForumPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HotTopicFragment()
                else -> IdolForumFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getString(when (position) {
                0 -> R.string.forum_tab_hot_topic
                else -> R.string.forum_tab_followed
            })
        }

        override fun getCount(): Int = 2

    }

    companion object {
        /**
         * Key under which loadCellForumTags stores the fetched tag list.
         */
        const val CACHE_KEY_CELL_FORUM_TAGS = "cache_key_forum_cell_tags"

        fun newInstance(): ForumTabsFragment {
            return ForumTabsFragment()
        }

    }

}
