/*
 * Shows daily tips as swipeable pages, oldest on the left and newest on the right. It starts from
 * cached tips and loads older ones from the server in pages of 20 whenever the first page is
 * selected. onCreate reverses the cache into a list that the pager adapter shares by reference, so
 * fetchDailyTips only prepends to that list, notifies the adapter and restores the earlier
 * selection by date. Entry and exit animate the pager and fade the background, and finish delays
 * the real finish by 400 ms so the exit animation can play. Like changes from a page update the
 * shared list and are saved to the store.
 */
package com.zenmeza.period.ui.period

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import butterknife.ButterKnife

import com.facebook.CallbackManager
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.BaseActivity
import com.zenmeza.period.data.model.PrayerItem

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_prayer.*

import unnamed.DateProvider
import unnamed.DateFormatter
import org.threeten.bp.LocalDate
import unnamed.LifecycleBinder
import unnamed.CallbackManagerOwner
import unnamed.ShareDialog
import unnamed.UiUtils
import unnamed.UserHelper
import unnamed.dpToPx

class DailyTipActivity : BaseActivity(), CallbackManagerOwner, PrayerDetailFragment.OnPrayerActionListener {

    @Inject lateinit var mDailyTipDataManager: PrayerStore
    @Inject lateinit var api: Api
    @Inject lateinit var dailyTipTracker: UserHelper

    private var pagerAdapter: DailyTipPagerAdapter? = null
    /**
     * Set once by finish, so repeated calls during the 400 ms exit do not restart the animation or
     * post a second finish.
     */
    private var finishing = false
    private var callbackManager: CallbackManager? = null
    /**
     * Ordered oldest first. The same instance is given to the adapter, so prepended tips appear
     * after notifyDataSetChanged without calling setTips again.
     */
    private var dailyTips: ArrayList<PrayerItem>? = null
    private var loading: Boolean = false
    /**
     * Number of server pages loaded so far. The next request asks for pageIndex + 1, and a value
     * of 1 after a load marks the first page.
     */
    private var pageIndex: Int = 0
    private var reachedEnd: Boolean = false
    /**
     * Paging anchor: tomorrow when there is no cache, otherwise the date of the tip at index 0.
     * Each request sends the day before it with "old". Only the page number advances between
     * loads; this date does not.
     */
    private var mFlagDate: LocalDate? = null
    /**
     * Date of the tip on screen, used to find that tip again after prepending shifts every index.
     */
    private var selectedDate: LocalDate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer)
        ButterKnife.bind(this@DailyTipActivity)
        App.getApp().appComponent.inject(this@DailyTipActivity)

        val current = DateProvider.today()
        selectedDate = current

        pagerAdapter = DailyTipPagerAdapter(supportFragmentManager)
        // load cache data
        val cachedTips = mDailyTipDataManager.prayers
        var initSelectedPos = 0
        if (cachedTips != null) {
            dailyTips = ArrayList()
            pagerAdapter?.setTips(dailyTips)
            // Prepending each cached tip reverses the cache, so the first cached tip ends at the
            // last index, where the pager opens.
            for (i in cachedTips.indices) {
                dailyTips?.add(0, cachedTips[i])
            }
        }

        mFlagDate = DateProvider.today().plusDays(1)

        val tips = dailyTips
        if (tips != null && tips.isNotEmpty()) {
            mFlagDate = tips[0].date
            initSelectedPos = tips.size - 1
        }

        callbackManager = CallbackManager.Factory.create()

        prayerViewPager.adapter = pagerAdapter
        prayerViewPager.offscreenPageLimit = 3
        prayerViewPager.pageMargin = UiUtils.dpToPx(prayerViewPager.context, 24f).toInt()

        prayerViewPager.currentItem = initSelectedPos
        ViewCompat.setAlpha(ivBackground, 0f)
        ivBackground.animate()
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(400)
                .start()

        prayerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageSelected(i: Int) {
                // Reaching the leftmost page asks for older tips. fetchDailyTips ignores the call
                // while a request runs or once the end has been reached.
                if (i == 0 && prayerViewPager.currentItem == 0) {
                    fetchDailyTips()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })

        // Opening on page 0 (the oldest tip, or the empty page without a cache) dispatches no page
        // selection, so the older tips are fetched here.
        if (initSelectedPos == 0) fetchDailyTips()

        animatePager(true)
    }

    private fun fetchDailyTips() {
        // loading is cleared in both the success and failure callbacks, so a failed load can be
        // retried by selecting page 0 again.
        if (loading || reachedEnd) return

        loading = true
        LifecycleBinder.bind(
                api.getDailyTipList(DateFormatter.formatServerDate(mFlagDate!!.minusDays(1)),
                        "old",
                        page = pageIndex + 1,
                        per = 20),
                this
        ).request(onSuccess = {
            val tips = it.data.items
            if (tips != null) {
                val oldTips = dailyTips
                if (oldTips != null && oldTips.isNotEmpty()) {
                    // Read before prepending, because afterwards the current index points at a
                    // different tip.
                    selectedDate = oldTips[prayerViewPager.currentItem].date
                }
                // A page shorter than the requested 20 means no older tips remain, so later calls
                // return early.
                if (tips.size < 20) {
                    reachedEnd = true
                }
                // Prepending one at a time reverses the server page, so its last item lands at
                // index 0.
                for (i in tips.indices) {
                    dailyTips?.add(0, tips[i])
                }
                pageIndex++

                pagerAdapter!!.notifyDataSetChanged()
                // keep the previously shown tip selected after older tips were prepended
                var selectedPos = -1
                dailyTips?.let { list ->
                    for (i in list.indices) {
                        // Compares by date, and if several tips match, the last one wins.
                        if (list[i].date == selectedDate) {
                            selectedPos = i
                        }
                    }
                }
                // On the first load, when no tip matches the saved date, the pager selects the
                // last index.
                if (selectedPos == -1 && pageIndex == 1) {
                    dailyTips?.let { list ->
                        selectedPos = list.size - 1
                    }
                }
                if (selectedPos >= 0) {
                    // For example, viewing index 0 of 5 tips when 20 arrive moves that tip to
                    // index 20. The pager jumps there without animation.
                    prayerViewPager.setCurrentItem(selectedPos, false)
                }
            }
            loading = false
        }, onFail = { loading = false })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so that callbacks registered on the Facebook CallbackManager,
        // exposed through getCallbackManager, receive it.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getCallbackManager() = callbackManager

    override fun finish() {
        if (finishing) return
        finishing = true

        ivBackground.animate().alpha(0f).setInterpolator(DecelerateInterpolator()).setDuration(400).start()

        animatePager(false)
        // 400 ms covers the background fade and the 300 ms pager collapse.
        // overridePendingTransition(0, 0) removes the window transition, so only these animations
        // show.
        Handler().postDelayed({
            setResult(Activity.RESULT_OK)
            super.finish()
            overridePendingTransition(0, 0)
        }, 400)
    }

    private fun animatePager(show: Boolean) {
        // The pager collapses to, and grows from, a point half a screen away, less dpToPx(40f)
        // horizontally and dpToPx(96f) vertically. The horizontal sign flips with
        // runningInMainProcess.
        val translationX = (if (App.getApp().isRunningInMainProcess())
            resources.displayMetrics.widthPixels / 2f - dpToPx(40f).toInt()
        else
            dpToPx(40f).toInt() - resources.displayMetrics.widthPixels / 2f).toInt()
        val translationY = resources.displayMetrics.heightPixels / 2f - dpToPx(96f).toInt()
        if (show) {
            // The pager starts invisible and collapsed at the offset point, then grows back to its
            // own place over 300 ms.
            prayerViewPager.alpha = 0f
            prayerViewPager.scaleX = 0f
            prayerViewPager.scaleY = 0f
            prayerViewPager.translationX = translationX.toFloat()
            prayerViewPager.translationY = translationY
            prayerViewPager.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(300)
                    .start()
        } else {
            // Before collapsing, any child whose left or right edge lies outside 0..widthPixels is
            // hidden, so only fully visible pages shrink away. On a 1080 px screen, a page at x =
            // 1104 is hidden, and one at x = 0 with width 1080 stays visible.
            for (i in 0 until prayerViewPager.childCount) {
                val childAt = prayerViewPager.getChildAt(i)
                val xy = IntArray(2)
                childAt.getLocationOnScreen(xy)

                if (xy[0] < 0 || resources.displayMetrics.widthPixels < xy[0] ||
                        xy[0] + childAt.measuredWidth < 0 || resources.displayMetrics.widthPixels < xy[0] + childAt.measuredWidth) {
                    childAt.visibility = View.INVISIBLE
                } else {
                    childAt.visibility = View.VISIBLE
                }
            }
            prayerViewPager.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .translationX(translationX.toFloat())
                    .translationY(translationY)
                    .setDuration(300)
                    .start()
        }
    }

    /**
     * Opens the share dialog with the image file the page produced.
     */
    override fun onShareFileReady(bitmapFilePath: String) {
        ShareDialog.create(this, null, bitmapFilePath, "daily_tip", ShareDialog.ShareContentType.Picture)
                .show()
    }

    override fun onLikeChanged(dailyTip: PrayerItem, like: Boolean) {
        if (dailyTip != null) {
            val tips = dailyTips
            if (tips != null) {
                for (i in tips.indices) {
                    // Tips are matched by content, with two null contents counting as equal. Only
                    // the first match is changed, and likeCount moves only when liked actually
                    // flips, so a repeated callback does not count twice.
                    if (TextUtils.equals(tips[i].content, dailyTip.content)) {
                        if (tips[i].liked != like) {
                            tips[i].liked = like
                            if (like) {
                                tips[i].likeCount = tips[i].likeCount + 1
                            } else {
                                tips[i].likeCount = tips[i].likeCount - 1
                            }
                        }
                        break
                    }
                }
            }
            // The passed tip is saved even when no entry in the list matched it.
            mDailyTipDataManager.updatePrayer(dailyTip)
        }
    }

    /**
     * Builds one page per tip, or a single empty page while there are no tips.
     */
    private class DailyTipPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private var tips: List<PrayerItem>? = null

        /**
         * A null list is ignored and the previous list is kept.
         */
        fun setTips(tips: List<PrayerItem>?) {
            if (tips != null) {
                this.tips = tips
                notifyDataSetChanged()
            }
        }

        override fun getItem(position: Int): Fragment {
            return if (tips == null || tips!!.isEmpty())
                PrayerDetailFragment.newInstance(null)
            else
                PrayerDetailFragment.newInstance(tips!![position])
        }

        /**
         * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, which is
         * needed because prepending moves each tip to a new index.
         */
        override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

        override fun getCount(): Int {
            // The count of 1 for an empty list matches getItem, which builds a page from null.
            return if (tips == null || tips!!.isEmpty()) 1 else tips!!.size
        }
    }

    companion object
}
