package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** Reply of Api.getDevicePassWord: the device password set_device_password got (the lock password's MD5). */
class PassWordBean(@SerializedName("device_password") val devicePassword: String? = null)
