/*
 * Mutable holder, defaulting to empty strings and nulls, that DayCard's init lambda fills in
 * before DayCard copies it.
 */
package com.zenmeza.period.data

data class DayCardParam(
        var type: String = "",
        var title: String = "",
        var days: String = "",
        var bottomTitle: String = "",
        var hint: String? = null,
        var key: String? = null,
        var periodStatus :String?= null
)
