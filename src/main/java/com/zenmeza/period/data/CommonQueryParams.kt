package com.zenmeza.period.data

import android.os.Build
import android.text.TextUtils

import com.zenmeza.period.base.App

import okhttp3.HttpUrl

import unnamed.DeviceIdentifier
import unnamed.ServerTimeOffset

object CommonQueryParams {
    /**
     * Adds the shared reserved_* device and session parameters to the URL being built.
     */
    fun addCommonParams(urlBuilder: HttpUrl.Builder) {
        urlBuilder.addQueryParameter("reserved_device_app_version", "3.3.1")
        urlBuilder.addQueryParameter("reserved_device_os_version", Build.VERSION.RELEASE)
        urlBuilder.addQueryParameter("reserved_device_os_type", "android")
        urlBuilder.addQueryParameter("reserved_selected_language", App.getApp().locale.language)
        urlBuilder.addQueryParameter("reserved_device_unique_id", DeviceIdentifier.getUniqueId(App.getApp()))
        // The user source is added only when the stored value is neither null nor empty.
        val userSource = App.getApp().sessionManager.getString("user_source", null)
        if (!TextUtils.isEmpty(userSource)) {
            urlBuilder.addQueryParameter("reserved_user_source", userSource)
        }
        urlBuilder.addQueryParameter("device_model", Build.MODEL)
        urlBuilder.addQueryParameter("reserved_current_app", "hayaa")
        // Carries the offset from server time, not the device clock's current time.
        urlBuilder.addQueryParameter("reserved_current_time", ServerTimeOffset.getServerTimeDiff().toString())
    }
}
