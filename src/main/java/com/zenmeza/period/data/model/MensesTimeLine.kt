/*
 * Holds one period's first and last day, with a builder for Java callers that lets the end date
 * stay null but refuses to build without a start date.
 */
package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/** One period as the server stores it: first and last day (the last may be missing). */
class MensesTimeLine(
        @SerializedName("start_date")
        val startDate: LocalDate,
        @SerializedName("end_date")
        val endDate: LocalDate?
) {
    class Builder {
        private var startDate: LocalDate? = null
        private var endDate: LocalDate? = null

        fun startDate(startDate: LocalDate) = apply { this.startDate = startDate }

        fun endDate(endDate: LocalDate?) = apply { this.endDate = endDate }

        /**
         * Throws IllegalStateException when startDate() was never called, because the class needs
         * a non-null start.
         */
        fun build() = MensesTimeLine(startDate ?: throw IllegalStateException("startDate is not set"), endDate)
    }

    override fun toString() = "MensesTimeLine(startDate=$startDate, endDate=$endDate)"

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
