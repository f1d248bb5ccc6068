/*
 * Callback with a LocalDate; WeekCalendarView implements it for its week pages.
 */
package com.zenmeza.period.ui.period.calenader;

import org.threeten.bp.LocalDate;

public interface DateChangeListener {
    void onDateChanged(LocalDate date);
}
