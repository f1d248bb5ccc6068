package com.zenmeza.period.data.model

/**
 * The user's notification switches, bound by the push settings screen; no caller names a switch
 * yet (the screen's binding class is missing).
 */
class PushSettings
