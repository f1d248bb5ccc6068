package com.zenmeza.period.ui.widget

import com.zenmeza.period.R
import unnamed.ResourceFormatter

/**
 * How many days before the event a reminder fires, with its label: 0 is the same day, -1 is every
 * day (the folic acid reminder), n is n days before.
 */
class ReminderDayParam private constructor(val days: Int) {

    val title: String
        get() = when {
            days < 0 -> ResourceFormatter.getStringRes(R.string.period_reminder_every_day)
            days == 0 -> ResourceFormatter.getStringRes(R.string.period_reminder_same_day)
            else -> ResourceFormatter.getFormattedString(R.string.period_reminder_days_before, days)
        }

    override fun equals(other: Any?) = other is ReminderDayParam && other.days == days

    override fun hashCode() = days

    override fun toString() = title

    companion object {
        @JvmStatic
        fun of(days: Int) = ReminderDayParam(days)

        /**
         * Every choice from first to last, both included.
         */
        @JvmStatic
        fun range(first: Int, last: Int): ArrayList<ReminderDayParam> = (first..last).mapTo(ArrayList()) { of(it) }
    }
}
