package com.zenmeza.period.ui

/**
 * Subscribed on "event_login_extra" by the period views, which reload their data.
 */
class LoginExtraEvent
