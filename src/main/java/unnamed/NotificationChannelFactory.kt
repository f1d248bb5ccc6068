/*
 * Builds Android O notification channels from NotificationChannelType entries and hands each, with
 * its group, to NotificationChannelRegistry. registerChannel calls buildChannel, which gets shared
 * settings from createChannel and then hides some types from the lock screen. getChannelGroup maps
 * the type's groupId to a group object.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.annotation.StringRes
import unnamed.NotificationChannelType.MenstruationEnd
import unnamed.NotificationChannelType.MenstruationStart
import unnamed.NotificationChannelType.OvulationRemind

@TargetApi(Build.VERSION_CODES.O)
private fun createChannel(@NotificationChannelId id: String, @StringRes nameId: Int, importance: Int = NotificationManager.IMPORTANCE_DEFAULT): NotificationChannel {
    // Every channel gets the same settings: badge shown, lights and vibration on, Do Not Disturb
    // not bypassed. Importance defaults to IMPORTANCE_DEFAULT.
    val channel = NotificationChannel(id, ResourceFormatter.getStringRes(nameId), importance)

    channel.setShowBadge(true)
    channel.enableLights(true)
    channel.setBypassDnd(false)
    channel.enableVibration(true)

    return channel

}

/**
 * The channel is built first; its group comes from groupId through
 * NotificationChannelGroups.groupFor.
 */
fun NotificationChannelType.registerChannel(context: Context) {
    val item = this.buildChannel()
    NotificationChannelRegistry.register(context, item, getChannelGroup())
}

@TargetApi(Build.VERSION_CODES.O)
fun NotificationChannelType.getChannelGroup(): NotificationChannelGroup {
    return NotificationChannelGroups.groupFor(groupId)
}

@TargetApi(Build.VERSION_CODES.O)
fun NotificationChannelType.buildChannel(): NotificationChannel {
    // The channel id is the enum constant's name, so renaming a constant gives the channel a
    // different id.
    val channel = createChannel(name, resId)
    when (this) {
        // Only these three cycle reminders get VISIBILITY_SECRET; every other type keeps the
        // channel's default lock-screen visibility.
        MenstruationStart, MenstruationEnd, OvulationRemind -> channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        else -> {}
    }
    return channel
}
