package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/** A predicted next period: its first day, its length and the cycle length, in days. */
class NextMensesBean(
        @SerializedName("start")
        val start: LocalDate?,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("cycle")
        val cycle: Int
)
