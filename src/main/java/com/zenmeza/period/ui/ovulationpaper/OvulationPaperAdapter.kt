/*
 * Binds ovulation test paper records into rows that show the paper photo, the test time and a
 * status tag, on top of ItemAdapter, which passes the record and position into bindViewHolder.
 * Each row's delete button and status tag report clicks to an optional OnPaperActionListener,
 * along with the record and position from binding. A record with an empty status is rewritten to
 * stash before its tag is styled, so the listener receives the changed record.
 */
package com.zenmeza.period.ui.ovulationpaper

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import com.zenmeza.period.data.model.OvulationRecord
import com.zenmeza.period.ui.widget.recycle.AutoLoadAdapter
import com.zenmeza.period.ui.widget.recycle.ItemAdapter
import unnamed.DateFormatter
import unnamed.ResourceFormatter
import unnamed.load
import unnamed.toDate

class OvulationPaperAdapter(private val context: Context) : ItemAdapter<OvulationRecord, OvulationPaperAdapter.PaperViewHolder>() {

    /**
     * Stays null until setOnPaperActionListener is called; the safe calls make clicks before then
     * do nothing.
     */
    private var listener: OnPaperActionListener? = null

    fun setOnPaperActionListener(listener: OnPaperActionListener) {
        this.listener = listener
    }

    override fun createView(viewGroup: ViewGroup, type: Int): View {
        return LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ovulation_paper_layout, viewGroup, false)
    }

    override fun createViewHolder(itemView: View, type: Int): AutoLoadAdapter.BaseViewHolder {
        return PaperViewHolder(itemView)
    }

    override fun bindViewHolder(holder: PaperViewHolder, record: OvulationRecord?, position: Int) {
        // For a null record nothing in the row is updated, so a reused view keeps its earlier
        // content and click handlers.
        record ?: return
        // Requests the image at 312 wide by 40 high, a ratio of 7.8 to 1, with scale 312f passed
        // as given.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivOvulationPaper).load {
            url(record.imageUrl)
            width(312)
            height(40)
            scale(312f)
        }
        // If the date string does not parse, tvTime keeps whatever text it had before.
        record.date.toDate()?.let {
            val date = DateFormatter.formatTimeWithPattern(ResourceFormatter.getStringRes(R.string.str_paper_date_time_pattern), it.time)
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = date
        }
        // Records without a status are treated as stashed
        if (TextUtils.isEmpty(record.status)) {
            // This changes the record object itself, not just what is shown, so the record still
            // has status stash after binding and in listener callbacks.
            record.status = "stash"
        }
        record.status?.let {
            holder.itemView.findViewById<TextView>(R.id.tvMart).apply {
                // The four test results share one background and text colour and differ only in
                // label. Stash alone gets its own background and colour resource.
                when (it) {
                    "invalid" -> {
                        setBackgroundResource(R.drawable.bg_ovulation_negative)
                        setTextColor(ContextCompat.getColor(this@OvulationPaperAdapter.context, R.color.colorUwinPurery))
                        setText(R.string.str_ovulation_state_invalid)
                    }
                    "positive" -> {
                        setBackgroundResource(R.drawable.bg_ovulation_negative)
                        setTextColor(ContextCompat.getColor(this@OvulationPaperAdapter.context, R.color.colorUwinPurery))
                        setText(R.string.str_ovulation_state_positive)
                    }
                    "negative" -> {
                        setBackgroundResource(R.drawable.bg_ovulation_negative)
                        setTextColor(ContextCompat.getColor(this@OvulationPaperAdapter.context, R.color.colorUwinPurery))
                        setText(R.string.str_ovulation_state_negative)
                    }
                    "strong_positive" -> {
                        setBackgroundResource(R.drawable.bg_ovulation_negative)
                        setTextColor(ContextCompat.getColor(this@OvulationPaperAdapter.context, R.color.colorUwinPurery))
                        setText(R.string.str_ovulation_state_strong_positive)
                    }
                    "stash" -> {
                        setBackgroundResource(R.drawable.bg_ovulation_stash)
                        setTextColor(ContextCompat.getColor(this@OvulationPaperAdapter.context, R.color.colorUwinMagenta))
                        setText(R.string.str_ovulation_state_stash)
                    }
                }
            }
        }
        // The position given to the listener is the one captured when the row was bound, not
        // looked up at click time.
        holder.itemView.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            listener?.onDelete(record, position)
        }
        holder.itemView.findViewById<TextView>(R.id.tvMart).setOnClickListener {
            listener?.onMartClick(record, position)
        }
    }

    /**
     * Both callbacks receive the bound record and its bind-time position; onDelete fires from
     * tvDelete and onMartClick from the tvMart tag.
     */
    interface OnPaperActionListener {
        fun onDelete(record: OvulationRecord, position: Int)
        fun onMartClick(record: OvulationRecord, position: Int)
    }

    class PaperViewHolder(itemView: View) : AutoLoadAdapter.BaseViewHolder(itemView)
}
