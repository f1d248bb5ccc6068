package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** All periods of the user: the body of PeriodApi.syncAllPeriod and the content of its fetch. */
class MensesTimeLines(
        @SerializedName("lines")
        val lines: List<MensesTimeLine>?
) {
    class Builder {
        private var lines: List<MensesTimeLine>? = null

        fun lines(lines: List<MensesTimeLine>) = apply { this.lines = lines }

        fun build() = MensesTimeLines(lines)
    }

    override fun toString() = "MensesTimeLines(lines=$lines)"

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
