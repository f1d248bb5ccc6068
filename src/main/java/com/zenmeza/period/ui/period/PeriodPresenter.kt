/*
 * Runs the home screen's network-backed tasks: prefetching splash ads, checking the app version,
 * uploading guide sections, tagging crash reports with the user, and prompting a Facebook rebind.
 * Each request goes through HttpRequests.execute with bindToLifecycle(homeFragment), so its result
 * is tied to that fragment's lifecycle and handled in the success callback. DiskCache holds the ad
 * list and the section lists. SharePreferenceUtils holds the rebind flag and is passed on to the
 * update checker.
 */
package com.zenmeza.period.ui.period

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.crashlytics.android.Crashlytics
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.model.ForumSections
import com.zenmeza.period.data.model.RebindInfo
import com.zenmeza.period.ui.home.FaceBookRebindActivity
import com.zenmeza.period.ui.home.HomeFragment
import unnamed.DiskCache
import unnamed.DateProvider
import unnamed.SharePreferenceUtils
import unnamed.Logger
import unnamed.UiUtils
import unnamed.UpdateChecker
import unnamed.AndroidUtils
import unnamed.bindToLifecycle
import java.io.File

class PeriodPresenter (private val homeFragment: HomeFragment,
        private val view: PeriodContract.PeriodView,
        private val periodApi: PeriodApi,
        private val api: com.zenmeza.beautytouch.data.Api,
        private val sharePreferenceUtils: SharePreferenceUtils,
        private val lruCacheManager: DiskCache) {

    fun loadSplashAds() {
        HttpRequests.execute(periodApi.getAdvertisesList().bindToLifecycle(homeFragment), { result ->
            val list = result.data.list ?: return@execute
            lruCacheManager.putList("splash_ad", list)
            val today = DateProvider.today()
            // Only the first ad whose start and end dates both enclose today, inclusive, is
            // handled. With ads expired, active, active, the second is processed and the callback
            // then returns.
            for (i in list.indices) {
                val advertise = list[i]
                if (advertise.getStartDate() != null && advertise.getStartDate()!! <= today) {
                    if (advertise.getEndDate() != null && advertise.getEndDate()!! >= today) {
                        if (view is HomeFragment) {
                            var path: String? = advertise.getImageUrl()
                            // The file name is used only when there is no image URL; a blank
                            // result stops the handling.
                            if (path == null) {
                                path = advertise.getFileName()
                            }
                            if (path == null || path.isBlank()) {
                                return@execute
                            }
                            val context = view.context
                            if (context != null) {
                                val file: File? = AndroidUtils.getCacheFile(context, path)
                                // A download starts only when no cached file exists for that path.
                                if (file == null || !file.exists()) {
                                    HomeIntentService.startDownload(context, path)
                                }
                            }
                        }
                        return@execute
                    }
                }
            }
        })
    }

    fun syncCrashlyticsUser(user: UserInfo?){
        // User details go to Crashlytics only in debug builds and only for a non-null user; any
        // throwable is logged instead of propagating.
        if(BuildConfig.DEBUG && user != null) {
            try {
                if (BuildConfig.DEBUG) {
                    Crashlytics.setUserIdentifier(user.id)
                    Crashlytics.setUserEmail(user.email)
                    Crashlytics.setUserName(user.name)
                }
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }
        }
    }

    fun checkAppVersion() {
        HttpRequests.execute(api.getAndroidLatestVersion().bindToLifecycle(homeFragment), { result ->
            val version = result.data.data
            if (version != null) {
                val context = homeFragment.context
                if (context != null) {
                    // Skipped when the response has no version or the fragment has no context.
                    UpdateChecker.checkForUpdate(context, version, sharePreferenceUtils)
                }
            }
        })
    }

    fun syncGuideSections() {
        val allSections: List<String>? = lruCacheManager.getList("cache_key_guide_user_sections", String::class.java)
        // Null or empty pending sections send nothing. After a successful upload, the pending key
        // is removed and the list is stored as all sections.
        if (allSections != null && !allSections.isEmpty()) {
            HttpRequests.execute(periodApi.setUserForumSections(ForumSections(allSections.toList()))
                    .bindToLifecycle(homeFragment), {
                    result -> lruCacheManager.remove("cache_key_guide_user_sections")
                    lruCacheManager.putList("cache_key_all_sections", allSections)
            })
        }
    }

    fun rebindFacebookIfNeeded() {
        // bind the Facebook account if needed
        if (sharePreferenceUtils.getBoolean("facebook_need_rebind", true)) {
            // The flag defaults to true, so the server is asked until a response shows the account
            // is not bound.
            HttpRequests.execute(periodApi.rebindInfo().bindToLifecycle(homeFragment), {
                result -> result.data.data?.let { handleRebindResult(it) }
            })
        }
    }

    private fun handleRebindResult(t: RebindInfo) {
        // Comparing with true treats a null isBound like false, which clears the flag.
        if (true == t.isBound) {
            val context = homeFragment.context
            if (context != null ) {
                val builder = UiUtils.createAlertBuilderWithTitle(context,
                        context.getString(R.string.hint_facebook_rebind))
                // Only the positive button carries an action, and that action opens
                // FaceBookRebindActivity.
                UiUtils.setPositiveNegativeButtons(builder,
                        onPositive = PeriodPresenter.RebindClickAction(context))
            }
        } else {
            sharePreferenceUtils.setBoolean("facebook_need_rebind", false)
        }
    }

    /**
     * A function object used as the dialog's positive action, holding the context taken from the
     * fragment.
     */
    private class RebindClickAction(val context: Context) :  () -> Unit {
        override fun invoke() {
            startRebindActivity()
        }

        private fun startRebindActivity(){
            // Requires context to be a FragmentActivity, because the next line casts it to disable
            // the transition animation with overridePendingTransition(0, 0).
            context.startActivity(Intent(context, FaceBookRebindActivity::class.java))
            (context as FragmentActivity).overridePendingTransition(0, 0)
        }
    }
}
