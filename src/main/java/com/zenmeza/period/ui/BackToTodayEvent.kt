package com.zenmeza.period.ui

import org.threeten.bp.LocalDate

/**
 * Posted on "event_back_to_today" to bring the period views back to [today].
 */
data class BackToTodayEvent(val today: LocalDate?)
