package com.zenmeza.period.data.model

/** Reply of Api.getDevicePassWord; no caller reads a field of it yet. */
class PassWordBean
