package com.zenmeza.period.ui

import org.threeten.bp.LocalDate

/**
 * Posted on "event_period_edit" when the periods between [start] and [end] were changed, so the
 * period views reload them.
 */
data class PeriodEditEvent(val start: LocalDate, val end: LocalDate)
