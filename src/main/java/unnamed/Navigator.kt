/*
 * Gives Java and Kotlin callers one static entry point per app screen: charts, user, reminder and
 * feedback pages open as fragments via launchFragmentFromContext, others as activities via
 * Intents. The password lock check and lock time go through the app's data helper.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenmeza.period.base.App
import com.zenmeza.period.base.ChartNavigator
import com.zenmeza.period.ui.charts.ChartsDetailFragment
import com.zenmeza.period.ui.charts.ChartsFragment
import com.zenmeza.period.ui.pswlock.PswLockSettingActivity
import com.zenmeza.period.ui.user.AboutHayaaActivity
import com.zenmeza.period.ui.user.UserScreen

object Navigator {

    @JvmStatic
    fun openChartsPage(context: Context) {
        launchFragmentFromContext(context, ChartsFragment.newInstance())
    }

    @JvmStatic
    fun openChartsDetail(context: Context) {
        launchFragmentFromContext(context, ChartsDetailFragment.newInstance())
    }

    @JvmStatic
    fun openUserPage(context: Context) {
        launchFragmentFromContext(context, UserScreen.newInstance())
    }

    @JvmStatic
    fun openReminderSettings(context: Context) {
        launchFragmentFromContext(context, ReminderSettingsFragment.newInstance())
    }

    @JvmStatic
    fun openPswLockSetting(context: Context) {
        context.startActivity(Intent(context, PswLockSettingActivity::class.java))
    }

    @JvmStatic
    fun openFeedback(context: Context) {
        FeedbackHelper.shareFeedback(context)
    }

    @JvmStatic
    fun openAboutHayaa(context: Context) {
        context.startActivity(Intent(context, AboutHayaaActivity::class.java))
    }

    @JvmStatic
    fun checkPswVerify(context: Context) {
        // The data helper decides from stored state whether the password screen is needed; when it
        // is not, this call does nothing.
        val isShouldOpenPswVerify = App.getApp().getDataHelper().isPswVerifyNeeded()
        Logger.debug("isShouldOpenPswVerify : $isShouldOpenPswVerify")
        if (isShouldOpenPswVerify) {
            // Log an event
            EventTracker.logEvent(context, EventName.psw_verify)
            // Start psw verify page for user input
            ChartNavigator.openPswVerify(context as Activity, 0, 256)
            // Zero for both animations shows the password screen without a transition.
            context.overridePendingTransition(0, 0)
        }
    }

    @JvmStatic
    fun setPswLockTime(lockTime: Long) {
        App.getApp().getDataHelper().setPswLockTime(lockTime)
    }

}
