/*
 * Shows one week per page in a ViewPager held at 46 dp high, keeping a highlighted day in step
 * across the visible weeks. Paging fires two listeners: the immediate one picks the day in the new
 * week, highlights it and calls the DateChangeListener; the DelayedPageListener waits for
 * scrolling to rest and calls the DateSelectListener. The view is itself the DateChangeListener
 * handed to WeekPagerAdapter, so dates reported by the week pages come back through onDateChanged,
 * which jumps there and forwards them. Period marks come from the injected PeriodCalendar and are
 * reloaded on NextMensesEvent while attached.
 */
package com.zenmeza.period.ui.period.calenader;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hwangjr.rxbus.thread.EventThread;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.NextMensesEvent;
import com.zenmeza.period.ui.widget.calender.WeekView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.DateTimeConversionsKt;
import unnamed.DateUtils;
import unnamed.MensesDay;
import org.threeten.bp.LocalDate;
import unnamed.DateProvider;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PeriodCalendar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class WeekCalendarView extends PercentRelativeLayout implements DateChangeListener {

    PeriodCalendar dataStore;
    private ViewPager viewPager;
    private WeekPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DateSelectListener dateSelectListener;
    private LocalDate currentDate;
    private DateChangeListener listener;

    public WeekCalendarView(Context context) {
        super(context);
        // Starts at today; getDateAt uses it to pick the day within each page's week.
        currentDate = DateProvider.today();
        init(context);
    }

    @Subscribe(
            tags = {@Tag("event_NextMensesEvent")},
            thread = EventThread.MAIN_THREAD
    )
    public void nextMenses(NextMensesEvent event) {
        refreshPeriodData();
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            App.getApp().getAppComponent().inject(this);
        }
        inflate(context, R.layout.dialog_calender_one, this);

        if (!isInEditMode()) {
            adapter = new WeekPagerAdapter(this);
        }
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        // Runs once scrolling has rested for 100 ms: it stores the settled page's day in the
        // adapter for pages bound later and reports it to dateSelectListener.
        pageChangeListener = new DelayedPageListener() {
            @Override
            public void onPageIdle() {
                LocalDate date = getDateAt(viewPager.getCurrentItem());
                adapter.setCurrentDate(date);

                if (dateSelectListener != null) {
                    dateSelectListener.onDateChanged(date);
                }

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Runs on every page change, including programmatic ones from setDate, without waiting for
        // the scroll to settle.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.logEvent(getContext(), EventName.slide_week);
                LocalDate date = getDateAt(viewPager.getCurrentItem());
                adapter.setCurrentDate(date);
                highlightDate(date);
                if (listener != null) {
                    listener.onDateChanged(date);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (!isInEditMode()) {
            // Opens on the week containing the current time, with no animation.
            viewPager.setCurrentItem(adapter.dateToPosition(Calendar.getInstance().getTime()), false);
        }
        // highlightDate reaches only pages already attached, so today is highlighted after a 500
        // ms delay, once the pager has had time to lay out its pages.
        postDelayed(() -> highlightToday(), 500);
    }

    private void highlightToday() {
        highlightDate(DateProvider.today());
    }

    public void setListener(DateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 46 dp whatever the parent asks; width passes through
        // unchanged.
        float height = AndroidUtils.dpToPx(getContext(), 46);
        int heightSpec = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }


    public void setOnDatePageChangeListener(DateSelectListener listener) {
        dateSelectListener = listener;
    }

    /**
     * Takes the page's first day and adds the offset DateUtils.getDayOffsetToWeekStart gives for
     * currentDate, so the result depends on currentDate as well as the position.
     */
    public LocalDate getDateAt(int position) {
        Date date = adapter.positionToDate(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, DateUtils.getDayOffsetToWeekStart(DateTimeConversionsKt.toDate(currentDate)));
        return DateTimeConversionsKt.toLocalDate(calendar);
    }

    public void refreshPeriodData() {
        Logger.debug("HomeWeekView", "onPeriodDataChange");
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof WeekView) {
                WeekView view = (WeekView) v;
                if (view.getStartDate() == null || view.getEndDate() == null) {
                    continue;
                }
                // Queried with the day after the week's end date, unlike the month view, which
                // passes its end date as is.
                Map<LocalDate, MensesDay> data = dataStore.dayStates(view.getEndDate().plusDays(1));
                view.setPeriodData(data);
                view.invalidate();
            }
        }
    }

    private void highlightDate(LocalDate date) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof WeekView) {
                WeekView view = (WeekView) v;
                view.setCurrent(date);
                view.invalidate();
            }
        }
    }

    /**
     * Stores the date in both the adapter and this view; on the current page it only moves the
     * highlight, otherwise it turns the pager.
     */
    void setDate(LocalDate date, boolean isAnimation) {
        Logger.debug("HomeWeekView", "set current date: " + date);
        adapter.setCurrentDate(date);
        currentDate = date;
        Date date1 = DateTimeConversionsKt.toDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int pos = adapter.dateToPosition(date1);
        if (pos == viewPager.getCurrentItem()) {
            highlightDate(date);
        } else {
            // Only the delayed listener is detached around the turn; the other page listener stays
            // attached, so onPageSelected still logs and notifies listener.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(pos, isAnimation);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onDateChanged(LocalDate date) {
        setDate(date, false);
        if (listener != null) {
            listener.onDateChanged(date);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

}
