package com.zenmeza.common.ui.login

import com.zenmeza.common.data.model.UserInfo

/** Posted on "event_user_login" when [user] signed in. */
class UserLoginEvent(val user: UserInfo)
