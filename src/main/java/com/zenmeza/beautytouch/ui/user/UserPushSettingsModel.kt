package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.zenmeza.period.data.model.PushSettings

/** The push settings PushSettingsFragment shows and uploads. */
class UserPushSettingsModel : ViewModel() {
    val pushSettings = MutableLiveData<PushSettings>()
}
