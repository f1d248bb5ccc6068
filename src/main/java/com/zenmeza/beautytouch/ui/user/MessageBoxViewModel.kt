package com.zenmeza.beautytouch.ui.user

import android.arch.lifecycle.ViewModel

/** The view model MessageBoxBinding holds for the message box's four cells. */
class MessageBoxViewModel : ViewModel()
