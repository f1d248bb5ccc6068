package com.zenmeza.common.data.model

/** Reply of Api.totalUnreadMessageCount; no caller reads a field of it yet. */
class UnreadCount
