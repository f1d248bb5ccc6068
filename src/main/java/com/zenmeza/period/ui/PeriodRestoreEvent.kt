package com.zenmeza.period.ui

/**
 * Posted on "event_restore_period_data" when the restore page is done: [isRestored] is true when
 * the records came from the server, so the period views reload them.
 */
data class PeriodRestoreEvent(val isRestored: Boolean)
