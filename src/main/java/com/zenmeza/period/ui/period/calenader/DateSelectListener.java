package com.zenmeza.period.ui.period.calenader;

import unnamed.DayRecord;

/**
 * Receives the day from WeekCalendarView after its pager has stayed idle.
 */
public interface DateSelectListener {
    void onDateChanged(DayRecord date);
}
