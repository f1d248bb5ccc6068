package com.zenmeza.period.ui

/**
 * Posted on "event_record_period_feed_update" when the period records of a day changed, so the
 * period views refresh their items.
 */
class PeriodFeedUpdateEvent
