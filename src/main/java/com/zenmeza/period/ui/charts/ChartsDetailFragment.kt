package com.zenmeza.period.ui.charts

import com.zenmeza.period.R
import com.zenmeza.period.data.db.PeriodRecord

/**
 * The menses duration chart (reached from the record analysis): one bar per recorded period, its
 * length in days, oldest first.
 */
class ChartsDetailFragment : ChartsFragment() {

    override val titleRes: Int = R.string.charts_duration_title

    override fun chartValues(periods: List<PeriodRecord>): List<Pair<String, Int>> =
            periods.map { it.startDate.toString() to it.duration }

    companion object {
        @JvmStatic
        fun newInstance(): ChartsDetailFragment = ChartsDetailFragment()
    }
}
