/*
 * Shows a dialog of the activities that can take a share intent, minus the apps that stand for the
 * chosen targets. newInstance puts the intent in the arguments and the callback in a field.
 * onCreateDialog builds a set of excluded packages from targets, queries the package manager, and
 * hands the remaining ResolveInfo list to AppAdapter, which draws an icon and a label for each
 * row. A tap reports the pick to the callback, then starts a copy of the intent aimed at that one
 * activity.
 */
package unnamed

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zenmeza.period.R

/**
 * Lists the apps that can handle the share intent, leaving out the [targets] (the share sheet has
 * its own buttons for them), and starts the one picked after telling the [Callback].
 */
class ChooserDialog : DialogFragment() {

    interface Callback {
        fun onResolveInfo(resolveInfo: ResolveInfo)
    }

    /** The apps a target stands for, by package name. */
    enum class Target(vararg val packages: String) {
        Facebook("com.facebook.katana", "com.facebook.lite"),
        Bluetooth("com.android.bluetooth", "com.mediatek.bluetooth"),
        Messenger("com.facebook.orca", "com.facebook.mlite"),
        Sms("com.android.mms", "com.google.android.apps.messaging"),
        Twitter("com.twitter.android")
    }

    /**
     * The caller fills this before the dialog is shown. It is read only when onCreateDialog builds
     * the list, so later changes do not alter a list already on screen.
     */
    val targets = mutableListOf<Target>()
    private var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Without arguments the query falls back to a bare ACTION_SEND intent, which carries no
        // type or extras.
        val intent = arguments?.getParcelable<Intent>(KEY_INTENT) ?: Intent(Intent.ACTION_SEND)
        // Flattens each target's package list into one set. For example, a list holding Messenger
        // and Twitter gives three package names. A target added twice adds nothing more.
        val excluded = targets.flatMap { it.packages.toList() }.toMutableSet()
        if (Target.Sms in targets && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The default SMS app can be any package, so it is looked up and excluded as well.
            // Before KitKat only the listed SMS packages are left out. A null answer adds nothing.
            Telephony.Sms.getDefaultSmsPackage(context)?.let { excluded.add(it) }
        }
        // Matching is by package name, so every activity of an excluded app is dropped. With flags
        // 0 the query is not limited to the default category.
        val apps = context.packageManager.queryIntentActivities(intent, 0)
                .filter { it.activityInfo.packageName !in excluded }
        val adapter = AppAdapter(context, apps)
        return AlertDialog.Builder(context)
                .setTitle(R.string.share_to)
                .setAdapter(adapter) { _, which ->
                    val info = apps[which]
                    // The callback runs before the launch, so it sees the pick even if
                    // startActivity then throws.
                    callback?.onResolveInfo(info)
                    // The copy keeps the action, type, data and extras. Setting the component
                    // makes the launch explicit, so the system chooser is skipped and the intent
                    // in the arguments is left unchanged.
                    val launch = Intent(intent)
                    launch.component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    startActivity(launch)
                }
                .create()
    }

    private class AppAdapter(context: Context, apps: List<ResolveInfo>)
        : ArrayAdapter<ResolveInfo>(context, R.layout.beauty2_chooser_item, apps) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused as it is, and only its icon and label are reset below.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.beauty2_chooser_item, parent, false)
            // The list given to the adapter holds no nulls, so getItem returns non-null for any
            // shown position.
            val info = getItem(position)!!
            val pm = context.packageManager
            view.findViewById<ImageView>(R.id.beauty2_chooser_icon).setImageDrawable(info.loadIcon(pm))
            view.findViewById<TextView>(R.id.beauty2_chooser_label).text = info.loadLabel(pm)
            return view
        }
    }

    companion object {
        private const val KEY_INTENT = "intent"

        @JvmStatic
        fun newInstance(intent: Intent, callback: Callback): ChooserDialog {
            val dialog = ChooserDialog()
            // onCreateDialog reads the intent back from the arguments under KEY_INTENT.
            dialog.arguments = Bundle().apply { putParcelable(KEY_INTENT, intent) }
            dialog.callback = callback
            return dialog
        }
    }
}
