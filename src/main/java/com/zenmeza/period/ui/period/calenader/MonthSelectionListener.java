package com.zenmeza.period.ui.period.calenader;

import unnamed.DayRecord;

/**
 * Notified by MonthCalendarView when a day is tapped or the shown month changes.
 */
public interface MonthSelectionListener {
    void onDateSelected(DayRecord date);

    void onMonthChanged(DayRecord date);
}
