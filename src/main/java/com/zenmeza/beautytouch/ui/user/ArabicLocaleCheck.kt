/*
 * Reports whether the app locale's language is Arabic, also callable as a function.
 */
package com.zenmeza.beautytouch.ui.user

import com.zenmeza.period.base.App

internal object ArabicLocaleCheck : () -> Boolean {

    override fun invoke(): Boolean = isArabic()

    fun isArabic(): Boolean = App.getApp().locale.language == "ar"
}
