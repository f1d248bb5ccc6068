package com.zenmeza.period.ui

import org.threeten.bp.LocalDate

/**
 * Posted on "event_record_feed_update" when the records of [date] were saved, so the screens
 * showing that day reload them.
 */
data class FeedUpdateEvent(val date: LocalDate?)
