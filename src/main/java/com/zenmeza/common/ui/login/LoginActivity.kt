/*
 * Runs the sign-in round trip: a provider button starts the delegate for a result,
 * onActivityResult hands that result to the LoginFlow, and its callback decides what the user
 * sees. Only a Success leads to onLoggedIn, which sets the loggedIn flag that onDestroy reads. If
 * the screen closes any other way, the waiting login actions are cancelled.
 */
package com.zenmeza.common.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity
import com.zenmeza.beautytouch.ui.login.LoginFlow
import com.zenmeza.beautytouch.ui.login.LoginResult
import com.zenmeza.period.R
import unnamed.BaseActivity
import unnamed.SocialAuth
import unnamed.UiUtils
import unnamed.UserHelper

/**
 * The sign-in screen: one button per social provider. Each runs [LoginDelegateActivity], which
 * signs in to the server and saves the user; then the actions waiting in [LoginHelper] run.
 * Started with "enter_type" [EnterType.BindV2] when the server asked the signed-in user to sign in
 * again.
 */
class LoginActivity : BaseActivity() {

    enum class EnterType {
        BindV2
    }

    private val loginFlow = LoginFlow()
    /**
     * Set only in onLoggedIn; onDestroy reads it to tell whether the waiting actions already ran.
     */
    private var loggedIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // A missing extra, or one that is not an EnterType, reads as null and gives the plain
        // login title.
        val enterType = intent.getSerializableExtra("enter_type") as? EnterType
        findViewById<TextView>(R.id.tvLoginTitle).setText(
                if (enterType == EnterType.BindV2) R.string.login_again else R.string.login)

        bindProvider(R.id.btnLoginGoogle, SocialAuth.AuthProvider.Google)
        bindProvider(R.id.btnLoginFacebook, SocialAuth.AuthProvider.Facebook)
        bindProvider(R.id.btnLoginTwitter, SocialAuth.AuthProvider.Twitter)
        findViewById<TextView>(R.id.tvLoginClose).setOnClickListener { finish() }

        loginFlow.setResultCallback { result, _, _, _ ->
            when (result) {
                LoginResult.Success -> onLoggedIn()
                LoginResult.AlreadyBind -> UiUtils.showToast(this, R.string.login_already_bound)
                // A Canceled result shows nothing and leaves the screen open for another provider.
                LoginResult.Canceled -> {
                }
                else -> UiUtils.showToast(this, R.string.login_failed)
            }
        }
    }

    private fun bindProvider(viewId: Int, type: SocialAuth.AuthProvider) {
        findViewById<TextView>(viewId).setOnClickListener {
            startActivityForResult(LoginDelegateActivity.createIntent(this, type), LoginFlow.REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginFlow.handleActivityResult(requestCode, resultCode, data)
    }

    private fun onLoggedIn() {
        // Reads the user the delegate saved; if there is none, the screen stays open and nothing
        // is posted.
        val user = UserHelper.getInstance().userInfo ?: return
        loggedIn = true
        setResult(Activity.RESULT_OK)
        finish()
        RxBus.get().post("event_user_login", UserLoginEvent(user))
        LoginHelper.onLoginSuccess(user)
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is only recreated, for example on rotation, so
        // the actions are dropped only when the screen really closes without a login.
        if (!loggedIn && isFinishing) {
            LoginHelper.onLoginCanceled()
        }
        super.onDestroy()
    }
}
