/*
 * Fills a RecyclerView with chart rows for ovulation records, one row per record, inflated from
 * R.layout.item_no_record. Records arrive through addItems, which appends to the private list and
 * refreshes the whole adapter. onCreateViewHolder and onBindViewHolder forward to the create and
 * bind helpers, and binding reads items by position with getOrNull. While the list is empty the
 * adapter reports emptyCount rows, each bound with null, so ChartViewHolder draws an empty bar and
 * hides its text views.
 */
package com.zenmeza.period.ui.ovulationpaper

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.period.R
import com.zenmeza.period.data.model.OvulationRecord
import unnamed.DateFormatter
import unnamed.ResourceFormatter
import unnamed.setVisibleState
import unnamed.toDate
import java.util.Locale

class OvulationChartAdapter(private val context: Context, private val emptyCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Appends rather than replaces, so passing the same list twice shows each record twice. The
     * full refresh is needed because the row count can switch from emptyCount to items.size.
     */
    fun addItems(items: List<OvulationRecord>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private val items = ArrayList<OvulationRecord>()

    fun bindChartViewHolder(holder: ChartViewHolder, position: Int) {
        // getOrNull returns null for placeholder positions while items is empty, so bind draws an
        // empty row instead of throwing.
        holder.bind(items.getOrNull(position))
    }

    fun createChartViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_no_record, parent, false)
        return ChartViewHolder(itemView)
    }

    // With no data, a fixed number of placeholder rows is shown
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            emptyCount
        } else {
            items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindChartViewHolder(holder as ChartViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChartViewHolder(parent, viewType)
    }

    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Maps the status to a bar level and a short label: negative gives 1, positive 2,
         * strong_positive 3, and invalid gives 0 with a label. A null status becomes no_record,
         * which matches no branch, so the bar stays at 0 and the label stays null.
         */
        fun bind(record: OvulationRecord?) {
            var status: String? = null
            var progress = 0

            record?.let {
                when (it.status ?: "no_record") {
                    "invalid" -> {
                        status = ResourceFormatter.getStringRes(R.string.str_ovulation_state_invalid_short)
                    }
                    "positive" -> {
                        progress = 2
                        status = ResourceFormatter.getStringRes(R.string.str_ovulation_state_positive)
                    }
                    "negative" -> {
                        progress = 1
                        status = ResourceFormatter.getStringRes(R.string.str_ovulation_state_negative)
                    }
                    "strong_positive" -> {
                        progress = 3
                        status = ResourceFormatter.getStringRes(R.string.str_ovulation_state_strong_positive_short)
                    }
                }
            }

            itemView.findViewById<OvulationChartItemView>(R.id.progressbar).setProgress(progress)
            // Text is written only for real records. If the date does not parse, time and date
            // stay null and both views are cleared.
            if (record != null) {
                var date: String? = null
                var time: String? = null
                record.date.toDate()?.let {
                    time = DateFormatter.formatTimeWithPatternLocale(ResourceFormatter.getStringRes(R.string.str_time_format_ovulation_chart), it.time, Locale.ENGLISH)
                    date = DateFormatter.formatTimeWithPatternLocale(ResourceFormatter.getStringRes(R.string.str_date_format_ovulation_chart), it.time, Locale.ENGLISH)
                }
                itemView.findViewById<TextView>(R.id.tvTime).text = time
                itemView.findViewById<TextView>(R.id.tvDate).text = date
                itemView.findViewById<TextView>(R.id.tvStatus).text = status
            }
            // Visibility is set on every bind, so a recycled row that showed a record hides its
            // old text when it is reused as a placeholder.
            itemView.findViewById<TextView>(R.id.tvTime).let { tvTime ->
                tvTime.setVisibleState { record != null }
            }
            itemView.findViewById<TextView>(R.id.tvDate).let { tvDate ->
                tvDate.setVisibleState { record != null }
            }
            itemView.findViewById<TextView>(R.id.tvStatus).let {
                it.setVisibleState { record != null }
            }
        }
    }
}
