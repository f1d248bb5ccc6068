package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** Reply of PeriodApi.getAdvertisesList: the splash ads. */
class AdvertiseList(
        @SerializedName("list")
        val list: List<SplashAd>? = null
)
