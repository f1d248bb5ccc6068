package com.zenmeza.period.ui

/**
 * Posted on "event_period_record_set" when the record items setting changed, so the calendar
 * refreshes its items.
 */
class PeriodRecordSetEvent
