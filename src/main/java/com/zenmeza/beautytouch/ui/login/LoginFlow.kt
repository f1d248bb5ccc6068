/*
 * Starts LoginDelegateActivity from a fragment and turns its result intent into a LoginResult plus
 * provider, token and extra for a registered callback. The host has to call setResultCallback and
 * pass its onActivityResult to handleActivityResult. Otherwise results are never delivered.
 */
package com.zenmeza.beautytouch.ui.login

import android.app.Activity
import android.content.Intent
import unnamed.BaseFragment
import unnamed.SocialAuth.AuthProvider

class LoginFlow {
    companion object {
        internal const val REQUEST_CODE = 101
    }

    private var resultCallback: ((LoginResult, AuthProvider?, String?, String?) -> Unit)? = null

    fun setResultCallback(callback: ((LoginResult, AuthProvider?, String?, String?) -> Unit)?) {
        resultCallback = callback
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_CODE (101) is handled, and results for any other request code are ignored.
        when (requestCode) {
            REQUEST_CODE -> {
                // A cancel reports Canceled with null provider, token and extra.
                if (resultCode == Activity.RESULT_CANCELED) {
                    resultCallback?.invoke(LoginResult.Canceled, null, null, null)
                } else {
                    val loginResult = data?.getStringExtra("login_result")
                    val type = data?.getSerializableExtra("type") as? AuthProvider
                    val token = data?.getStringExtra("token")
                    val extra = data?.getStringExtra("extra")
                    when (loginResult) {
                        "success" ->
                            resultCallback?.invoke(LoginResult.Success, type, token, extra)
                        "auth_failed" ->
                            resultCallback?.invoke(LoginResult.AuthFailed, type, token, extra)
                        "already_bind" ->
                            resultCallback?.invoke(LoginResult.AlreadyBind, type, token, extra)
                        else -> {
                            // Any unknown or missing "login_result", including a null data intent,
                            // is reported as Failed.
                            resultCallback?.invoke(LoginResult.Failed, type, token, extra)
                        }
                    }
                }
            }
        }
    }

    fun startLogin(fragment: BaseFragment, type: AuthProvider) {
        // If the fragment has no context, no activity is started and the callback never fires.
        fragment.context?.let {
            val loginIntent = LoginDelegateActivity.createIntent(it, type)
            fragment.startActivityForResult(loginIntent, REQUEST_CODE)
        }
    }
}
