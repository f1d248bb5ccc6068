package com.zenmeza.period.data.model

/** Reply of the remote user settings calls; no caller reads a field of it yet. */
class UserSettings
