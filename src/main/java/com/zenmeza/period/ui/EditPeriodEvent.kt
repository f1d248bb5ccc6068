package com.zenmeza.period.ui

import org.threeten.bp.LocalDate

/**
 * Posted on "event_edit_period" by the day card's edit button: the record tab opens the period
 * editor, at [dayRecord] when given.
 */
data class EditPeriodEvent(val dayRecord: LocalDate?)
