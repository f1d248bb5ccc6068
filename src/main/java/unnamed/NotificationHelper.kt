package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

/**
 * Posts the reminder notifications of the period jobs. Tapping one opens link (an app deep link)
 * or, without a link, the app itself.
 */
object NotificationHelper {

    /**
     * @param type the channel (null: the general channel)
     * @param id the notification id; a later notification with the same id replaces the earlier
     * @param alert false posts it quietly (no sound or vibration)
     */
    @JvmOverloads
    fun showNotification(
        context: Context,
        type: NotificationChannelType?,
        id: Int,
        message: String?,
        link: String? = null,
        alert: Boolean = true
    ) {
        val channel = type ?: NotificationChannelType.hayaa_push_other
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.registerChannel(context)
        }
        val intent = if (link.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        } ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_popup_reminder
        val builder = NotificationCompat.Builder(context, channel.name)
            .setSmallIcon(icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOnlyAlertOnce(!alert)
        if (alert) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        }
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }
}
