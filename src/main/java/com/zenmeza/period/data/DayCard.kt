/*
 * Builds a read-only day card by running a builder lambda on a DayCardParam and copying its
 * fields, and maps calendar day types to localized titles.
 */
package com.zenmeza.period.data

import com.zenmeza.period.R
import unnamed.getStringRes
import com.zenmeza.period.ui.widget.calender.DayType

class DayCard(init: DayCardParam.() -> Unit) {
    private val cardParam = DayCardParam()
    val type: String
    val title: String
    val days: String
    val bottomTitle: String
    val hint: String?
    val key: String? = null
    val periodStatus : String?

    companion object{
        // The when has no else branch, so it must cover every DayType; each case returns a
        // resource string, e.g. DayType.Period gives calendar_info_type_of_day_period.
        fun dayTypeTitle(day : DayType) : String{
            return when(day){
                DayType.Period-> getStringRes(R.string.calendar_info_type_of_day_period)
                DayType.PredictionPeriod->getStringRes(R.string.calendar_info_type_of_day_predicted_period)
                DayType.PredictionOvulationDay->getStringRes(R.string.calendar_info_type_of_day_predicted_ovulation_day)
                DayType.EasyPregnancy->getStringRes(R.string.calendar_info_type_of_day_danger_zone_for_pregnancy)
                DayType.SafetyPeriod->getStringRes(R.string.calendar_info_type_of_day_safe_zone_for_prevention)
            }
        }
    }

    /**
     * cardParam.init() has to run before the copies, or the vals would take DayCardParam's empty
     * defaults instead of the lambda's values.
     */
    init {
        cardParam.init()
        type = cardParam.type
        title = cardParam.title
        days = cardParam.days
        bottomTitle = cardParam.bottomTitle
        hint = cardParam.hint
        periodStatus = cardParam.periodStatus
    }
}
