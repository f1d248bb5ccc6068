package com.zenmeza.period.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.text.TextUtilsCompat
import android.support.v4.view.ViewCompat
import com.evernote.android.job.JobManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.jakewharton.threetenabp.AndroidThreeTen
import com.onesignal.OSSubscriptionObserver
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.ui.record.RecordRepository
import unnamed.AppComponent
import unnamed.AppComponentImpl
import unnamed.AppModule
import unnamed.AppPreferences
import unnamed.DefaultConfig
import unnamed.LanguageHelper
import unnamed.OneSignalHelper
import unnamed.PeriodCalendar
import unnamed.UserHelper
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The application: builds the one app graph at start and hands out its shared services, and keeps
 * the activity in front for the code that needs one outside a screen.
 */
class App : Application() {

    lateinit var appComponent: AppComponent
        private set

    private var currentActivityRef: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        app = this
        AndroidThreeTen.init(this)
        Fresco.initialize(this)
        appComponent = AppComponentImpl.builder().appModule(AppModule(this)).build()
        JobManager.create(this).addJobCreator(AppInitializer())
        DefaultConfig.onAppCreated(this)
        DefaultConfig.initSdks(this)
        // Saves the push player id once the device subscribes, for the user-creation request.
        OneSignalHelper.initOneSignal(this, appComponent.getDisplayHelper(), OSSubscriptionObserver { changes ->
            changes.to?.takeIf { it.subscribed }?.userId?.let { OneSignalHelper.saveOneSignalPlayerId(this, it) }
        })
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() === activity) currentActivityRef = null
            }
        })
    }

    /** The activity last resumed, or null when none is alive. */
    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /** The app's reminder and setting preferences. */
    fun getSessionManager(): AppPreferences = appComponent.getSettingsStore()

    /** The period records and the predictions made from them. */
    fun getPreferenceStore(): PeriodCalendar = appComponent.getCache()

    /** The signed-in user and the period settings kept on it. */
    fun getSyncManager(): UserHelper = appComponent.getDisplayHelper()

    fun getRecordController(): RecordRepository = appComponent.getRecordHelper()

    fun getDataHelper(): DataHelper = appComponent.getDataHelper()

    /** The language the app shows, as saved in its settings. */
    val locale: Locale
        get() = Locale(LanguageHelper.getSavedLanguage(this))

    /**
     * True when the app's text runs left to right. The charts, pagers and calendar mirror their
     * layout when it is false (Arabic).
     */
    fun isRunningInMainProcess(): Boolean =
            TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_LTR

    /**
     * Forgets the signed-in user and the given cached keys; with clearAll, also every cache, the
     * app's preferences and the period database.
     */
    fun logout(clearAll: Boolean, keys: ArrayList<String>) {
        appComponent.getDisplayHelper().setUserInfo(null)
        for (key in keys) {
            appComponent.getUserStore().remove(key)
            appComponent.getSessionStore().remove(key)
        }
        if (clearAll) {
            appComponent.getUserStore().clear()
            appComponent.getSessionStore().clear()
            appComponent.getSettingsStore().clearAll()
            // Room refuses to clear its tables on the main thread, where logout is called.
            val database = appComponent.getDatabase()
            Thread { database.clearAllTables() }.start()
        }
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getApp(): App = app
    }
}
