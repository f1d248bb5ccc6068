package com.zenmeza.common.ui

import com.zenmeza.common.data.model.AccountStatus

/** The server refused the user's session; [data] says why. */
class UnauthorizedEvent(val data: AccountStatus)
