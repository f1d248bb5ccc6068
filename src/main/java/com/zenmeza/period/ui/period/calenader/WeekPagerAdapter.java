/*
 * Supplies WeekView pages for a fixed range of weeks and maps each pager position to the first day
 * of a week and back. The range starts at the week of DateUtils' day offset -2400 and holds its
 * day count to offset 2400 divided by seven. bindView hands each page the listener given at
 * construction, its week, period marks from the injected PeriodCalendar and the adapter's
 * currentDate to highlight.
 */
package com.zenmeza.period.ui.period.calenader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.widget.calender.BasePagerAdapter;
import com.zenmeza.period.ui.widget.calender.WeekView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import unnamed.DateTimeConversionsKt;
import unnamed.DateUtils;
import unnamed.MensesDay;
import org.threeten.bp.LocalDate;
import unnamed.DateProvider;
import unnamed.Logger;
import unnamed.PeriodCalendar;

public class WeekPagerAdapter extends BasePagerAdapter {

    PeriodCalendar dataStore;
    private final int weekCount;
    private final DateChangeListener listener;
    private LocalDate currentDate;
    /**
     * Start date as yyyy-MM-dd text, filled on the first getStartDate call from the constructor
     * and reused so the start stays fixed.
     */
    private String startDateText;

    WeekPagerAdapter(DateChangeListener listener) {
        this.currentDate = DateProvider.today();
        App.getApp().getAppComponent().inject(this);
        Date startDate = getStartDate();
        Date endDate = DateUtils.getDateByDayOffset(2400);
        // Integer division drops a partial week: if daysBetween gives 4800, weekCount is 685,
        // since 4800 / 7 is 685.7.
        weekCount = DateUtils.daysBetween(startDate, endDate) / 7;
        this.listener = listener;
    }

    private Date getStartDate() {
        if (TextUtils.isEmpty(startDateText)) {
            DateFormat DEFULT = createDateFormat();
            startDateText = DEFULT.format(DateUtils.getDateByDayOffset(-2400));
        }
        try {
            // Parsing the date-only text yields midnight of that day in the default time zone, so
            // the time of day is dropped from the start; a parse failure falls back to an uncached
            // date that keeps its time.
            return createDateFormat().parse(startDateText);
        } catch (ParseException e) {
            return DateUtils.getDateByDayOffset(-2400);
        }
    }

    private DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * In the main process, this gives the weeks from the start date's week; elsewhere,
     * weekCount - 1 minus that. With weekCount 685, a date in the 10th week after the start gives
     * 10 or 674.
     */
    int dateToPosition(Date date) {
        // Weeks are counted from the week start of the start date; integer division puts every day
        // of one week on the same position.
        int position = weekCount - DateUtils.daysBetween(DateUtils.getWeekStart(getStartDate()), date) / 7;
        if (App.getApp().isRunningInMainProcess()) {
            return weekCount - position;
        } else {
            return position - 1;
        }
    }

    /**
     * The first day of the position's week: that many weeks after the week start of the start
     * date, counting back from weekCount - 1 outside the main process.
     */
    Date positionToDate(int position) {
        int pos = position;
        if (!App.getApp().isRunningInMainProcess()) {
            pos = weekCount - 1 - position;
        }
        return DateUtils.addDays(DateUtils.getWeekStart(getStartDate()), pos * 7);
    }

    /**
     * Does not rebind: already bound pages keep their highlight until WeekCalendarView calls
     * setCurrent on them or they are bound again.
     */
    void setCurrentDate(LocalDate date) {
        currentDate = date;
    }

    @Override
    protected View createView(ViewGroup container) {
        return new WeekView(container.getContext());
    }

    @Override
    protected void bindView(View view, int position) {
        if (view instanceof WeekView) {
            Date date = positionToDate(position);
            LocalDate calendar = DateTimeConversionsKt.toLocalDate(date);
            Logger.debug("WeekPagerAdapter", "position : " + position + "  week start date : " + calendar.toString());
            WeekView weekView = (WeekView) view;
            weekView.setDateChangeListener(listener);
            weekView.setWeek(calendar);

            if (weekView.getStartDate() != null && weekView.getEndDate() != null) {
                Map<LocalDate, MensesDay> data = dataStore.dayStates(weekView.getEndDate().plusDays(1));
                weekView.setPeriodData(data);
            }

            // Each binding highlights the adapter's currentDate, so pages scrolled into view match
            // the latest setCurrentDate.
            weekView.setCurrent(currentDate);
            weekView.invalidate();
        }
    }

    @Override
    public int getCount() {
        return weekCount;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }


}
