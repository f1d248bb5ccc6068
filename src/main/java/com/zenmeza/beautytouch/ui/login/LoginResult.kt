package com.zenmeza.beautytouch.ui.login

/**
 * How a social sign-in through LoginDelegateActivity ended (LoginFlow reads its "login_result").
 */
enum class LoginResult {
    Success,
    Canceled,
    AuthFailed,
    AlreadyBind,
    Failed
}
