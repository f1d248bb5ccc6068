/*
 * Shows a PswLockView as a password gate and picks its behaviour from verifyType, which is read
 * from the "tag" extra and stays -1 when that extra is absent. A submitted password is hashed with
 * AndroidUtils.md5 and compared with mPswLockHelper.psw, and a match sets RESULT_OK and finishes.
 * The forgot-password path goes through LoginHelper, or through a "forget_password" text on the
 * login-extra bus tag. Either way it saves an empty password, posts PasswordEvent(false) on
 * "event_password", clears lock state and finishes. The verified flag is set on every success path
 * and is read by onScreenStop, and the RxBus registration lasts from onCreate to onDestroy.
 */
package com.zenmeza.period.ui.pswlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.common.ui.login.LoginSuccess
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.BaseActivity
import com.zenmeza.period.data.helper.PswLockHelper
import com.zenmeza.period.ui.PasswordEvent
import javax.inject.Inject
import unnamed.AndroidUtils
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.LockStateManager
import unnamed.ResourceFormatter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.TextHolder
import unnamed.UserHelper

class PswVerifyActivity : BaseActivity(), PswLockView.PswLockListener{

    @Inject lateinit var mPswLockHelper : PswLockHelper
    @Inject lateinit var mUserHelper : UserHelper

    private lateinit var mPswLockView : PswLockView
    private var verified = false //是否通过验证
    /**
     * Stays -1 until set from the intent. Values 0, 1 and 2 choose the input tip, whether
     * forget-password is shown, whether LockStateManager is enabled, and how pause and stop are
     * handled.
     */
    private var verifyType = -1

    private fun clearLockState() {
        LockStateManager.getInstance().clear(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPswLockView = PswLockView(this)
        setContentView(mPswLockView)
        // Injection runs before the listener is attached, so every view callback can use the
        // injected helpers.
        App.getApp().appComponent.inject(this)
        mPswLockView.setonPswLockListener(this)

        if (intent.hasExtra("tag")) {
            verifyType = intent.getIntExtra("tag", -1)
            val tip = getInputTip()
            if (!TextUtils.isEmpty(tip)) {
                mPswLockView.setTvInputTip(tip)
            }

            // Only types 1 and 2 offer forget-password. Type 0 and a missing tag do not.
            if ((verifyType == 1) || (verifyType == 2)) {
                mPswLockView.showForgetPsw()
            }
        }

        // Only type 0 enables the lock-state manager. Types 1 and 2, and a missing tag (-1),
        // disable it.
        LockStateManager.getInstance().setEnabled( verifyType == 0 )

        RxBus.get().register(this)
    }

    /**
     * Runs on the main thread. Only the text "forget_password" acts, and it takes the same reset
     * steps as a successful forgot-password login.
     */
    @Subscribe(tags = [Tag("event_login_extra")], thread = EventThread.MAIN_THREAD)
    fun loginExtra(event: TextHolder){
        if (TextUtils.equals(event.text, "forget_password")){
            verified = true

            mPswLockHelper.savePsw("")
            RxBus.get().post("event_password", PasswordEvent(false))
            clearLockState()
            finish()
        }
    }

    /**
     * For types 1 and 2 the input is wiped before the base pause handling. For any other type the
     * base handling is skipped entirely.
     */
    override fun onScreenPause() {
        if ((verifyType==1) || (verifyType==2)) {
            mPswLockView.clearInput()
            super.onScreenPause()
        }
    }

    override fun onForgetPassword() {
        // Stays "psw_verify" for a missing tag (-1) as well as for type 0.
        var typeName = "psw_verify"
        when(verifyType){
            0 -> typeName = "psw_verify"
            1 -> typeName = "close_psw"
            2 -> typeName = "reset_psw"
        }
        EventTracker.logEvent(this@PswVerifyActivity, EventName.forget_psw, Pair("type", typeName))

        // Logged-in users go through requireLogin, whose callback resets only on LoginSuccess and
        // ignores every other result. Others go through requireLoginSimple, whose callback resets
        // unconditionally.
        if (mUserHelper.isLoggedIn()) {
            // 已登录时走登录流程，成功后直接关闭密码锁。
            LoginHelper.requireLogin(this@PswVerifyActivity) {
                when (it) {
                    is LoginSuccess -> {
                        verified = true

                        mPswLockHelper.savePsw("")
                        RxBus.get().post("event_password", PasswordEvent(false))
                        clearLockState()
                        finish()
                    }
                    else -> {
                    }
                }
            }
        }else{

            // 未登录的请求忘记密码, 用requireLoginSimple， 并且在回调中直接关闭密码锁。
            LoginHelper.requireLoginSimple(this@PswVerifyActivity) {
                verified = true

                mPswLockHelper.savePsw("")
                RxBus.get().post("event_password", PasswordEvent(false))
                clearLockState()
                finish()
            }
        }
    }

    override fun onBackClick() {
        onBackPressed()
    }

    override fun onPswSubmit(psw: String) {
        verifyPsw(psw)
    }

    private fun verifyPsw(psw:String){

        // Reset on every submit, before the comparison, whether or not the password matches.
        mPswLockHelper.lastVerifyTime = 0

        try{
            val psw_md5 = AndroidUtils.md5(psw)

            // A wrong password shows psw_errorHint and clears the input, and the activity stays
            // open.
            if (TextUtils.equals(psw_md5, mPswLockHelper.psw)) {
                verified = true
                setResult(Activity.RESULT_OK, Intent())
                mPswLockView.clearInput()

                clearLockState()

                finish()

            }else{
                mPswLockView.setTvErrorTip(R.string.psw_errorHint)
                mPswLockView.clearInput()
            }
        }catch(e : Throwable) {
            Logger.logThrowable(e)
        }
    }

    /**
     * Types 0 and 1 both ask for the old password and type 2 for the new one. Any other value
     * gives null, so onCreate keeps the view's default tip.
     */
    private fun getInputTip() : String? {
        return when(verifyType) {
            0 -> {
                ResourceFormatter.getString(R.string.txt_enterYourOldPsw)
            }
            1 -> {
                ResourceFormatter.getString(R.string.txt_enterYourOldPsw)
            }
            2 -> {
                ResourceFormatter.getString(R.string.txt_enterYourNewPsw)
            }

            else -> null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both locks are disabled on destroy, whether or not verification passed.
        mPswLockHelper.setEnabled(false)
        LockStateManager.getInstance().setEnabled(false)
        RxBus.get().unregister(this)
    }

    override fun onScreenStop() {
        // For type 0, base stop handling is skipped until verification succeeds. Every other type
        // always reaches it.
        if(verifyType == 0) {
            if(!verified)
                return
        }
        super.onScreenStop()
    }
}
