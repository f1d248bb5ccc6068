/*
 * Callback through which MonthCalendarView reports tapped days and newly shown months.
 */
package com.zenmeza.period.ui.period.calenader;

import org.threeten.bp.LocalDate;

public interface MonthSelectionListener {
    void onDateSelected(LocalDate date);

    void onMonthChanged(LocalDate date);
}
