package com.zenmeza.period.ui

/**
 * Posted on "event_logout" when the user logged out.
 */
class LogoutEvent
