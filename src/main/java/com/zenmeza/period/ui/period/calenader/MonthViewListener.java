package com.zenmeza.period.ui.period.calenader;

import unnamed.DayRecord;

/**
 * Implemented by MonthCalendarView and passed to each MonthView by MonthPagerAdapter for taps and
 * long presses.
 */
public interface MonthViewListener {
    void onDateSelected1(DayRecord date);

    void onDateLongPress(DayRecord date);
}
