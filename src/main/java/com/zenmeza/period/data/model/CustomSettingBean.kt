package com.zenmeza.period.data.model

/** Which optional record items the user shows; the names are the record item names. */
class CustomSettingBean(
        var ovulation_paper: Boolean = false,
        var blood_flow: Boolean = true,
        var temperature: Boolean = false,
        var sex_life: Boolean = false,
        var calorie: Boolean = false,
        var secretions: Boolean = false,
        var daily_note: Boolean = false
)
