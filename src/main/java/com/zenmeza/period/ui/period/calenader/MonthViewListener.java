/*
 * Callback MonthCalendarView implements and hands to each month page for taps and long presses.
 */
package com.zenmeza.period.ui.period.calenader;

import org.threeten.bp.LocalDate;

public interface MonthViewListener {
    void onDateSelected(LocalDate date);

    void onDateLongPress(LocalDate date);
}
