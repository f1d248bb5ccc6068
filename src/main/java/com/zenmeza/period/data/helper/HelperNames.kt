package com.zenmeza.period.data.helper

/**
 * The names AppComponent gives the helper that AppComponentImpl builds through
 * PeriodHelperInjectorFactory: getPeriodHelper and getSyncHelper both hand out this one.
 */
typealias PeriodHelper = RemoteUserSettingHelper
typealias SyncHelper = RemoteUserSettingHelper
