package com.zenmeza.period.ui

/**
 * Posted on "event_password": [isSet] is true when a lock password was set, false when it was
 * removed.
 */
data class PasswordEvent(val isSet: Boolean)
