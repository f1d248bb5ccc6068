package com.zenmeza.period.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.zenmeza.common.ui.login.LoginActivity
import com.zenmeza.beautytouch.imagespickers.ImagePicker
import com.zenmeza.period.ui.ovulationpaper.CutOutOvulationPaperActivity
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
import unnamed.DrinkWaterFragment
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
    fun openExplain(context: Context, tag: Int) {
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

    /** The request code of the test-strip photo pick (image picker with its camera cell). */
    private const val REQUEST_TAKE_PHOTO = 0x0b51

    /**
     * Lets the user take (or pick) one photo of a test strip, then opens it in the cut-out screen,
     * which crops the strip and uploads it. The result reaches the host through its result
     * listeners, so the host needs no code of its own for it.
     */
    @JvmStatic
    fun openTakePhoto(activity: Activity) {
        val host = activity as? unnamed.BaseActivity ?: return
        val picker = ImagePicker()
        host.addResultListener(object : unnamed.BaseActivity.ActivityResultListener {
            override val requestCode = REQUEST_TAKE_PHOTO

            override fun onActivityResult(activity: unnamed.BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
                activity.removeResultListener(this)
                picker.onActivityResult(requestCode, resultCode, data)
            }
        })
        picker.pickFromActivity(host) {
            maxCount = 1
            showCamera = true
            requestCode = REQUEST_TAKE_PHOTO
            callback = { images ->
                images.firstOrNull()?.let { path ->
                    // "File": back in the cut-out screen picks again instead of deleting the photo.
                    host.startActivity(Intent(host, CutOutOvulationPaperActivity::class.java)
                            .putExtra("path", path)
                            .putExtra("tag", CutOutOvulationPaperActivity.ImageSource.File.name))
                }
            }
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

    /**
     * The drink-water reminder's own settings (a switch and a time per cup), opened from the
     * reminder settings' drink-water row; they post "event_drink_water_remind" so that row shows
     * the new times.
     */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        launchFragmentFromContext(context, DrinkWaterFragment.newInstance())
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
