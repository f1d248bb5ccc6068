package com.zenmeza.period.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.base.App
import unnamed.BaseActivity
import unnamed.SocialAuth

/**
 * Binds the user's Facebook account again (PeriodPresenter offers it when the server says the
 * account was bound): a Facebook sign-in, then its user id goes to the server, and home stops
 * asking.
 */
class FaceBookRebindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(LoginDelegateActivity.createIntent(this, SocialAuth.AuthProvider.Facebook),
                    REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        val result = data?.getStringExtra("login_result")
        val facebookId = AccessToken.getCurrentAccessToken()?.userId
        if (resultCode != Activity.RESULT_OK || (result != "success" && result != "already_bind") || facebookId == null) {
            finish()
            return
        }
        val component = App.getApp().appComponent
        HttpRequests.request(component.getPeriodApi().updateFBId(facebookId), onSuccess = {
            component.getSettingsStore().setBoolean("facebook_need_rebind", false)
            finish()
        }, onError = { finish() })
    }

    companion object {
        private const val REQUEST_CODE = 102
    }
}
