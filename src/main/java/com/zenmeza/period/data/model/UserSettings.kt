package com.zenmeza.period.data.model

/** Reply of the remote user settings calls: each value set_user_settings got, under its key. */
class UserSettings : HashMap<String, String>()
