package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.LifecycleOwner
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.framework.http.subscribeWithOwner
import unnamed.RedPointSettings
import javax.inject.Inject

/**
 * Acts on a whole message box ([messageBoxType], e.g. "system_message", "post_invite"): marks all
 * its messages read or deletes them all, as of now. [callback] gets whether the server agreed
 * and, when not, its message.
 */
class MessageHelper {
    @Inject
    lateinit var api: Api

    @Inject
    lateinit var redPointManager: RedPointSettings

    fun markAllAsRead(owner: LifecycleOwner, messageBoxType: String, callback: (Boolean, String?) -> Unit) {
        api.setMessageAllReaded(messageBoxType, requestTime())
                .subscribeWithOwner(owner, { callback(true, null) }, { callback(false, it.message) })
    }

    fun deleteAllMessages(owner: LifecycleOwner, messageBoxType: String, callback: (Boolean, String?) -> Unit) {
        api.setMessageAllDeleted(messageBoxType, requestTime())
                .subscribeWithOwner(owner, { callback(true, null) }, { callback(false, it.message) })
    }

    /** The messages up to this time (seconds since the epoch) are the ones acted on. */
    private fun requestTime(): String = (System.currentTimeMillis() / 1000).toString()
}
