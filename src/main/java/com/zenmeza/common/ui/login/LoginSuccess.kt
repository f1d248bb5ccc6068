package com.zenmeza.common.ui.login

import com.zenmeza.common.data.model.UserInfo

/** Handed to a login-guarded action: the user is signed in as [user]. */
class LoginSuccess(val user: UserInfo)
