/*
 * Hosts the four home pages as child fragments in one container and switches them from a bottom
 * TabLayout. Each page is added the first time its tab is chosen, and the others are hidden. While
 * the view exists, the fragment listens on RxBus for tab, forum and channel events. On each view
 * creation it starts the presenter's startup requests and the unread-message count request.
 */
package com.zenmeza.period.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.ArticleListFragment
import com.zenmeza.beautytouch.ui.article.RecommendArticleFragment
import com.zenmeza.beautytouch.ui.article.SelectedArticleFragment
import com.zenmeza.beautytouch.ui.forum.ForumTabsFragment
import com.zenmeza.framework.http.subscribeWithOwner
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.helper.PswLockHelper
import com.zenmeza.period.data.model.SectionGroup
import com.zenmeza.period.ui.period.DailyTipActivity
import com.zenmeza.period.ui.period.PeriodContract
import com.zenmeza.period.ui.period.PeriodPresenter
import com.zenmeza.period.ui.record.RecordFragment
import unnamed.AppPreferences
import unnamed.BaseFragment
import unnamed.DiskCache
import unnamed.LiveDataHolder
import unnamed.Navigator
import unnamed.RedPointSettings
import unnamed.UserHelper
import unnamed.throttledClick
import javax.inject.Inject

/**
 * Home: the record tab, the two article feeds and the forum, switched by the tab bar at the
 * bottom. Links open a tab by its index ("finding?type=N", argument "show_tab"), the forum for
 * "posts/idol", and a channel's article list for "recomment_list". The record tab shows the daily tips' entry.
 */
class HomeFragment : BaseFragment(), PeriodContract.PeriodView {

    @Inject lateinit var redPointSettings: RedPointSettings
    @Inject lateinit var periodApi: PeriodApi
    @Inject lateinit var api: Api
    @Inject lateinit var sharePreferenceUtils: AppPreferences
    @Inject lateinit var userHelper: UserHelper
    @Inject lateinit var pswLockHelper: PswLockHelper
    @Inject lateinit var cacheManager: DiskCache
    @Inject lateinit var liveDataContainer: LiveDataHolder

    /**
     * Set in onViewCreated; onToggle and the bus handlers read it, so they need the view to exist.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var presenter: PeriodPresenter

    /**
     * List order is the tab index: index 0 must stay the record page for the daily-tip icon, and
     * index 3 the forum for TAB_FORUM. Each lambda builds its page only when showTab finds no
     * fragment under that index's tag.
     */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
            R.string.home_tab_record to { RecordFragment.newInstance() },
            R.string.home_tab_articles to { RecommendArticleFragment.newInstance() },
            R.string.home_tab_selected to { SelectedArticleFragment.newInstance() },
            R.string.home_tab_forum to { ForumTabsFragment.newInstance() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.getApp().appComponent.inject(this)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.homeTabs)
        for ((title, _) in tabs) {
            // Added unselected, so no tab is chosen until the select call after the listener is
            // attached.
            tabLayout.addTab(tabLayout.newTab().setText(title), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Any saved state wins, even one without KEY_TAB, since getInt then gives 0. Otherwise
        // show_tab is used if it parses to 0..3, and "5" or "abc" fall back to 0.
        val shown = savedInstanceState?.getInt(KEY_TAB)
                ?: arguments?.getString("show_tab")?.toIntOrNull()?.takeIf { it in tabs.indices }
                ?: 0
        view.findViewById<View>(R.id.ivDailyTip).throttledClick {
            startActivity(Intent(context, DailyTipActivity::class.java))
            activity?.overridePendingTransition(0, 0)
        }
        view.findViewById<View>(R.id.ivUserPage).throttledClick { Navigator.openUserPage(it.context) }
        // Must follow addOnTabSelectedListener, because this select is what triggers showTab for
        // the starting page. After recreation the pages already exist under their tags and are
        // shown or hidden, not added again.
        tabLayout.getTabAt(shown)?.select()

        // Built anew for each view, so recreating the view repeats these four startup calls.
        presenter = PeriodPresenter(this, this, periodApi, api, sharePreferenceUtils, cacheManager)
        presenter.loadSplashAds()
        presenter.checkAppVersion()
        presenter.syncGuideSections()
        presenter.rebindFacebookIfNeeded()
        // The unread counts the message boxes' red points keep (read by the boxes to mark them read).
        api.totalUnreadMessageCount().subscribeWithOwner(this, { result ->
            result.data.data?.let {
                redPointSettings.newSystemMsg.count = it.systemMessage
                redPointSettings.newTopicInvite.count = it.postInvite
            }
        })
        // Matched by the unregister in onDestroyView, so events stop once the view and tabLayout
        // are gone.
        RxBus.get().register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before any view was made; the guard skips the tab then.
        if (::tabLayout.isInitialized) outState.putInt(KEY_TAB, tabLayout.selectedTabPosition)
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
    }

    /** Shows the page of tab [position], creating it the first time; the other pages stay, hidden. */
    private fun showTab(position: Int) {
        // Example: with pages 0 and 1 already made, showTab(2) hides both and adds a new page 2
        // under the tag home_tab_2.
        val transaction = childFragmentManager.beginTransaction()
        for (i in tabs.indices) {
            val page = childFragmentManager.findFragmentByTag(tagOf(i))
            if (i == position) {
                if (page == null) transaction.add(R.id.homeContainer, tabs[i].second(), tagOf(i))
                else transaction.show(page)
            } else if (page != null) {
                transaction.hide(page)
            }
        }
        // Runs at once, so the next findFragmentByTag sees the page just added, and it does not
        // throw if called after state was saved.
        transaction.commitNowAllowingStateLoss()
        view?.findViewById<View>(R.id.ivDailyTip)?.visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    /** The record page hides the tab bar while a day is being edited. */
    fun onToggle(visible: Boolean) {
        // Throws if called before onViewCreated, since tabLayout is lateinit.
        tabLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** True while home is on screen. */
    fun isHomeEnabled(): Boolean = isAdded && !isHidden

    @Subscribe(tags = [Tag("event_open_home_tab")], thread = EventThread.MAIN_THREAD)
    fun onOpenTab(index: String) {
        // "2" selects the selected-articles tab; non-numbers and indices outside 0..3 are ignored.
        index.toIntOrNull()?.takeIf { it in tabs.indices }?.let { tabLayout.getTabAt(it)?.select() }
    }

    @Subscribe(tags = [Tag("event_open_home_tab")], thread = EventThread.MAIN_THREAD)
    fun onOpenForum(uri: Uri) {
        // The uri is not read; any Uri on this tag selects tab 3.
        tabLayout.getTabAt(TAB_FORUM)?.select()
    }

    @Subscribe(tags = [Tag("event_recommend_list_label")], thread = EventThread.MAIN_THREAD)
    fun onOpenChannel(sectionId: String) {
        startFragment(ArticleListFragment.newInstance(SectionGroup(sectionId)))
    }

    companion object {
        private const val KEY_TAB = "home_tab"
        private const val TAB_FORUM = 3
        /**
         * Child tags are built from the index, so showTab can find pages by them after a
         * recreation.
         */
        private fun tagOf(position: Int) = "home_tab_$position"
    }
}
