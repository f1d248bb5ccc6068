/*
 * Hosts a calendar that switches between a collapsed layout, with a week strip over a day pager
 * and a coloured background band, and an expanded month grid, animating the change in both
 * directions. A date change in any child pager goes through assignCurrentDate, which updates
 * currentDate and starts a background transition. The handlers then bring the other pagers into
 * line and report to OnCalendarListener. Each day's background colour comes from
 * eventRepository.dayType, mapped to codes 1 to 6 and drawn on two stacked views that crossfade,
 * driven either by the day pager's scroll offset or by bgFadeRunnable. A single Animation drives
 * expand and collapse: every frame it sets animationProgress and requests layout, and onLayout
 * positions the month grid, day pager and background band from that progress.
 */
package com.zenmeza.period.ui.period.calenader

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.ui.PeriodFeedUpdateEvent
import com.zenmeza.period.ui.PeriodSettingChangeEvent
import com.zenmeza.period.ui.period.KnowledgeFragment
import com.zenmeza.period.ui.period.PeriodCalendarView
import com.zenmeza.period.ui.widget.calender.CalendarDimens
import com.zenmeza.period.ui.widget.calender.CalendarTitleView
import com.zenmeza.period.ui.widget.calender.DayType
import java.util.Locale
import unnamed.AndroidUtils
import io.reactivex.functions.Consumer
import org.threeten.bp.LocalDate
import unnamed.EventName
import unnamed.EventTracker
import unnamed.GuideTipPopup
import unnamed.GuideTips
import unnamed.Logger
import unnamed.PeriodCalendar
import com.hwangjr.rxbus.RxBus
import unnamed.RxHelper
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.launchFragmentFromContext
import unnamed.DateProvider

/**
 * Children are added in drawing order: month grid, nextBgView, currentBgView, week strip, title,
 * hidden title, day pager. Because currentBgView sits above nextBgView, lowering its alpha reveals
 * the next background beneath it.
 */
class ExpandableCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Only dayType lookups are made on it, to choose background codes.
     */
    private val eventRepository: PeriodCalendar
    /**
     * Target state, set at the start of expandCalendar or collapseCalendar before the animation
     * runs, so it already reflects the destination while transitioning.
     */
    private var open: Boolean = false
    private val monthPagerView: MonthCalendarView
    private val nextBgView: View
    private val currentBgView: View
    private val weekPagerView: WeekCalendarView
    private val weekTitleView: CalendarTitleView
    private val hiddenWeekTitleView: CalendarTitleView
    private val dayPagerView: PeriodCalendarView
    /**
     * Changed through assignCurrentDate, which also starts a background transition, or through
     * setCurrentDateField, which does not.
     */
    var currentDate: LocalDate = DateProvider.today()
        private set
    private var cellHeight: Int = 0
    /**
     * Row of the current month line times cellHeight, in pixels. onLayout uses it to slide the
     * month grid so that row lines up with the top when collapsed.
     */
    private var lineOffset: Int = 0
    private var listener: OnCalendarListener? = null
    /**
     * 0 means fully collapsed and 1 fully expanded; onLayout interpolates sizes and offsets
     * between these.
     */
    private var animationProgress: Float = 0.toFloat()
    /**
     * Used only as the step counter of bgFadeRunnable, reset to 1 by updateBg; it does not hold a
     * background code.
     */
    private var bgType = 1
    /**
     * Becomes true only after bgFadeRunnable has finished all its steps. updateBg checks it before
     * skipping a fresh fade.
     */
    private var bgReady = false

    /**
     * One animation serves both directions; updateAnimationProgress reverses the interpolated time
     * when collapsing.
     */
    private val expandAnimation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            updateAnimationProgress(interpolatedTime)
        }
    }

    /**
     * True from the start of expand or collapse until onAnimationEnd; it switches onLayout to
     * interpolated positions.
     */
    private var transitioning: Boolean = false

    init {
        App.getApp().appComponent.inject(this)
        eventRepository = App.getApp().getPreferenceStore()

        monthPagerView = MonthCalendarView(context).apply {
            setBackgroundResource(R.color.color_calender_title_long)
            this@ExpandableCalendarView.addView(this)
        }

        nextBgView = View(context).apply {
            addView(this)
        }

        currentBgView = View(context).apply {
            addView(this)
        }

        weekPagerView = WeekCalendarView(context).apply {
            setBackgroundResource(R.color.color_calender_title)
            this@ExpandableCalendarView.addView(this)
        }
        weekTitleView = CalendarTitleView(context).apply {
            setBackgroundResource(R.color.color_calender_title)
            this@ExpandableCalendarView.addView(this)
        }
        hiddenWeekTitleView = CalendarTitleView(context).apply {
            setWeekTitleColor(R.color.color_calender_text_with_bg)
            this@ExpandableCalendarView.addView(this)
            visibility = View.INVISIBLE
        }
        dayPagerView = PeriodCalendarView(context)
        addView(dayPagerView)

        // Picking a day while expanded collapses first. collapseCalendar adopts the month pager's
        // own date and reports it, then the picked date is assigned and reported again, so the
        // listener can receive onDateSelected twice.
        monthPagerView.setListener(object : MonthSelectionListener {
            override fun onDateSelected(date: LocalDate) {
                toggle(false)
                assignCurrentDate(date)
                listener?.onDateSelected(date)
            }

            // Month swipes report onDateChanged rather than onDateSelected, so the listener can
            // tell browsing apart from picking.
            override fun onMonthChanged(date: LocalDate) {
                assignCurrentDate(date)
                listener?.onDateChanged(date)
            }
        })

        // Both week-strip callbacks move the day pager to the same date with animation and report
        // a selection.
        weekPagerView.setOnDatePageChangeListener(
                object : DateSelectListener {
                    override fun onDateChanged(date: LocalDate) {
                        assignCurrentDate(date)
                        dayPagerView.setDate(date, true)
                        listener?.onDateSelected(date)
                    }
                }
        )

        weekPagerView.setListener(
                object : DateChangeListener {
                    override fun onDateChanged(date: LocalDate) {
                        assignCurrentDate(date)
                        Logger.d(TAG, "week date set: $currentDate")
                        dayPagerView.setDate(date, true)
                        listener?.onDateSelected(date)
                    }
                }
        )
        // Keeps the week strip on the day shown by the day pager when the user swipes days.
        dayPagerView.setListener(object : DateChangeListener {
            override fun onDateChanged(date: LocalDate) {
                assignCurrentDate(date)
                Logger.d(TAG, "day date set: $currentDate")
                weekPagerView.setDate(date, true)
                listener?.onDateSelected(date)
            }
        })

        // Crossfades the background band while the day pager is being dragged; the two flags are
        // per-swipe state reset in onDaySelected.
        dayPagerView.setOnViewPageChangeListener(object : PeriodCalendarView.PageChangeListener {
            // bgApplied marks that both layers have been primed for this swipe. selected marks
            // that onDayChanged fired, which decides whether the band settles on the next day's
            // type or falls back to the current one.
            private var bgApplied: Boolean = false
            private var selected: Boolean = false
            override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int, currentDate: LocalDate?, nextDate: LocalDate?
            ) {
                applyPageScroll(positionOffset, currentDate, nextDate)
            }

            override fun onDayChanged(position: Int, date: LocalDate) {
                selected = true
                initBgWhenSelected(date)
            }


            // With equal types, only the top layer is shown opaque. With different types, both
            // layers are primed once; at rest (offset 0 or 1) both layers take one type, and
            // mid-drag the top layer's alpha follows the offset. For example, an offset of 0.3
            // leaves the current type at 30% opacity over the next type.
            private fun applyPageScroll(positionOffset: Float, currentDate: LocalDate?, nextDate: LocalDate?) {
                Logger.d(TAG, "currentDate : $currentDate")
                Logger.d(TAG, "nextDate : $nextDate")

                val currentBgType = getBgTypeFor(currentDate)
                val nextBgType = getBgTypeFor(nextDate)

                Logger.d(TAG, "currentBgType : $currentBgType")
                Logger.d(TAG, "nextBgType : $nextBgType")

                if (currentBgType == nextBgType) {
                    applyBgResource(currentBgView, nextBgType)
                    currentBgView.alpha = 1f

                } else {
                    if (!bgApplied) {
                        applyBgResource(currentBgView, currentBgType)
                        applyBgResource(nextBgView, nextBgType)
                        bgApplied = true
                    }

                    if (positionOffset == 1f || positionOffset == 0f) {
                        if (selected) {
                            currentBgView.alpha = 1f
                            applyBgResource(currentBgView, nextBgType)
                            applyBgResource(nextBgView, nextBgType)
                        } else {
                            currentBgView.alpha = 1f
                            applyBgResource(currentBgView, currentBgType)
                            applyBgResource(nextBgView, currentBgType)
                        }
                    } else {
                        currentBgView.alpha = positionOffset
                    }
                }
            }

            // Sets the date without a background transition, since the scroll handler already
            // manages the band. At positions 0 or 1 it clears the per-swipe flags for the next
            // drag.
            override fun onDaySelected(position: Int, currentDate: LocalDate) {
                setCurrentDateField(currentDate)
                if (position == 1 || position == 0) {
                    bgApplied = false
                    selected = false
                    currentBgView.tag = null
                }
            }
        })

        // The initial background and title colour come from today's day type and are applied
        // directly, without a fade.
        initExpandAnimation()
        applyBgResource(currentBgView, getBgTypeFor(currentDate))
        setWeekTitleColor(getBgTypeFor(currentDate))
    }

    /**
     * updateBg must run before the assignment, because it compares the old currentDate with the
     * new date.
     */
    private fun assignCurrentDate(date: LocalDate) {
        updateBg(currentDate, date)
        currentDate = date
    }

    private fun setCurrentDateField(date: LocalDate) {
        currentDate = date
    }

    val isOpen: Boolean
        get() = open

    /**
     * Applies the day's background and title colour immediately at full opacity, with no fade. The
     * bus handlers also call it to re-read dayType after data changes.
     */
    private fun initBgWhenSelected(date: LocalDate) {
        Logger.d(TAG, "initBgWhenSelected---->" + date)
        val bgType = getBgTypeFor(date)
        // heading calendar title color changer
        setWeekTitleColor(bgType)
        applyBgResource(currentBgView, bgType)
        currentBgView.alpha = 1f
    }

    /**
     * Codes 1 and 2 share one drawable; code 6 and any unknown code get the plain background
     * colour.
     */
    private fun applyBgResource(v: View, bgType: Int) {

        when (bgType) {
            1 -> v.setBackgroundResource(R.drawable.bg_prediction_button)
            2 -> v.setBackgroundResource(R.drawable.bg_prediction_button)
            3 -> v.setBackgroundResource(R.drawable.bg_easy_pregnancy_button)
            4 -> v.setBackgroundResource(R.drawable.bg_ovulation_day_purple_button)
            5 -> v.setBackgroundResource(R.drawable.bg_ovulation_day_yellow_button)
            6 -> v.setBackgroundResource(R.color.color_calender_bg_normal)
            else -> v.setBackgroundResource(R.color.color_calender_bg_normal)
        }
    }

    /**
     * The plain text colour is used only for code 6, a day with no special type; every other code
     * uses the highlighted title colour.
     */
    private fun setWeekTitleColor(bgType: Int) {
        if (bgType == 6) {
            weekTitleView.setWeekTitleColor(R.color.color_calender_text)
        } else {
            weekTitleView.setWeekTitleColor(R.color.color_calender_title_long)
        }
    }

    /**
     * Returns early when the day is unchanged. If nextBgView is tagged with the target type and
     * the last fade finished, the top layer is simply set to that type. Otherwise the top layer
     * shows the old type opaque, the lower layer the new type, the step counter is reset and the
     * fade starts 10 ms later. For example, going from a Period day to a plain day shows code 1
     * fading out over code 6.
     */
    private fun updateBg(currentDate: LocalDate?, nextDate: LocalDate) {
        if (currentDate != null && currentDate.compareTo(nextDate) == 0) {
            return
        }
        Logger.d(TAG, "updateBg currentDate-->$currentDate")
        Logger.d(TAG, "updateBg nextDate-->$nextDate")
        // Cancels any fade still running, so two fades never step the same alpha.
        currentBgView.removeCallbacks(bgFadeRunnable)
        val currentBgType = getBgTypeFor(currentDate)
        val nextBgType = getBgTypeFor(nextDate)

        setWeekTitleColor(nextBgType)

        if (nextBgView.tag != null && bgReady && nextBgView.tag as Int == nextBgType) {
            applyBgResource(currentBgView, nextBgType)
            currentBgView.alpha = 1f
            return
        }

        Logger.d(TAG, "updateBg")
        bgReady = false
        nextBgView.tag = nextBgType
        bgType = 1
        currentBgView.alpha = 1f
        applyBgResource(currentBgView, currentBgType)
        applyBgResource(nextBgView, nextBgType)
        currentBgView.postDelayed(bgFadeRunnable, 10)
    }

    /**
     * A null date, a null day type, or any type not listed here all give 6. For example,
     * DayType.EasyPregnancy gives 3.
     */
    private fun getBgTypeFor(currentDate: LocalDate?): Int {
        if (currentDate == null) {
            return 6
        }
        var result = 6
        val dayType = eventRepository.dayType(currentDate)
        if (dayType != null) {
            if (dayType == DayType.Period) {
                result = 1
            } else if (dayType == DayType.PredictionPeriod) {
                result = 2
            } else if (dayType == DayType.EasyPregnancy) {
                result = 3
            } else if (dayType == DayType.PredictionOvulationDay) {
                result = 4
            } else if (dayType == DayType.SafetyPeriod) {
                result = 5
            }
        }
        return result
    }

    // Fades the current background out in steps of 20 ms, revealing the next one beneath it
    private val bgFadeRunnable = object : Runnable {
        override fun run() {
            // Counter values 1 to 20 give alpha 0.95 down to 0.0. The 21st run marks bgReady, so a
            // full fade takes about 10 + 20 × 20 = 410 ms after updateBg.
            if (bgType <= 20) {
                currentBgView.alpha = 1 - bgType * 0.05f
                bgType++
                currentBgView.postDelayed(this, 20)
            } else {
                bgReady = true
            }
        }
    }


    /**
     * Delivered on the main thread, and only while attached, because registration happens in
     * onAttachedToWindow. It re-reads the current day's type after record data changes.
     */
    @Subscribe(tags = [Tag("event_record_period_feed_update")], thread = EventThread.MAIN_THREAD)
    fun recordPeriodFeedUpdate(event: PeriodFeedUpdateEvent) {
        Logger.d(TAG, "record Period Feed Update")
        initBgWhenSelected(currentDate)
    }


    /**
     * Re-applies the current day's background after period settings change, since the same date
     * may now map to a different code.
     */
    @Subscribe(tags = [Tag("event_period_setting_change")], thread = EventThread.MAIN_THREAD)
    fun periodSettingChange(event: PeriodSettingChangeEvent) {
        Logger.d(TAG, "periodSettingChange")
        initBgWhenSelected(currentDate)
    }

    /**
     * Only the children of the current mode are measured. While collapsing, open is already false,
     * so the month grid keeps its last measured height, which onLayout still needs for
     * interpolation.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        weekTitleView.measure(widthMeasureSpec, heightMeasureSpec)
        hiddenWeekTitleView.measure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // For example, a width of 1080 px gives 154.28 plus twice cellPadding, truncated to an
        // Int.
        cellHeight = (width / 7f + CalendarDimens.cellPadding * 2).toInt()
        if (open) {
            val monthHeight = height - weekTitleView.measuredHeight
            monthPagerView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(monthHeight, View.MeasureSpec.EXACTLY)
            )
        } else {
            // Collapsed mode gives the week strip a fixed 46 dp, and the day pager takes height −
            // 46 dp − the title height.
            val weekHeight = AndroidUtils.dpToPx(context, 46f).toInt()

            weekPagerView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(weekHeight, View.MeasureSpec.EXACTLY)
            )
            dayPagerView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            height - weekHeight - weekTitleView.measuredHeight,
                            View.MeasureSpec.EXACTLY
                    )
            )
        }
        // Records this view's own size; the children have already been measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Both title rows are pinned to the top and overlap; visibility decides which one shows.
        weekTitleView.layout(
                0, 0, weekTitleView.measuredWidth, weekTitleView.measuredHeight
        )
        hiddenWeekTitleView.layout(
                0, 0, hiddenWeekTitleView.measuredWidth, hiddenWeekTitleView.measuredHeight
        )

        var top = 0 + weekTitleView.measuredHeight
        if (open) {
            if (transitioning) {
                // Visible month height grows from one cell row to the full grid, while
                // lineInterval moves the grid from −lineOffset to 0. For example, with cellHeight
                // 170, a month height of 1020, lineOffset 340 and progress 0.5, monthWeeks is 595
                // and lineInterval is −170.
                val monthWeeks = Math.round(
                        cellHeight + (monthPagerView.measuredHeight - cellHeight) * animationProgress
                )

                val lineInterval = Math.round(animationProgress * lineOffset - lineOffset)

                monthPagerView.layout(
                        0,
                        top + lineInterval,
                        monthPagerView.measuredWidth,
                        top + lineInterval + monthPagerView.measuredHeight
                )
                top += monthWeeks
            } else {
                monthPagerView.layout(
                        0, top, monthPagerView.measuredWidth, top + monthPagerView.measuredHeight

                )
                top += monthPagerView.measuredHeight
            }
        } else {
            if (transitioning) {
                val monthWeeks = Math.round(
                        cellHeight + (monthPagerView.measuredHeight - cellHeight) * animationProgress
                )

                val lineInterval = Math.round(animationProgress * lineOffset - lineOffset)
                monthPagerView.layout(
                        0,
                        top + lineInterval,
                        monthPagerView.measuredWidth,
                        top + lineInterval + monthPagerView.measuredHeight
                )
                top += monthWeeks
            } else {
                weekPagerView.layout(
                        0, top, weekPagerView.measuredWidth, top + weekPagerView.measuredHeight

                )
                top += weekPagerView.measuredHeight
            }
        }
        // The day pager and both background layers are placed only when collapsed or animating;
        // when fully open they keep their last position and are hidden after the animation. The
        // 252 dp band starts 72 dp above the day pager when collapsed and 2 dp below the moving
        // edge while expanding, and both layers get the same rectangle so the crossfade lines up.
        if (!open || transitioning) {
            dayPagerView.layout(0, top, dayPagerView.measuredWidth, top + dayPagerView.measuredHeight)
            var calenderBgTop = if (!open) {
                (top - AndroidUtils.dpToPx(context, 72f)).toInt()
            } else {
                (top + AndroidUtils.dpToPx(context, 2f)).toInt()
            }
            val width = weekPagerView.measuredWidth
            currentBgView.layout(
                    0,
                    calenderBgTop, width, (calenderBgTop + AndroidUtils.dpToPx(context, 252f)).toInt()
            )

            nextBgView.layout(
                    0,
                    calenderBgTop, width, (calenderBgTop + AndroidUtils.dpToPx(context, 252f)).toInt()
            )
        }
    }

    private fun initExpandAnimation() {
        expandAnimation.duration = 350
        expandAnimation.interpolator = DecelerateInterpolator()
        expandAnimation.setAnimationListener(object : Animation.AnimationListener {
            // isOpen is already false when collapsing, so the day pager and background layers
            // become visible before they slide into place.
            override fun onAnimationStart(animation: Animation) {
                if (!isOpen) {
                    dayPagerView.setVisibility(View.VISIBLE)
                    nextBgView.visibility = View.VISIBLE
                    currentBgView.visibility = View.VISIBLE
                }
            }

            // Clearing transitioning first makes the next layout use the fixed positions of the
            // mode just entered.
            override fun onAnimationEnd(animation: Animation) {
                transitioning = false

                if (!isOpen) {
                    monthPagerView.visibility = View.INVISIBLE
                    weekPagerView.visibility = View.VISIBLE
                    weekTitleView.visibility = View.VISIBLE
                } else {
                    // When expanded, the month grid is refreshed and every collapsed-mode view is
                    // hidden.
                    monthPagerView.refreshPeriodData()
                    weekPagerView.visibility = View.INVISIBLE
                    dayPagerView.setVisibility(View.INVISIBLE)
                    weekTitleView.visibility = View.INVISIBLE
                    nextBgView.visibility = View.INVISIBLE
                    currentBgView.visibility = View.INVISIBLE
                }
                // When the expanded month has no data and GuideTips reports a first open, the key
                // is marked and a tip is shown on the footer's full-screen button. A true result
                // opens KnowledgeFragment and logs the click, and the subscription is disposed
                // after 3 s.
                if (!monthPagerView.hasData() && isOpen) {
                    if (GuideTips
                                    .isFirstOpenMonth(GuideTips.Key.first_open_month)
                    ) {
                        GuideTips
                                .markFirstOpenMonth(GuideTips.Key.first_open_month)

                        val create = GuideTipPopup.show(
                                monthPagerView.footer.findViewById(R.id.btnFullScreen),
                                monthPagerView.footer,
                                context.getString(R.string.onboarding_get_your_first_prediction),
                                false,
                                0
                        ).subscribe(Consumer<Boolean> { aBoolean ->
                            if (aBoolean) {
                                launchFragmentFromContext(context, KnowledgeFragment())
                                EventTracker.logEvent(context, EventName.click_menstrual_knowledge)
                            }
                        })
                        Handler().postDelayed({
                            RxHelper.dispose(create)
                        }, 3000)


                    }
                }
                Locale.getDefault()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    // Progress runs from 0 to 1 when expanding and from 1 to 0 when collapsing
    private fun updateAnimationProgress(interpolatedTime: Float) {
        animationProgress = if (!open) 1 - interpolatedTime else interpolatedTime
        // Each frame triggers a new layout pass; no view property is animated directly.
        requestLayout()
    }

    /**
     * State is set before the animation so the next measure pass measures the month grid. The
     * month pager is moved to currentDate before its current line is read for lineOffset, and the
     * footer shows only when the month has no data.
     */
    private fun expandCalendar() {
        open = true
        transitioning = true
        animationProgress = 0f
        monthPagerView.setDate(currentDate, false)
        lineOffset = monthPagerView.currentMonthCurrentLine*cellHeight
        monthPagerView.visibility = VISIBLE
        weekPagerView.visibility = INVISIBLE
        weekTitleView.visibility = INVISIBLE
        hiddenWeekTitleView.visibility = VISIBLE
        if (monthPagerView.hasData()) {
            monthPagerView.footer.visibility=INVISIBLE
        } else {
            monthPagerView.footer.visibility=VISIBLE
        }

        startAnimation(expandAnimation)
        EventTracker.logEvent(context, EventName.home_calendar_down)

    }

    /**
     * Adopts the month pager's date, or today if it has none, and moves the day and week pagers
     * there without animation before the slide starts. lineOffset is recomputed so the grid
     * collapses onto that date's row. With animateOrNot true, the start is delayed by 100 ms.
     */
    private fun collapseCalendar(animateOrNot: Boolean) {
        open = false
        transitioning = true
        animationProgress = 1f
        hiddenWeekTitleView.visibility = View.INVISIBLE

        val monthSelectDate = monthPagerView.currentDate

        assignCurrentDate(monthSelectDate ?: DateProvider.today())

        dayPagerView.setDate(currentDate, false)
        weekPagerView.setDate(currentDate, false)
        lineOffset = monthPagerView.currentMonthCurrentLine*cellHeight
        dayPagerView.setVisibility(View.VISIBLE)
        if (animateOrNot) {
            postDelayed(Runnable { startAnimation(expandAnimation) }, 100)
        } else {
            startAnimation(expandAnimation)
        }
        EventTracker.logEvent(context, EventName.home_calendar_up)

    }

    /**
     * The animated flag matters only when collapsing. Collapsing also reports the adopted date
     * through onDateSelected.
     */
    fun toggle(animated: Boolean) {
        Logger.d(TAG, "switch current date: $currentDate")
        if (!open) {
            expandCalendar()
            listener?.onToggle(true)
        } else {
            collapseCalendar(animated)
            listener?.onToggle(false)
            listener?.onDateSelected(currentDate)
        }

    }

    /**
     * When collapsed, expandCalendar then resets footer visibility from hasData, replacing the
     * hiding done here.
     */
    fun selectDate(date: LocalDate?) {
        monthPagerView.selectDate(date)
        monthPagerView.footer.visibility = INVISIBLE
        if (!open) {
            expandCalendar()
        }
    }

    /**
     * Refreshes the month grid and then shows its footer.
     */
    fun showFooter() {
        monthPagerView.refresh()
        monthPagerView.footer.visibility = View.VISIBLE
    }

    /**
     * Only the pagers of the visible mode move. The other mode catches up on the next toggle,
     * because expandCalendar and collapseCalendar both set their pagers from currentDate.
     */
    fun setDate(currentDate: LocalDate, animated: Boolean) {
        Logger.d(TAG, "setCurrentDate: $currentDate, $animated")
        assignCurrentDate(currentDate)
        if (open) {
            monthPagerView.setDate(currentDate, animated)
        } else {
            weekPagerView.setDate(currentDate, animated)
            dayPagerView.setDate(currentDate, animated)
        }
    }

    /**
     * All three pagers are refreshed regardless of which mode is visible.
     */
    fun refresh() {
        weekPagerView.refreshPeriodData()
        monthPagerView.refreshPeriodData()
        dayPagerView.refreshPeriodItems()
    }

    fun setListener(listener: OnCalendarListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        RxBus.get().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        RxBus.get().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * onDateChanged comes only from month swipes; onDateSelected comes from picks in any pager and
     * from collapsing.
     */
    interface OnCalendarListener {
        fun onToggle(open: Boolean)
        fun onDateChanged(date: LocalDate)
        fun onDateSelected(date: LocalDate)
    }

    companion object {
        private const val TAG = "ExpandableCalendarView"
    }

}
