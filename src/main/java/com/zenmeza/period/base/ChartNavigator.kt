package com.zenmeza.period.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import com.zenmeza.common.ui.login.LoginActivity
import com.zenmeza.period.ui.ovulationpaper.OvulationChartActivity
import com.zenmeza.period.ui.ovulationpaper.OvulationPaperActivity
import com.zenmeza.period.ui.period.RecordNoteActivity
import com.zenmeza.period.ui.pswlock.PswVerifyActivity
import com.zenmeza.period.ui.record.CalorieInfoActivity
import com.zenmeza.period.ui.record.ChartRecordActivity
import com.zenmeza.period.ui.record.KnowBMIActivity
import com.zenmeza.period.ui.record.TemperatureExplainActivity
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisFragment
import org.threeten.bp.LocalDate
import unnamed.Navigator
import unnamed.launchFragmentFromContext

/**
 * Opens the period record screens. Extras are the ones the screens read: "tag" (kind), "date"
 * (LocalDate), "note".
 */
object ChartNavigator {

    /**
     * Temperature or weight record of a day: tag 0 temperature, 1 weight.
     */
    @JvmStatic
    fun openRecordDetail(context: Context, date: LocalDate?, tag: Int) {
        context.startActivity(Intent(context, ChartRecordActivity::class.java)
                .putExtra("tag", tag)
                .putExtra("date", date))
    }

    /**
     * Explanations: tag 1 base temperature, 2 ovulation symptoms, 3 mood.
     */
    @JvmStatic
    fun openChart(context: Context, tag: Int) {
        context.startActivity(Intent(context, TemperatureExplainActivity::class.java).putExtra("tag", tag))
    }

    @JvmStatic
    fun openBmiInfo(context: Context) {
        context.startActivity(Intent(context, KnowBMIActivity::class.java))
    }

    @JvmStatic
    fun openDurationCharts(context: Context) {
        Navigator.openChartsDetail(context)
    }

    @JvmStatic
    fun openPeriodCharts(context: Context) {
        Navigator.openChartsPage(context)
    }

    @JvmStatic
    fun openLogin(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    @JvmStatic
    fun openAnalytics(context: Context, date: LocalDate) {
        context.launchFragmentFromContext(RecordAnalysisFragment.newInstance(date))
    }

    @JvmStatic
    fun openOvulationPaper(context: Context) {
        context.startActivity(Intent(context, OvulationPaperActivity::class.java))
    }

    @JvmStatic
    fun openOvulationChart(context: Context) {
        context.startActivity(Intent(context, OvulationChartActivity::class.java))
    }

    @JvmStatic
    fun openCalorie(context: Context, date: LocalDate?) {
        context.startActivity(Intent(context, CalorieInfoActivity::class.java).putExtra("date", date))
    }

    @JvmStatic
    fun openDailyNote(context: Context, date: LocalDate?, note: String?) {
        context.startActivity(Intent(context, RecordNoteActivity::class.java)
                .putExtra("date", date)
                .putExtra("note", note))
    }

    /**
     * Opens the camera for a photo of a test strip.
     */
    @JvmStatic
    fun openTakePhoto(activity: Activity) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * verifyType is read by PswVerifyActivity as "tag".
     */
    @JvmStatic
    fun openPswVerify(activity: Activity, verifyType: Int, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, PswVerifyActivity::class.java).putExtra("tag", verifyType),
                requestCode)
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
