/*
 * Performs the app-side part of a forced logout: clears cached keys, posts a LogoutEvent on RxBus
 * under event_logout, then shows a message built from the LogOutTip.
 */
package com.zenmeza.period.data

import android.text.TextUtils

import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.ChartNavigator
import com.zenmeza.period.data.model.LogOutTip
import com.zenmeza.period.ui.LogoutEvent

import unnamed.AppComponentHolder
import unnamed.DateFormatter
import unnamed.DateParser
import com.hwangjr.rxbus.RxBus
import unnamed.getFormattedString
import unnamed.getStringRes

/**
 * UnauthorizedInterceptor posts this to the main looper, so run executes on the main thread.
 */
class LogoutRunnable(private val tip: LogOutTip) : Runnable {
    override fun run() {
        AppComponentHolder.clearCacheKeys(false)

        RxBus.get().post("event_logout", LogoutEvent())

        // message stays null unless extra, a non-empty time and a non-empty osType are all present
        // and the time parses; in every other case showMessage receives null.
        var message: String? = null
        if (tip.extra != null && !TextUtils.isEmpty(tip.extra.time) && !TextUtils.isEmpty(tip.extra.osType)) {
            DateParser.parse(tip.extra.time)?.let {
                val time = DateFormatter.instance.formatTimeWithPattern(getStringRes(R.string.default_date_full_time_format), it.time)
                message = getFormattedString(R.string.messageboxV2_forceLogoutToast, time, tip.extra.osType)
            }
        }

        ChartNavigator.showMessage(App.getApp(), message)
    }
}
