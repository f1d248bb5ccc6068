/*
 * Decides from a server-supplied AndroidVersion whether to prompt for an update, and shows the
 * prompt as a dialog driven by an Observable. checkForUpdate compares the version with the last
 * one stored in SharePreferenceUtils, then opens the dialog and records the new version. The
 * dialog's Observable emits true when confirm is tapped and false when close is tapped. A true
 * result opens AndroidUtils.rateApp.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenmeza.common.data.model.AndroidVersion
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

object UpdateChecker {

    @JvmStatic
    fun checkForUpdate(context: Context, data: AndroidVersion, sharePreferenceUtils: SharePreferenceUtils) {
        val needUpdate = data.needUpdate
        // A null needUpdate skips the whole check, even when needForceUpdate is set.
        if (needUpdate != null) {
            val needForceUpdate = data.needForceUpdate ?: false

            Logger.debug("shouldAppUpdate latestVersion : ${sharePreferenceUtils.appLatestVersion}")
            Logger.debug("shouldAppUpdate version : ${data.version}")
            Logger.debug("shouldAppUpdate needUpdate : $needUpdate")
            Logger.debug("shouldAppUpdate needForceUpdate : $needForceUpdate")

            // Example: with 1.2 stored, version 1.3, needUpdate true and force false, the dialog
            // shows and 1.3 is stored, so a later call with 1.3 shows nothing. A force flag shows
            // it on every call.
            if (needForceUpdate || (data.version != sharePreferenceUtils.appLatestVersion && needUpdate)) {
                showUpdateDialog(context, data.url, needForceUpdate)
                sharePreferenceUtils.appLatestVersion = data.version
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showUpdateDialog(content: Context, imgUrl: String?, forceUpdate: Boolean) {
        // The dialog is inflated and shown inside the create block when it is subscribed to, so
        // subscribing on the main thread keeps that work on the UI thread.
        HttpRequests.request(createUpdateDialogObservable(content, imgUrl, forceUpdate), content)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { needToUpdate ->
                    if (needToUpdate) {
                        AndroidUtils.rateApp(content)
                    }
                }
    }

    private fun createUpdateDialogObservable(content: Context, imgUrl: String?, forceUpdate: Boolean): Observable<Boolean> {
        return try {
            Observable.create<Boolean> { subscriber ->
                val view = LayoutInflater.from(content).inflate(R.layout.dialog_update_app, null, false)
                val tvUpdateContent = view.findViewById<TextView>(R.id.tv_update_content)
                val ivNo = view.findViewById<View>(R.id.ivClose)
                // With a forced update the close button is gone and the dialog cannot be
                // cancelled, which leaves confirm as the only way out.
                setGoneState(ivNo) {
                    forceUpdate
                }
                // The text shown is the url field, passed in here as imgUrl.
                tvUpdateContent.text = imgUrl
                val dialog = UiUtils.createAlertBuilder(content).setView(view).create()
                view.findViewById<View>(R.id.ivClose).setOnClickListener {
                    dialog.dismiss()
                    // Each button dismisses the dialog first, then emits one value and completes.
                    subscriber.onNext(false)
                    subscriber.onComplete()
                }
                view.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                    dialog.dismiss()
                    subscriber.onNext(true)
                    subscriber.onComplete()
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.window.setBackgroundDrawableResource(R.color.transparent)
                dialog.show()
            }
        } catch (e: Exception) {
            // If building the Observable throws, a fallback emits false, so the rate flow is not
            // opened.
            logCrash(e)
            Logger.printStackTrace(e)
            Observable.create<Boolean> { subscriber ->
                subscriber.onNext(false)
                subscriber.onComplete()
            }
        }
    }
}
