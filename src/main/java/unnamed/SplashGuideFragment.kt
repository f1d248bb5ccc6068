/*
 * Splash guide screen that hosts a SplashGuideView and handles its login and skip callbacks.
 * newInstance packs a logout flag and an optional hint into the arguments, and onCreate reads them
 * back. After a successful login, the screen routes new users to GuideFragment, goes to
 * DefaultFragment while the restore flag is set, and otherwise asks SplashActivity to go on. The
 * fragment registers with RxBus in onViewCreated and unregisters in onDestroyView, so the
 * enter-app event arrives only while the view exists. shouldHideGuide remembers a hide request so
 * that onVisible can apply it again.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.common.ui.login.LoginSuccess
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.ui.SplashActivity
import com.zenmeza.period.ui.SplashGuideView
import com.zenmeza.period.ui.guide.GuideFragment
import javax.inject.Inject

class SplashGuideFragment : BaseFragment(), SplashGuideView.OnSplashGuideListener {

    companion object Factory {
        fun newInstance(isLoginOut: Boolean, hint: String?): SplashGuideFragment {
            val bundle = Bundle()
            bundle.putBoolean("is_login_out", isLoginOut)
            // The hint is stored only when it is non-null; onCreate then reads null for a missing
            // hint.
            hint?.let {
                bundle.putString("hint", hint)
            }
            val splashGuideFragment = SplashGuideFragment()
            splashGuideFragment.arguments = bundle
            return splashGuideFragment
        }
    }

    @Inject
    lateinit var mUserHelper: UserHelper

    @Inject
    lateinit var periodApi: PeriodApi

    @Inject
    lateinit var mSharePreferenceUtils: SharePreferenceUtils

    private var isLoginOut = false
    private var hint: String? = null
    private var shouldHideGuide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getApp().appComponent.inject(this)
        // Without arguments the flag falls back to false.
        isLoginOut = arguments?.getBoolean("is_login_out") ?: false
        hint = arguments?.getString("hint")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_guide_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SplashGuideView>(R.id.guideSplashView).setOnSplashGuideListener(this)
        if (isLoginOut) {
            EventTracker.logEvent(context, EventName.logout_dialog)
            // The logout message shows 300 ms later through a Handler on the current thread's
            // looper.
            Handler().postDelayed(Runnable {
                MessageDialog.showMessage(context, hint)
            }, 300)
        }

        // Registration is paired with the unregister call in onDestroyView.
        RxBus.get().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    /**
     * Nothing happens unless mActivity is a BaseActivity and context is non-null. Only a
     * LoginSuccess result is handled.
     */
    override fun onLoginClick() {
        EventTracker.logEvent(context, EventName.guide_login)
        (mActivity as? BaseActivity)?.let { baseActivity ->
            context?.let { context ->
                LoginHelper.login(context) { loginResult ->
                    if (loginResult is LoginSuccess) {
                        try {
                            // isRestore is set true first. The new-user branch resets it to false,
                            // while the else-if below reads the stored value.
                            mSharePreferenceUtils.isRestore = true
                            // When no user is logged in, nothing is routed and no player id is
                            // posted.
                            if (mUserHelper.isLoggedIn()) {
                                if (mUserHelper.getUserInfo()?.isNewUser() == true) {
                                    // Builds a new UserInfo from the current one with dayRecord
                                    // and token cleared, then stores it as the user info.
                                    val user = mUserHelper.getUserInfo()?.let {
                                        val user = UserInfo(it)
                                        user.dayRecord = null
                                        user.token = null
                                        user
                                    }
                                    user?.let {
                                        mUserHelper.setUserInfo(it)
                                    }
                                    mSharePreferenceUtils.isRestore = false
                                    launchFragment(this@SplashGuideFragment, GuideFragment())
                                } else if (mSharePreferenceUtils.isRestore) {
                                    launchFragment(this@SplashGuideFragment, DefaultFragment())
                                } else {
                                    dispatchSplashFinish()
                                }

                                // This runs after any of the three routes; a null player id is
                                // skipped.
                                OneSignalHelper.getOneSignalPlayerId(baseActivity)?.let {
                                    RxBus.get().post("event_register_onesignal_player_id", it)
                                }
                            }
                        } catch (exception: Exception) {
                            // The exception is logged to both Logger and CrashReporter and not
                            // rethrown, so the screen stays as it is.
                            Logger.logThrowable(exception)
                            CrashReporter.logException(exception)
                        }
                    }
                }
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Applies a hide requested through markGuideHidden whenever the fragment becomes visible
        // again.
        if (shouldHideGuide) {
            hideGuideView()
        }
    }

    private fun hideGuideView() {
        requireView().findViewById<SplashGuideView>(R.id.guideSplashView).hide()
        // The fragment's root view is also set to GONE, not just the guide view.
        view?.visibility = View.GONE
    }

    private fun dispatchSplashFinish() {
        (mActivity as? SplashActivity)?.let {
            // Passes false to SplashActivity.showPendingFragment; other activity types are
            // ignored.
            it.showPendingFragment(false)
        }
    }

    override fun onSkipClick() {
        openFragment(GuideFragment())
    }

    /**
     * Must be called while the view exists, because hideGuideView uses requireView.
     */
    fun markGuideHidden() {
        shouldHideGuide = true
        hideGuideView()
    }

    /**
     * Runs on the main thread; the string payload is not used.
     */
    @Subscribe(tags = [Tag("event_click_login_enter_app")], thread = EventThread.MAIN_THREAD)
    fun onEnterAppFromLogin(string: String) {
        openFragment(GuideFragment())
    }
}
