package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** Reply of PeriodApi.getMensesTimeLines. */
class MensesTimeLinesResponse(
        @SerializedName("time_lines")
        val timeLines: MensesTimeLines? = null
)
