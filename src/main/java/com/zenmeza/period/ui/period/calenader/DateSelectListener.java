/*
 * Callback WeekCalendarView calls with the shown day once paging settles.
 */
package com.zenmeza.period.ui.period.calenader;

import org.threeten.bp.LocalDate;

public interface DateSelectListener {
    void onDateChanged(LocalDate date);
}
