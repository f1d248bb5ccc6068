/*
 * Supplies MonthView pages for a fixed span of months, from DateUtils' month offset -50 to offset
 * 50, and maps each pager position to a month and back. Positions run forward from the first month
 * in the main process and backward elsewhere. bindView gives each page its month, the shared
 * MonthViewListener and period marks from the injected PeriodCalendar, and setPrimaryItem keeps
 * the shown page for MonthCalendarView to query.
 */
package com.zenmeza.period.ui.period.calenader;

import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.widget.calender.BasePagerAdapter;
import com.zenmeza.period.ui.widget.calender.MonthView;

import java.util.Date;
import java.util.Map;

import unnamed.DateTimeConversionsKt;
import unnamed.DateUtils;
import unnamed.MensesDay;
import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.PeriodCalendar;

public class MonthPagerAdapter extends BasePagerAdapter {

    /**
     * Injected in the constructor and queried in bindView.
     */
    PeriodCalendar dataStore;
    PeriodMonthEditor presenter;

    private final Date startDate;
    private final int monthCount;
    private MonthViewListener listener;
    private MonthView currentView = null;

    MonthPagerAdapter() {
        App.getApp().getAppComponent().inject(this);
        // startDate and monthCount are computed once, so the page mapping stays fixed for this
        // adapter's life even if the day changes.
        startDate = DateUtils.getDateByMonthOffset(-50);
        monthCount = DateUtils.monthsBetween(startDate, DateUtils.getDateByMonthOffset(50));
    }

    void setListener(MonthViewListener viewListener) {
        listener = viewListener;
    }

    /**
     * In the main process, positions count forward from startDate; otherwise they count back from
     * monthCount - 1. With monthCount 100, position 0 maps to startDate in the main process and to
     * startDate plus 99 months elsewhere.
     */
    Date positionToDate(int position) {
        int index = position;
        if (!App.getApp().isRunningInMainProcess()) {
            index = monthCount - 1 - position;
        }
        return DateUtils.addMonths(startDate, index);

    }

    /**
     * Inverse of positionToDate. With monthCount 100, a date 30 months after startDate gives 30 in
     * the main process and 69 elsewhere.
     */
    int dateToPosition(Date date) {
        // pos is monthCount minus the months from startDate, so the main branch gives back that
        // month count and the other branch monthCount - 1 minus it.
        int pos = monthCount - DateUtils.monthsBetween(startDate, date);

        if (App.getApp().isRunningInMainProcess()) {
            return monthCount - pos;
        } else {
            return pos - 1;
        }
    }

    /**
     * Return the view which needs be used by ViewPager
     */
    @Override
    protected View createView(ViewGroup container) {
        return new MonthView(container.getContext());
    }


    @Override
    protected void bindView(View view, int position) {
        if (view instanceof MonthView) {
            MonthView calendarView = ((MonthView) view);
            Date date = positionToDate(position);
            calendarView.setMonthViewListener(listener);
            calendarView.setTag(2131296869, position);
            LocalDate calendar = DateTimeConversionsKt.toLocalDate(date);
            Logger.debug("MonthPagerAdapter", "set month: " + calendar);
            calendarView.setMonth(calendar);

            // Marks are loaded only once setMonth has given the page both bounds; the query uses
            // the page's end date.
            if (calendarView.getStartDate() != null && calendarView.getEndDate() != null) {
                Logger.debug("MonthPagerAdapter", "set data: " + calendarView.getStartDate() + ", " + calendarView.getEndDate());
                Map<LocalDate, MensesDay> data = dataStore.dayStates(calendarView.getEndDate());
                Logger.debug("MonthPagerAdapter", "get data: " + data);
                calendarView.setPeriodData(data);
            }
            calendarView.invalidate();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager every page is stale on notifyDataSetChanged, so all
        // are rebuilt and rebound.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return monthCount;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Assumes each item object is the MonthView page itself; MonthCalendarView reads it
        // through getCurrentView.
        currentView = (MonthView) object;
    }

    MonthView getCurrentView() {
        return currentView;
    }
}
