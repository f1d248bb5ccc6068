package unnamed

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Told by the system share sheet (ShareHelper.startChooser, API 22+) which app the user shared
 * to. Registered in the manifest.
 */
class ShareResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        Log.i("ShareResultReceiver", "shared to ${chosen?.packageName}")
    }
}
