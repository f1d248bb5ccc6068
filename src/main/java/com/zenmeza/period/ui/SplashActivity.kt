/*
 * Runs the launch screen. It reads the stored user to choose what goes into the container: the
 * login fragment, the guide fragment, the default fragment, or the home fragment with an optional
 * cached splash ad in front of it. It also starts background setup: device registration, server
 * time sync, remote config, job scheduling and ad SDK initialisation. A user without a session may
 * be signed in silently with a token read from another app's content provider. Links from the
 * intent, Branch and Facebook deferred app links all go through navigateToUri, which keeps one
 * pending route on the shared handler. Branch and Facebook links are skipped once deepLinkHandled
 * is set, and links wait until homeShown is true.
 */
package com.zenmeza.period.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NotificationManagerCompat
import com.facebook.CallbackManager
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.MobileAds
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.services.ForumPostSyncService
import com.zenmeza.beautytouch.ui.common.StatusBarTintable
import com.zenmeza.common.ui.login.UserLoginEvent
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.AppInitializer
import com.zenmeza.period.base.PeriodActivity
import com.zenmeza.period.data.model.SplashAd
import com.zenmeza.period.ui.guide.GuideFragment
import com.zenmeza.period.ui.home.HomeFragment
import kotlinx.android.synthetic.main.activity_splash.*
import org.json.JSONObject
import unnamed.AdTracker
import unnamed.AppNavigator
import io.branch.referral.Branch
import io.branch.referral.BranchError
import unnamed.BrowserFragmentLauncher
import unnamed.BrowserLauncher
import unnamed.CallbackManagerOwner
import unnamed.DefaultFragment
import unnamed.DeepLinkRouter
import unnamed.DeviceUtils
import unnamed.DiskCache
import unnamed.DialogExtensions
import com.hwangjr.rxbus.RxBus
import unnamed.FeedbackHelper
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.Navigator
import unnamed.NotificationChannelGroups
import unnamed.OneSignalHelper
import unnamed.RemoteConfigUtils
import unnamed.ServerTimeOffset
import unnamed.SharePreferenceUtils
import unnamed.SplashGuideFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.DateProvider
import unnamed.UserHelper
import unnamed.WebFragment
import unnamed.bind
import unnamed.getCacheFile
import unnamed.getFormattedString
import unnamed.getStringRes
import unnamed.gone
import unnamed.intToString
import unnamed.onThrottledClick
import unnamed.runSafely
import unnamed.setFullScreen
import unnamed.setLandscape
import unnamed.showToast
import unnamed.visible
import java.util.TimeZone
import javax.inject.Inject

class SplashActivity : PeriodActivity(), CallbackManagerOwner, StatusBarTintable {

    /**
     * Runs for every instance before onCreate, so the native library is loaded before any code in
     * this activity can call into it.
     */
    init {
        System.loadLibrary("NativeImageProcessor")
    }

    @Inject
    internal lateinit var userHelper: UserHelper

    @Inject
    internal lateinit var sharePreferenceUtils: SharePreferenceUtils

    @Inject
    internal lateinit var navigator: DeepLinkRouter
    @Inject
    internal lateinit var lruCacheManager: DiskCache
    @Inject
    internal lateinit var api: Api
    /**
     * Records which fragment onCreate chose, so showPendingFragment can show it again later; it
     * stays null when the home path is taken.
     */
    private var currentFragmentClass: Class<*>? = null

    /**
     * Created in onCreate on the main thread. Every delayed route posts here, which lets onDestroy
     * and navigateToUri cancel a pending route through routeRunnable.
     */
    private lateinit var handler: Handler
    private var routeRunnable: Runnable? = null
    /**
     * Facebook callback manager, exposed through CallbackManagerOwner; it stays null until
     * onCreate reaches its creation step.
     */
    private var callbackManager: CallbackManager? = null

    override fun getCallbackManager(): CallbackManager? {
        return callbackManager
    }

    /**
     * Injection happens before any branch, because every branch reads userHelper or
     * sharePreferenceUtils.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        handler = Handler()
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_splash)

        App.getApp().appComponent.inject(this)
        // With no user: a logout extra goes straight to login. Otherwise a shared-token login is
        // tried, and on success the restore flag is set and the default fragment shown; on failure
        // the login fragment is shown.
        if (userHelper.userInfo == null) {
            if (intent.getBooleanExtra("is_from_logout", false)) {
                showLoginFragment()
            } else {
                loginWithOtherApp({
                    sharePreferenceUtils.isRestore = true
                    showDefaultFragment()
                }, {
                    showLoginFragment()
                })
            }
        } else {
            // A stored user is routed in this order: restore flag set shows the default fragment,
            // a missing birthday or gender shows the guide, and a complete profile forces the
            // splash ad path and adds home.
            if (sharePreferenceUtils.isRestore) {
                showDefaultFragment()
            } else if (!isProfileComplete) {
                layoutSplashImage.gone()
                if (findFragment(GuideFragment::class.java) == null) {
                    replaceFragment(R.id.fl_container, GuideFragment())
                }
                currentFragmentClass = GuideFragment::class.java
            } else {
                val userInfo = userHelper.userInfo
                // Runs the shared-token login again with no-op callbacks, so the result only
                // updates the saved user and posts the login event.
                if (userInfo != null && userInfo.needsSync()) {
                    loginWithOtherApp({}, {})
                }
                showSplashAd(true)
            }
        }
        val notificationsEnabled =
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (userHelper.isLoggedIn) {
            val uniqueDeviceId = DeviceUtils.getDeviceUniqueId(this)
            // Integer division truncates to whole hours toward zero. For example, UTC+5:30 gives
            // 19800000 / 3600000 = 5, and UTC−3:30 gives −3.
            val utcOffset =
                TimeZone.getDefault().rawOffset / (1000 * 3600)

            // Device registration is sent only for logged-in users. It includes the Branch user
            // source saved earlier by handleDeepLinks, or null if none was saved.
            HttpRequests.request(api.registerDevice(
                uniqueDeviceId,
                utcOffset,
                notificationsEnabled,
                OneSignalHelper.getOneSignalPlayerId(this),
                sharePreferenceUtils.getStringValue("branchio_user_source", null)
            ).bind(this), onSuccess = {})
        }
        // The server timestamp is handed to ServerTimeOffset; a missing data or timestamp leaves
        // it unchanged.
        HttpRequests.request(api.getServerTime(), onSuccess = {
            it.data.data?.timestamp?.run { ServerTimeOffset.setServerTimeDiff(this) }
        })
        // Calls the bus subscriber directly with the current player id; later ids can also arrive
        // through the bus tag.
        OneSignalHelper.getOneSignalPlayerId(this)?.run {
            registerOnesignalPlayerId(this)
        }
        RemoteConfigUtils.setFetchSettings(!BuildConfig.DEBUG, R.xml.remote_config_defaults)
        RemoteConfigUtils.fetchRemoteConfig()
        // Registration must come before any bus post aimed at this activity; onDestroy undoes it.
        RxBus.get().register(this)
        callbackManager = CallbackManager.Factory.create()
        runSafely { AppInitializer.scheduleJobs(application) }

        //初始化 Admobs
        MobileAds.initialize(this, getStringRes(R.string.admob_ad_unit_id))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so Facebook login flows started from child fragments can complete.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        sharePreferenceUtils.initAppVersion()
    }

    override fun onDestroy() {
        runSafely {
            // The pending route is cancelled first, so it cannot fire against a destroyed
            // activity.
            routeRunnable?.run { handler.removeCallbacks(this) }
            Navigator.setPswLockTime(-900000L)
            super.onDestroy()
            RxBus.get().unregister(this)
        }
    }

    // 从共享内容提供者读取登录 token
    private val token: String?
        get() {
            var token: String? = null
            // The provider authority differs between debug and release builds; the path always
            // ends in /token/1.
            val sharekTokenDataUrl = "content://" + when {
                BuildConfig.DEBUG -> "com.zenmeza.beautytouch.share"
                else -> "com.zenmeza.beautytouch.internal.share"
            } + "/token/1"
            val tokenData = Uri.parse(sharekTokenDataUrl)
            runSafely {
                val cr = contentResolver
                val c = cr.query(tokenData, null, null, null, "")
                // Only the first column of the first row is read. An empty or null cursor leaves
                // the token null, and null makes loginWithOtherApp take its failure branch.
                c?.use {
                    if (it.moveToFirst()) {
                        token = it.getString(0)
                    }
                }
            }
            return token
        }

    /**
     * Links arriving while the activity is alive are handled at once if home is already shown;
     * otherwise handleIntentData ignores them.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntentData(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Deep link handling is posted 100 ms after every start, so it also runs again after
        // returning from the background.
        runSafely { Handler().postDelayed({ this.handleDeepLinks() }, 100) }
        runSafely {
            // Channel creation and the forum sync start are delayed 5 seconds after each start.
            Handler().postDelayed({
                NotificationChannelGroups.createNotificationChannels(this)
                ForumPostSyncService.start(this)
            }, 5000)
        }
    }

    /**
     * Shared by handleIntentData, Branch and Facebook. Branch and Facebook check it and set it, so
     * after one of these routes, later Branch or Facebook results are ignored.
     */
    private var deepLinkHandled = false

    private fun handleDeepLinks() {
        // Does nothing until showSplashAd has set homeShown; on the login, guide or default paths
        // no deep link is handled here.
        if (!homeShown) return
        runSafely {
            if (this.intent.data != null) {
                if (this.intent.data?.scheme == getString(R.string.file_uri_scheme) && "open" == this.intent.data?.host) {
                    setLoadingState(false)
                }

                // The Branch session is only opened when the intent carries data; the callback may
                // arrive later on its own schedule.
                Branch.getInstance().initSession(object : Branch.BranchReferralInitListener {
                    override fun onInitFinished(referringParams: JSONObject, error: BranchError?) {
                        resetSessionState()
                        if (error == null) {
                            val str = referringParams.toString()
                            Logger.info("MainActivity_LOG", str)

                            // The redirect URL is routed with a 100 ms delay, and only if no other
                            // source has routed yet.
                            if (referringParams.has("hayaa_redirect_url")) {
                                val url = referringParams.getString("hayaa_redirect_url")
                                url?.run {
                                    if (!deepLinkHandled) {
                                        val uri = Uri.parse(url)
                                        navigateToUri(uri, 100)
                                        deepLinkHandled = true
                                        Logger.debug("MainActivity_LOG", "deep link route branchio :$url")
                                    }
                                }
                            }

                            // The stored source is later sent with device registration in
                            // onCreate.
                            if (referringParams.has("branchio_user_source")) {
                                val branchio_user_source = referringParams.getString("branchio_user_source")
                                branchio_user_source?.run {
                                    sharePreferenceUtils.setStringValue("branchio_user_source", branchio_user_source)
                                }
                            }

                        } else {
                            Logger.error("MainActivity_LOG", error.message)
                        }
                    }
                }, this.intent.data, this)
            }
        }

        runSafely {
            // Facebook deferred links are fetched on every call, whether or not the intent has
            // data. Only targetUri is routed; the other fields are logged.
            AppLinkData.fetchDeferredAppLinkData(this, object : AppLinkData.CompletionHandler {
                override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                    appLinkData?.run {
                        Logger.debug("AppLinkData", "Ref=" + appLinkData.ref)
                        Logger.debug("AppLinkData", "PromotionCode=" + appLinkData.promotionCode)
                        Logger.debug("AppLinkData", "TargetUr=" + appLinkData.targetUri)
                        Logger.debug("AppLinkData", "RefererData=" + appLinkData.refererData)
                        Logger.debug("AppLinkData", "ArgumentBundle=" + appLinkData.argumentBundle)

                        appLinkData.targetUri?.run {
                            if (!deepLinkHandled) {
                                val uri = appLinkData.targetUri
                                navigateToUri(uri, 100)
                                deepLinkHandled = true
                                Logger.debug("MainActivity_LOG", "deep link route facebook :$uri")
                            }
                        }
                    }
                }
            })
        }

    }

    /**
     * Public entry point for child fragments. It hides the splash guide, re-shows the fragment
     * class chosen in onCreate, and then runs the splash ad step, forced or not as given. It does
     * nothing when currentFragmentClass is null.
     */
    fun showPendingFragment(showSplashAd: Boolean) {
        findFragment(SplashGuideFragment::class.java)?.markGuideHidden()
        currentFragmentClass?.run {
            showFragmentClass(this, true, Runnable {
                showSplashAd(showSplashAd)
            })
        }

    }

    /**
     * Tries a login with the token from the other app's provider. onFailure runs when there is no
     * token, the request errors, or the response has no user data. Success saves the user, posts
     * the login event and shows a toast before onSuccess.
     */
    private fun loginWithOtherApp(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val shareToken = this@SplashActivity.token
        if (shareToken != null) {
            val request = api.loginByOtherApp(shareToken)
            HttpRequests.request(request.bind(this),
                onSuccess = { response ->
                    response?.data?.data?.run {
                        userHelper.saveUser(this)
                        RxBus.get().post("event_user_login", UserLoginEvent(this))
                        showToast(this@SplashActivity, R.string.sign_in_success)
                        onSuccess()
                    } ?: onFailure()
                },
                onError = {
                    onFailure()
                }
            )
        } else {
            onFailure()
        }
    }

    /**
     * Existing instances are reused, so calling this twice does not stack a second
     * DefaultFragment.
     */
    private fun showDefaultFragment() {
        layoutSplashImage.gone()
        if (findFragment(DefaultFragment::class.java) == null) {
            replaceFragment(R.id.fl_container, DefaultFragment())
        }
        currentFragmentClass = DefaultFragment::class.java
    }

    private fun showLoginFragment() {
        layoutSplashImage.gone()
        if (findFragment(SplashGuideFragment::class.java) == null) {
            // The switch flag and hint come from the intent that opened this activity; they only
            // matter when no SplashGuideFragment exists yet.
            val isSwitch = intent.getBooleanExtra("is_login_out", false)
            val input = intent.getStringExtra("hint")
            replaceFragment(R.id.fl_container, SplashGuideFragment.newInstance(isSwitch, input))
        }
        currentFragmentClass = SplashGuideFragment::class.java
    }

    /**
     * Counts down from 3 once per second. The label shows 3, 2, 1, 0, and when the value reaches
     * −1, about five seconds after the ad appears, the ad is hidden and the home event posted.
     */
    private var skipCountdown = 3
    /**
     * Posts itself on the splash image view, so removeCallbacks on that view stops the countdown.
     */
    private val skipCountdownTask: Runnable = object : Runnable {
        override fun run() {
            if (skipCountdown < 0) {
                layoutSplashImage.gone()
                postFirstShowHomeEvent()
            } else {
                tvSkip.visible()
                tvSkip.text = getFormattedString(R.string.splash_skip, intToString(skipCountdown))
                ivSplashImage.postDelayed(this, 1000)
                skipCountdown--
            }
        }
    }

    /**
     * Set only when a cached ad image is actually displayed; it decides whether home needs the
     * 1-second fallback event.
     */
    private var splashImageShown = false
    /**
     * Set at the end of showSplashAd and read by handleDeepLinks and handleIntentData as the gate
     * for link routing.
     */
    private var homeShown = false

    /**
     * The ad is shown only when forced and the last display is older than the interval. A due
     * display stamps the time first, so it is counted even if no ad ends up shown.
     */
    @SuppressLint("CheckResult")
    private fun showSplashAd(isForceShowSplashAd: Boolean) {
        val lastShowSplashTime = sharePreferenceUtils.getLong("last_show_splash", 0L)
        // Debug builds wait 15 × 1000 × 60 = 900000 ms between ads; release builds wait 2000 ms.
        val splashInterval = if (BuildConfig.DEBUG) 15 * 1000 * 60 else 2 * 1000
        if (isForceShowSplashAd && (System.currentTimeMillis() - lastShowSplashTime > splashInterval)) {
            //添加冷启动的判断条件还有一个最小冷启动时间间隔
            sharePreferenceUtils.setLong("last_show_splash", System.currentTimeMillis())
            val splashAds = lruCacheManager.getList("splash_ad", SplashAd::class.java)
            val today = DateProvider.today()
            layoutSplashImage.gone()
            // Picks the first cached ad whose window contains today. For example, an ad starting
            // yesterday and ending today matches; one with either date null never matches.
            val splashAd = splashAds?.firstOrNull {
                it.startDate != null && it.startDate!!.compareTo(today) <= 0
                        && it.endDate != null && it.endDate!!.compareTo(today) >= 0
            }
            if (splashAd != null) {
                val link = splashAd.link
                // imageName takes priority over imageUrl as the cache key.
                val imageUrl = splashAd.imageName ?: splashAd.imageUrl
                if (link.isNullOrBlank() || imageUrl.isNullOrBlank()) layoutSplashImage.gone()
                else {
                    val splashImageCacheFile = getCacheFile(this@SplashActivity, imageUrl)
                    // Only an already-cached file is shown; nothing is downloaded here, so an
                    // uncached ad is skipped.
                    if (splashImageCacheFile == null || !splashImageCacheFile.exists()) {
                        layoutSplashImage.gone()
                    } else {
                        layoutSplashImage.visible()
                        ImageLoader.load(ivSplashImage, Uri.fromFile(splashImageCacheFile).toString(), 1.0f)
                        splashAd.trackingUrl?.run { AdTracker.report(this) }
                        // The first tick comes 1 second after the image is shown.
                        ivSplashImage.postDelayed(skipCountdownTask, 1000)
                        // Tapping the ad stops the countdown and opens its link. This path does
                        // not post the first-show-home event.
                        ivSplashImage.onThrottledClick {
                            ivSplashImage.removeCallbacks(skipCountdownTask)
                            layoutSplashImage.gone()
                            AppNavigator.openUrl(this@SplashActivity, link)
                        }
                        splashImageShown = true
                    }
                }
                // The skip button ends the ad and posts the home event. It is wired whenever a
                // dated ad was found, even if its image was not shown.
                tvSkip.onThrottledClick {
                    ivSplashImage.removeCallbacks(skipCountdownTask)
                    layoutSplashImage.gone()
                    postFirstShowHomeEvent()
                }
            } else layoutSplashImage.gone()
        }
        // Home is added only once. A link with host "finding" passes its "type" query value as the
        // tab to show.
        if (findFragment(HomeFragment::class.java) == null) {
            val fragment = HomeFragment()
            intent.data?.apply {
                val queryParamType = "type"
                if ("finding" == host) {
                    val bundle = Bundle()
                    bundle.putString("show_tab", getQueryParameter(queryParamType))
                    fragment.arguments = bundle
                }
            }
            replaceFragment(R.id.fl_container, fragment)
            // With no splash image, the home event is posted after 1 second. With an image, the
            // countdown or skip posts it instead.
            if (!splashImageShown) {
                flContainer.postDelayed({ postFirstShowHomeEvent() }, 1000)
            }
        }
        // Runs whether or not the ad or home fragment was added, so intent links are handled after
        // every call.
        homeShown = true
        handleIntentData(intent)
    }

    private fun handleIntentData(intent: Intent) {
        // Links with the app's own scheme and host "open" are ignored here.
        if (intent.data?.scheme == getString(R.string.file_uri_scheme) && "open" == intent.data?.host) {
            return
        }
        // Intent links are routed with a 300 ms delay. deepLinkHandled is set so later Branch or
        // Facebook results are skipped.
        if (homeShown) {
            intent.data?.run {
                deepLinkHandled = true
                navigateToUri(this, 300)
            }
        }
    }

    /**
     * 通知首页已首次显示
     */
    private fun postFirstShowHomeEvent() {
        RxBus.get().post("event_first_show_home", "")
    }

    /**
     * Only the latest call survives: any pending route is cancelled before the new one is posted
     * after the given delay. Exceptions while routing are logged and not thrown.
     */
    fun navigateToUri(uri: Uri, delay: Long = 0) {
        if (isFinishing) {
            return
        }
        Logger.debug("AppNavigator_TAG", "start route uri: $uri")
        routeRunnable?.run { handler.removeCallbacks(this) }
        routeRunnable = Runnable {
            try {
                Logger.debug("AppNavigator_TAG", "main route uri: " + uri.toString())
                val scheme = uri.scheme

                // Links with the app's own scheme go to the injected router.
                if (scheme == getStringRes(R.string.file_uri_scheme)) {
                    navigator.route(this@SplashActivity, uri)
                    return@Runnable
                }
                // Web links open in a browser fragment only when a home fragment exists; otherwise
                // they are dropped without a message.
                if (scheme == "http" || scheme == "https") {
                    if (FeedbackHelper.hasHomeFragment(this@SplashActivity)) {
                        val browserFragment = BrowserFragmentLauncher.create(uri.toString())
                        showFragment(browserFragment)
                        return@Runnable
                    }
                    return@Runnable
                }
                // Any other scheme asks the user before handing the link to the external browser
                // launcher.
                val link = uri.toString()
                DialogExtensions.showDialog(this@SplashActivity, R.string.open_in_browser) { BrowserLauncher.openLink(this@SplashActivity, link) }
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }
        }
        handler.postDelayed(routeRunnable, delay)
    }

    /**
     * A profile is complete only when both birthday and gender are set; no user counts as
     * incomplete.
     */
    private val isProfileComplete: Boolean
        get() {
            val userInfo = userHelper.userInfo
            return userInfo?.let { it.birthday != null && it.gender != null } ?: false
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Portrait leaves full screen and calls updateStatusBar(false); any other orientation
        // enters full screen and calls updateStatusBar(true).
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(this, false)
            updateStatusBar(false)
        } else {
            setFullScreen(this, true)

            updateStatusBar(true)
        }
    }

    /**
     * Only acts when the current fragment is a WebFragment, switching landscape on or off to match
     * enable.
     */
    override fun setStatusBarTint(enable: Boolean) {
        if (currentFragment is WebFragment) {
            setLandscape(this, enable)
        }
    }

    /**
     * Passes the visibility to the top fragment only if it is an added WebFragment; any other
     * fragment is left alone.
     */
    private fun updateStatusBar(visible: Boolean) {
        runSafely {
            val topFragment = currentFragment
            if (topFragment is WebFragment && topFragment.isAdded) {
                topFragment.setStatusBarVisible(visible)
            }
        }

    }

    /**
     * Runs on the main thread for bus posts and is also called directly from onCreate.
     */
    @SuppressLint("CheckResult")
    @Subscribe(tags = [(Tag("event_register_onesignal_player_id"))], thread = EventThread.MAIN_THREAD)
    fun registerOnesignalPlayerId(id: String) {
        Logger.debug("-------registerOnesignalPlayerId-------")
        // The request is sent only when the sync manager reports the user as created and the id
        // differs from the last one stored after a successful request. Failed requests store
        // nothing, so the same id is tried again next time.
        if (App.getApp().getSyncManager().isUserCreated) {
            val lastSuccessOneSignalPlayerId = sharePreferenceUtils
                .getStringValue("success_one_signal_player_id", null)
            //已经成功注册过｀onesignalPlayerId｀,并且id与之前没有变化才不需要再次注册
            if (lastSuccessOneSignalPlayerId != id) {
                HttpRequests.request(api.registerOnesignalPlayerId(id).bind(this), onSuccess = {
                    sharePreferenceUtils.setString(
                        "success_one_signal_player_id",
                        id
                    )
                })
            }
        }
    }

    companion object {}

    /**
     * When the web fragment can go back, the press only turns the status bar tint off and is not
     * passed to the parent handling.
     */
    override fun handleBackPressed() {
        val webFragment = currentFragment as? WebFragment
        if (webFragment?.canGoBack() == true) {
            setStatusBarTint(false)
        } else {
            super.handleBackPressed()
        }
    }
}
