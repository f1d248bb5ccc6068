/*
 * Draws a horizontal bar chart from the stored period records without a chart library: each bar is
 * a row of plain views whose layout weights set its length. Injection happens in onCreateView, so
 * periodManager is ready when onViewCreated sorts the periods by start date, turns them into
 * (label, days) pairs through chartValues and appends one row per pair. Subclasses change only
 * titleRes and chartValues, as ChartsDetailFragment does for durations.
 */
package com.zenmeza.period.ui.charts

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.db.PeriodRecord
import javax.inject.Inject
import org.threeten.bp.temporal.ChronoUnit
import unnamed.BaseFragment
import unnamed.PeriodCalendar
import unnamed.dpToPx

/**
 * The menses interval chart (reached from the record analysis): one bar per recorded cycle, the
 * days from a period's start to the next one's, oldest first.
 */
open class ChartsFragment : BaseFragment() {

    /**
     * Filled by the app component in onCreateView; as a lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var periodManager: PeriodCalendar

    open val titleRes: Int = R.string.charts_interval_title

    /** The bars: each period's start date with its value in days. */
    open fun chartValues(periods: List<PeriodRecord>): List<Pair<String, Int>> =
            periods.zipWithNext { period, next ->
                period.startDate.toString() to ChronoUnit.DAYS.between(period.startDate, next.startDate).toInt()
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.getApp().appComponent.inject(this)
        return inflater.inflate(R.layout.fragment_charts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.charts_title).setText(titleRes)
        // Sorting first makes the default pairs run forward in time: starts on days 1, 29 and 58
        // give bars of 28 and 29 days, labelled with the first two starts. One period or none
        // gives no pairs, so the empty view shows.
        val values = chartValues(periodManager.periods.sortedBy { it.startDate })
        view.findViewById<View>(R.id.charts_empty).visibility = if (values.isEmpty()) View.VISIBLE else View.GONE
        val rows = view.findViewById<LinearLayout>(R.id.charts_rows)
        // The largest value, at least 1, is the full bar length. With values 28 and 35, the 28 row
        // gets bar weight 28 and spacer weight 7, filling 28/35 of its bar area.
        val max = values.maxOfOrNull { it.second }?.coerceAtLeast(1) ?: 1
        for ((label, days) in values) {
            rows.addView(createRow(rows, label, days, max))
        }
    }

    private fun createRow(parent: ViewGroup, label: String, days: Int, max: Int): View {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, context.dpToPx(4f).toInt(), 0, context.dpToPx(4f).toInt())
        row.addView(TextView(context).apply { text = label },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f))
        val bar = LinearLayout(context)
        bar.addView(View(context).apply { setBackgroundColor(ContextCompat.getColor(context, R.color.charts_bar)) },
                LinearLayout.LayoutParams(0, context.dpToPx(12f).toInt(), days.coerceAtLeast(0).toFloat()))
        bar.addView(View(context).apply { setBackgroundColor(Color.TRANSPARENT) },
                LinearLayout.LayoutParams(0, context.dpToPx(12f).toInt(), (max - days).coerceAtLeast(0).toFloat()))
        // Label, bar area and number share the row in weights 2:3:1, so the bar area is half the
        // row width.
        row.addView(bar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f))
        row.addView(TextView(context).apply {
            text = days.toString()
            gravity = Gravity.END
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return row
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChartsFragment = ChartsFragment()
    }
}
