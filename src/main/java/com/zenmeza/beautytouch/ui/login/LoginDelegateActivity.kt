/*
 * A short-lived activity that runs one social sign-in and returns the outcome to its caller as a
 * result intent. onCreate injects dependencies, reads the provider from the "type" extra and
 * starts the provider login, finishing at once if the extra is missing. Activity results are
 * passed to the login manager, and the provider's answer arrives through the AuthCallback methods.
 * On success the provider token is exchanged through loginHelper. The caller then reads
 * "login_result", "type", "token" and "extra" from the result.
 */
package com.zenmeza.beautytouch.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenmeza.common.ui.login.LoginHelper
import com.zenmeza.period.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login_delegate.*
import unnamed.ActivityComponent
import unnamed.ActivityHolder
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.SocialAuth
import unnamed.SocialLoginManager
import unnamed.UserHelper
import unnamed.setGoneState

class LoginDelegateActivity : BaseActivity(), SocialAuth.AuthCallback {
    companion object {
        /**
         * The provider is stored as a Serializable extra under "type", and onCreate reads it back
         * with the same key.
         */
        fun createIntent(context: Context, type: SocialAuth.AuthProvider): Intent {
            val intent = Intent(context, LoginDelegateActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }

    @Inject
    lateinit var loginHelper: LoginHelper
    @Inject
    lateinit var authFactory: SocialLoginManager
    @Inject
    lateinit var userHelper: UserHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_delegate)
        // Injection has to run before authFactory is used below, because reading a lateinit field
        // earlier throws.
        ActivityComponent
            .builder()
            .appComponent(AppComponentHolder.getComponent())
            .activityHolder(ActivityHolder(this))
            .build()
            .injectLoginDelegateActivity(this)
        val type = intent.getSerializableExtra("type") as? SocialAuth.AuthProvider
        progressBar.setGoneState { type == SocialAuth.AuthProvider.Facebook }
        if (type != null) {
            authFactory.login(type, this@LoginDelegateActivity)
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on so the login manager can handle the provider's
        // response.
        authFactory.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccess(type: SocialAuth.AuthProvider, token: String, extra: String?) {
        progressBar.visibility = View.VISIBLE
        // A null extra is sent to the backend as an empty string.
        loginHelper.login(type, token, extra ?: "",
            { userInfo ->
                userHelper.saveUserInfo(userInfo)
                finishWithResult("success", type)
            },
            { code, _, _, _ ->
                if (code == 12) {
                    finishWithResult("already_bind", type, token, extra)
                } else {
                    finishWithResult("failed", type)
                }
            })
    }

    override fun onCancel(type: SocialAuth.AuthProvider) {
        progressBar.visibility = View.VISIBLE
        // A cancel returns RESULT_CANCELED with no data, which LoginFlow turns into Canceled.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onError(type: SocialAuth.AuthProvider, error: String?) {
        progressBar.visibility = View.VISIBLE
        finishWithResult("auth_failed", type)
    }

    private fun finishWithResult(
        result: String,
        type: SocialAuth.AuthProvider,
        token: String? = null,
        extra: String? = null
    ) {
        val intent = Intent()
        intent.putExtra("login_result", result)
        intent.putExtra("type", type)
        intent.putExtra("token", token)
        intent.putExtra("extra", extra)
        // Every outcome, failures included, uses RESULT_OK, so only the "login_result" string
        // tells them apart.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
