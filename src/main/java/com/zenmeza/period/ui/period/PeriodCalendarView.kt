/*
 * Shows one calendar day per ViewPager page, reporting day changes to a DateChangeListener and
 * scroll progress between two days to a PageChangeListener. One page-change listener is built in
 * init and attached only through setDate. setDate detaches it while jumping to a date, so the jump
 * raises no callbacks, and sets pending so scroll progress stays muted until the pager next goes
 * idle or is dragged. mCurrentDate, nextDate and pending are shared between setDate and that
 * listener. While the view is attached to a window it takes RxBus events and refreshes the record
 * pages the pager holds.
 */
package com.zenmeza.period.ui.period

import android.content.Context
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.model.FeedsBean
import com.zenmeza.period.ui.FeedUpdateEvent
import com.zenmeza.period.ui.LoginExtraEvent
import com.zenmeza.period.ui.OvulationPaperEvent
import com.zenmeza.period.ui.PeriodFeedUpdateEvent
import com.zenmeza.period.ui.PeriodRecordSetEvent
import com.zenmeza.period.ui.period.calenader.DateChangeListener
import com.zenmeza.period.ui.record.DayInfoItemView
import com.zenmeza.period.ui.record.ScrollSyncManager
import unnamed.DateProvider
import unnamed.DateUtils
import org.threeten.bp.LocalDate
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UiUtils
import unnamed.toDate
import unnamed.toLocalDate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PeriodCalendarView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewPager: ViewPager
    private val adapter: CalendarPagerAdapter
    private var listener: DateChangeListener? = null
    private var onViewPageChangeListener: PageChangeListener? = null
    /**
     * Dates of the page being left and the page being approached during a scroll; null between
     * scrolls.
     */
    private var mCurrentDate: LocalDate? = null
    private var nextDate: LocalDate? = null
    /**
     * True from setDate until the next idle or dragging state; while true, no scroll progress is
     * reported.
     */
    private var pending: Boolean = false
    private val onPageChangeListener: ViewPager.OnPageChangeListener

    init {
        View.inflate(context, R.layout.layout_calendar, this)
        viewPager = findViewById(R.id.homeDayViewPager)
        adapter = CalendarPagerAdapter()
        viewPager.adapter = adapter
        onPageChangeListener = object : ViewPager.OnPageChangeListener {
            // Kept across onPageScrolled calls; reset to -1 when scrolling stops or a new drag
            // starts.
            private var direction: String? = null
            private var nextPosition = -1

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (onViewPageChangeListener == null || pending) {
                    return
                }
                // An offset of exactly 0 or 1 means a page sits fully in place, so there is no
                // transition to report.
                if (positionOffset == 1f || positionOffset == 0f) {
                    return
                }
                Logger.debug(TAG, "currentItem : " + viewPager.currentItem)
                Logger.debug(TAG, "position : $position")
                // ViewPager reports the index of the leftmost visible page. Equality means the
                // page to the right is coming in, and a position one lower means the page to the
                // left is.
                if (viewPager.currentItem == position) {
                    nextPosition = viewPager.currentItem + 1
                    direction = "left"
                } else if (viewPager.currentItem == position + 1) {
                    nextPosition = viewPager.currentItem - 1
                    direction = "right"
                }
                // Guards the first and last pages, where there is no neighbour to scroll toward.
                if (nextPosition < 0 || nextPosition >= adapter.count) {
                    return
                }

                mCurrentDate = adapter.getDateForPosition(viewPager.currentItem).toLocalDate()
                nextDate = adapter.getDateForPosition(nextPosition).toLocalDate()
                Logger.debug(TAG, "mCurrentDate : $mCurrentDate")
                Logger.debug(TAG, "mNextDate : $nextDate")
                if (mCurrentDate != null && nextDate != null) {
                    // Turns the offset into the share of the current page still on screen. With
                    // current item 5 dragging left, position 5 and offset 0.3 give 0.7; dragging
                    // right, position 4 and offset 0.8 give 0.8.
                    val offset = if (TextUtils.equals(direction, "left")) 1 - positionOffset else positionOffset
                    onViewPageChangeListener?.onPageScrolled(position, offset, positionOffsetPixels, mCurrentDate, nextDate)
                }
            }

            // ViewPager calls this synchronously inside setCurrentItem, so page changes made by
            // setDate happen while this listener is detached and do not arrive here.
            override fun onPageSelected(position: Int) {
                EventTracker.logEvent(context, EventName.slide_day)
                val date = adapter.getDateForPosition(position).toLocalDate()
                listener?.onDateChanged(date)
                Logger.debug(TAG, "on day change: " + date.toString())
                onViewPageChangeListener?.onDayChanged(position, date)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (onViewPageChangeListener == null) {
                    return
                }
                // Only IDLE and DRAGGING clear the transition state; SETTLING keeps it, so a
                // release mid-swipe goes on reporting the same pair of dates.
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE, ViewPager.SCROLL_STATE_DRAGGING -> {
                        nextPosition = -1
                        mCurrentDate = null
                        nextDate = null
                        pending = false
                    }
                }
                val date = adapter.getDateForPosition(viewPager.currentItem).toLocalDate()
                // The scroll state constant is passed in the slot named position.
                onViewPageChangeListener?.onDaySelected(state, date)
            }
        }
        // onPageChangeListener is first attached here, and pending stays true until the first idle
        // or drag.
        setDate(DateProvider.today(), false)
    }

    fun setListener(listener: DateChangeListener) {
        this.listener = listener
    }

    /**
     * When the target page is already current, no page change would occur, so only its record
     * views are refreshed.
     */
    fun setDate(calendar: LocalDate, smoothScroll: Boolean) {
        pending = true
        viewPager.removeOnPageChangeListener(onPageChangeListener)
        val itemPosition = adapter.getPositionForDate(calendar.toDate())
        Logger.debug("itemPosition : $itemPosition")
        Logger.debug("currentItem : " + viewPager.currentItem)
        if (itemPosition == viewPager.currentItem) {
            refreshPeriodItems()
        } else {
            viewPager.setCurrentItem(itemPosition, smoothScroll)
        }
        // Adding the listener back only after the move keeps the jump from reaching
        // onPageSelected.
        viewPager.addOnPageChangeListener(onPageChangeListener)
    }

    /**
     * Only pages the ViewPager currently holds as children are refreshed.
     */
    fun refreshPeriodItems() {
        Logger.debug(TAG, "onPeriodDataChange")
        for (i in 0 until viewPager.childCount) {
            val child = viewPager.getChildAt(i)
            if (child is PeriodRecordView) {
                child.refresh()
            }
        }
    }

    fun refreshAll() {
        Logger.debug(TAG, "onPeriodDataChange")
        for (i in 0 until viewPager.childCount) {
            val child = viewPager.getChildAt(i)
            if (child is PeriodRecordView) {
                child.refresh()
            }
            // Also refreshes any DayInfoItemView found in the page, even when the page is not a
            // PeriodRecordView.
            val dayInfoItemView: DayInfoItemView? = child.findViewById<View>(R.id.day_info_item_view) as? DayInfoItemView
            if (dayInfoItemView != null) {
                dayInfoItemView.refreshView()
            }
        }
    }

    /**
     * Each of these bus handlers reacts to a data change by refreshing the held record pages on
     * the main thread.
     */
    @Subscribe(tags = [Tag(value = "event_period_record_set")], thread = EventThread.MAIN_THREAD)
    fun recordSettingUpdate(event: PeriodRecordSetEvent) {
        refreshPeriodItems()
    }

    @Subscribe(tags = [Tag(value = "event_record_feed_update")], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: FeedUpdateEvent) {
        refreshPeriodItems()
    }

    @Subscribe(tags = [Tag(value = "event_record_period_feed_update")], thread = EventThread.MAIN_THREAD)
    fun recordPeriodFeedUpdate(event: PeriodFeedUpdateEvent) {
        refreshPeriodItems()
    }

    @Subscribe(tags = [Tag(value = "event_login_extra")], thread = EventThread.MAIN_THREAD)
    fun loginExtra(event: LoginExtraEvent) {
        refreshPeriodItems()
    }

    @Subscribe(tags = [Tag(value = "event_ovulation_paper")], thread = EventThread.MAIN_THREAD)
    fun ovulationPaperChange(event: OvulationPaperEvent) {
        UiUtils.runSafely {
            val date = event.getDate()
            if (date != null) {
                // The event date is parsed as year-month-day text with Locale.US, so digit parsing
                // does not follow the device locale.
                val temp = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
                val localDate = temp.toLocalDate()
                val dataStore = App.getApp().appComponent.getNotifier()
                var feedValuesBean = dataStore.getFeedValue(localDate)
                if (feedValuesBean == null) {
                    feedValuesBean = FeedsBean.FeedValuesBean()
                }
                // Replaces any earlier ovulation test values for that day with one entry holding
                // the event's value, then writes the bean back, creating a new one when the day
                // had none.
                feedValuesBean.ovulation_test = ArrayList()
                feedValuesBean.ovulation_test.add(event.getOvulation())
                dataStore.setFeedValue(localDate, feedValuesBean)
                // Only the page showing the same day is refreshed.
                for (i in 0 until viewPager.childCount) {
                    val child = viewPager.getChildAt(i)
                    if (child is PeriodRecordView) {
                        if (DateUtils.isSameDay(localDate, child.mDate)) {
                            child.refresh()
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bus subscriptions last only while the view is attached, so a detached view receives no
        // events.
        RxBus.get().register(this)
    }

    override fun onDetachedFromWindow() {
        // Scroll sync registrations are cleared before the view leaves the window.
        ScrollSyncManager.getInstance().unregisterAll()
        super.onDetachedFromWindow()
        RxBus.get().unregister(this)
    }

    fun setOnViewPageChangeListener(onViewPageChangeListener: PageChangeListener) {
        this.onViewPageChangeListener = onViewPageChangeListener
    }

    val currentDate: LocalDate?
        get() {
            // Null when the adapter has no date for the current page.
            val date = adapter.getDateForPosition(viewPager.currentItem)
            return date?.toLocalDate()
        }

    /**
     * Receives scroll progress and day changes. Until it is set, onPageScrolled and
     * onPageScrollStateChanged return early.
     */
    interface PageChangeListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, currentDate: LocalDate?, nextDate: LocalDate?)
        fun onDayChanged(position: Int, date: LocalDate)
        fun onDaySelected(position: Int, date: LocalDate)
    }

    companion object {
        private val TAG = "i"
    }
}
