package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** Reply of PeriodApi.getCalorieCalculate: the values record_calorie_calculation_setting got (no gender while none). */
class CalorieCalculationSet(
    val weight: Float = 0f,
    val height: Float = 0f,
    val gender: String? = null,
    @SerializedName("birth_year") val birthYear: Int = 0
)
