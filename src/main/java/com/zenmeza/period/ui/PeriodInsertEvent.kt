package com.zenmeza.period.ui

import com.zenmeza.period.data.db.PeriodRecord

/**
 * Posted on "event_period_insert" when [period] was added (it carries its new id).
 */
data class PeriodInsertEvent(val period: PeriodRecord)
