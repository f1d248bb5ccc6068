package com.zenmeza.period.base

import android.app.Application

/** Named by the DI graph only (AppModule.provideBaseHelper, AppComponent.getAppConfig). */
class AppConfig(val application: Application)
