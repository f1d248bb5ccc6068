package com.zenmeza.period.ui

import com.hwangjr.rxbus.RxBus
import unnamed.DeepLinkRouter

/**
 * The app's router: the shared hosts of DeepLinkRouter, with "home" opening what the link's type
 * names on the home screen ("home?type=drink_water" comes from the drink-water reminder).
 */
class AppDeepLinkRouter : DeepLinkRouter() {
    init {
        on("home") { _, uri ->
            if (uri.getQueryParameter("type") == "drink_water") {
                RxBus.get().post("event_drink_water_notification", DrinkWaterEvent())
            }
        }
    }
}
