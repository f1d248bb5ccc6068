package com.zenmeza.period.ui

/**
 * Posted on "event_NextMensesEvent" when the predicted next menses changed, so the month and week
 * calendars redraw their period data.
 */
class NextMensesEvent
