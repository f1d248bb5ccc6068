package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** A run of daily tips, as fetched and as cached by PrayerStore. */
class DailyTipList(
        @SerializedName("items")
        var items: List<PrayerItem> = emptyList()
)
