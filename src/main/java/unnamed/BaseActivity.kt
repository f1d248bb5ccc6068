/*
 * Provides the shared base for screens: it builds a per-activity component, listens on RxBus for
 * account-status and repost-result events, and hands activity results to registered listeners.
 * onCreate registers a BusSubscriber and onDestroy unregisters it, dismissing any status dialog
 * first. The subscriber keeps at most one status dialog in dialogRef and reuses it while the
 * status matches and its window is attached. onResume calls startTracking, while onPause and
 * onStop both call stopTracking, and subclasses may override both.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.common.data.model.AccountStatus
import com.zenmeza.common.ui.ReuploadFailedEvent
import com.zenmeza.common.ui.UnauthorizedEvent
import com.zenmeza.common.ui.login.LoginHelper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag

abstract class BaseActivity : FragmentHostActivity() {

    private var resumed: Boolean = false

    /**
     * Keeps the status that produced the dialog next to the dialog, so a repeat event for the same
     * status can reuse it; null when no dialog has been built or after onDestroy.
     */
    private var dialogRef: Pair<AccountStatus, AlertDialog>? = null
    private var busSubscriber: BusSubscriber? = null

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and removal matches by
     * equality.
     */
    private val resultListeners: HashSet<ActivityResultListener> = HashSet()

    fun addResultListener(listener: ActivityResultListener) {
        "ResultListener0001".logDebug("$this add listener $listener")
        resultListeners += listener
    }

    fun removeResultListener(listener: ActivityResultListener) {
        "ResultListener0001".logDebug("$this remove listener $listener")
        resultListeners -= listener
    }

    /**
     * requestCode is matched against each incoming result in onActivityResult, and only a listener
     * with an equal code is called.
     */
    interface ActivityResultListener {
        val requestCode: Int
        fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * An inner class so its handlers can reach dialogRef, getString and onNavigationChanged of the
     * owning activity; one instance is registered per onCreate.
     */
    inner class BusSubscriber {

        @Subscribe
        fun onUnauthorized(event: UnauthorizedEvent) {
            UiUtils.runSafely {

                // the current dialog is kept when it is for the same status and still attached to a window
                val dialogAttached = dialogRef?.run {
                    first.status == event.data.status && second.context?.let { UiUtils.getWindowToken(it) } != null
                } == true

                if (!dialogAttached) {
                    // Status 11 gets a non-cancelable dialog with a cancel button and a login
                    // button. Any other status gets a message dialog whose button clears the
                    // cached keys.
                    val builder = if (event.data.status == 11) {
                        UiUtils.createAlertBuilder(this@BaseActivity)
                            .setTitle(R.string.logging_out)
                            .setCancelable(false)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.login,
                                DialogInterface.OnClickListener { _, _ ->
                                    LoginHelper.login(this@BaseActivity) {
                                    }
                                })
                    } else {
                        // With info present, the message is filled with its relative time and
                        // name; with info null, the fixed unknown-account text is used.
                        val message = event.data.info?.run {
                            getString(
                                R.string.login_warning_message, time.formatRelativeTime(), name
                            )
                        } ?: getString(R.string.login_warning_unknown)

                        UiUtils.createAlertBuilder(this@BaseActivity)
                            .setMessage(message)
                            .setPositiveButton(R.string.general_got_it,
                             DialogInterface.OnClickListener { _, _ ->
                                 AppComponentHolder.clearCacheKeys()
                             })
                    }

                    // The old dialog is dismissed before being replaced, because once dialogRef
                    // changes nothing else holds it to close it.
                    dialogRef?.second?.dismiss()
                    dialogRef = Pair(event.data, builder.create())
                }
                // Showing only when not already showing means a repeat event for a kept dialog
                // leaves it on screen once.
                dialogRef?.apply {
                    if (!second.isShowing) {
                        second.show()
                    }
                }
            }
        }

        /**
         * Runs on the main thread for the tagged event and turns its outcome into a success or
         * failure string resource for onNavigationChanged.
         */
        @Subscribe(tags = [Tag("event_reupload_failed_forum_post")], thread = EventThread.MAIN_THREAD)
        fun reuploadFailedForum(event: ReuploadFailedEvent) {
            onNavigationChanged(if (event.isSuccess) R.string.post_succ else R.string.post_fail)
        }
    }

    /**
     * Empty hook that receives a string resource id; subclasses override it to show the result.
     */
    open fun onNavigationChanged( id: Int) {

    }

    /**
     * Assigned at the end of onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityComponent: ContentActionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // A throwable from super.onCreate or the orientation request is printed and swallowed, so
        // bus registration and the component build still run.
        try {
            super.onCreate(savedInstanceState)
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // busSubscriber keeps this same instance, because onDestroy must unregister the exact
        // object that was registered.
        RxBus.get().register(BusSubscriber().also {
            busSubscriber = it
        })

        activityComponent = DaggerActivityComponent.builder()
            .appComponent(AppComponentHolder.component)
            .activityWrapper(ActivityWrapper(this))
            .build()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        try{
            super.onPostCreate(savedInstanceState)
            DefaultConfig.onActivityCreated(this@BaseActivity)
        }catch (throwable: Throwable){
            throwable.printStackTrace()
        }

    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    override fun onResume() {
        super.onResume()

        startTracking()
    }

    open fun startTracking() {
        Navigator.checkPswVerify(this)
    }

    override fun onPause() {
        super.onPause()

        stopTracking()
    }

    open fun stopTracking() {
        Navigator.setPswLockTime(0L)
    }

    override fun onStop() {
        super.onStop()

        stopTracking()
    }

    /**
     * Any throwable is printed and swallowed; if an earlier step in the block throws, the later
     * steps, including super.onDestroy, do not run.
     */
    override fun onDestroy() {
        try {
            RxBus.get().unregister(busSubscriber)
            dialogRef?.second?.dismiss()
            dialogRef = null
            super.onDestroy()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped before the activity uses it, so resources resolve with the
        // language applied here.
        super.attachBaseContext(LanguageHelper.applyDefaultLanguage(base))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one listener is called per result; if several share a request code, the HashSet
        // decides which comes first, not the order they were added.
        resultListeners.firstOrNull { it.requestCode == requestCode }?.onActivityResult(this, requestCode, resultCode, data)
    }
}
