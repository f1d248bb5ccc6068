/*
 * Classifies a calendar day; painters choose marks and text colors from it.
 */
package com.zenmeza.period.ui.widget.calender

enum class DayType {
    Period,
    PredictionPeriod,
    PredictionOvulationDay,
    EasyPregnancy,
    SafetyPeriod,
    ;
}
