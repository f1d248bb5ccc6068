/*
 * Maps pager pages to calendar days in a window reaching 2400 days either side of today, giving
 * each page a PeriodRecordView that shows its day. The constructor fixes the page count from the
 * start day. getPositionForDate and getDateForPosition convert between day and page and undo each
 * other, since both reverse the index outside the main process. The start day is cached as a
 * yyyy-MM-dd string on first use, so every later conversion counts from that same day. The
 * BasePagerAdapter hooks createView and bindView supply and fill the page views.
 */
package com.zenmeza.period.ui.period;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.widget.calender.BasePagerAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DateTimeConversionsKt;
import unnamed.DateUtils;

public class CalendarPagerAdapter extends BasePagerAdapter {

    private final int pageCount;

    /**
     * Start day as formatted text; once set it is never recomputed, so the window stays pinned to
     * the day of first use.
     */
    private String startDateText;

    CalendarPagerAdapter() {
        App.getApp().getAppComponent().inject(this);
        // getStartDate fills startDateText here, so the count and all later conversions share one
        // start day; a negative count becomes zero pages.
        int pageCount = DateUtils.daysBetween(getStartDate(), DateUtils.offsetFromToday(2400));
        this.pageCount = pageCount < 0 ? 0 : pageCount;
    }

    private Date getStartDate() {
        if (TextUtils.isEmpty(startDateText)) {
            // Formatting and parsing again drops the time of day, leaving midnight of that day in
            // the default time zone.
            startDateText = createDateFormat().format(DateUtils.offsetFromToday(-2400));
        }
        try {
            return createDateFormat().parse(startDateText);
        } catch (ParseException e) {
            // HINT: never get here
        }
        // Reached only if the stored text fails to parse; it then counts from 2400 days back from
        // today without caching.
        return DateUtils.offsetFromToday(-2400);
    }

    /**
     * @param date day to find the page for; days before the start date map to the first day
     * @return page
     */
    public int getPositionForDate(Date date) {
        int position = DateUtils.daysBetween(getStartDate(), date);
        position = position < 0 ? 0 : position;
        // Outside the main process, pages run in reverse. With pageCount 4800, day index 10 maps
        // to page 4789.
        return App.getApp().isRunningInMainProcess() ? position : pageCount - 1 - position;
    }

    public Date getDateForPosition(int position) {
        // Applies the same reversal as getPositionForDate before adding days, so a page and its
        // day convert back and forth consistently.
        position = App.getApp().isRunningInMainProcess() ? position : pageCount - 1 - position;
        return DateUtils.addDays(getStartDate(), position);
    }

    /**
     * Returns a new formatter on each call, so no SimpleDateFormat instance is shared; Locale.US
     * keeps the digits ASCII for parsing.
     */
    private DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    protected View createView(ViewGroup container) {
        return new PeriodRecordView(container.getContext());
    }

    @Override
    protected void bindView(View view, int position) {
        if (view instanceof PeriodRecordView) {
            PeriodRecordView periodRecordView = (PeriodRecordView) view;
            periodRecordView.showDate(DateTimeConversionsKt.toLocalDate(getDateForPosition(position)));
            // Stores the page position on the view as a String tag.
            view.setTag("" + position);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
