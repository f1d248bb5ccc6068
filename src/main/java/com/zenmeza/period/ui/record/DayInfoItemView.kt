/*
 * Card that shows one date's cycle status. setDate stores the date and calls refreshView, which
 * reads the DailyRecord from the injected PeriodCalendar. refreshView treats pastPeriodIndex as
 * none, shows either the title and countdown or the no-record views, and picks the title text and
 * countdown format from the day kind. It also wires the edit button to log an event and post
 * EditPeriodEvent(null) on "event_edit_period". The button is shown only for today or later, with
 * a colour taken from the day type. Nothing is drawn until a date has been set.
 */
package com.zenmeza.period.ui.record

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.DailyRecord
import com.zenmeza.period.data.DailyRecord.DayKind
import com.zenmeza.period.ui.EditPeriodEvent
import com.zenmeza.period.ui.widget.calender.DayType
import javax.inject.Inject
import kotlinx.android.synthetic.main.vw_day_info_item.view.*
import unnamed.DateFormatter
import unnamed.DateProvider
import org.threeten.bp.LocalDate
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.PeriodCalendar
import unnamed.ResourceFormatter
import org.threeten.bp.temporal.ChronoUnit

class DayInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Injected only outside edit mode, so layout previews never get a calendar.
     */
    @Inject lateinit var mPeriodManager : PeriodCalendar

    /**
     * Null until setDate runs, and refreshView returns early while it is null.
     */
    private var date : LocalDate? = null

    init{
        if (!isInEditMode) {
            App.getApp().appComponent.inject(this)
        }
        View.inflate(context, R.layout.vw_day_info_item, this)
    }

    val getCardEditPeriodButton: View get() {
        return btnCardEditPeriod
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun isNoRecord(h: DailyRecord) : Boolean{
        var kind = h.dayKind

        // 大姨妈后推的时日不算是经期
        if(kind == DayKind.pastPeriodIndex)
            kind = DayKind.none

        return ((kind == DayKind.none)
                || (kind == DayKind.dataEmpty)
                || (kind == DayKind.dataError))
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun refreshView(){

        // Stops early so a view without a date keeps whatever it last showed.
        val tmpDate = date ?: return

        val h = mPeriodManager.dailyRecord(tmpDate)
        var kind = h.dayKind

        // 大姨妈后推的时日不算是经期
        if(kind == DayKind.pastPeriodIndex)
            kind = DayKind.none

        tvDate.text = ResourceFormatter.getFormattedString(R.string.calendar_fullDate, DateFormatter.instance.formatFullDate(tmpDate))
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.basic_theme_default))


        // Ovulation days show only this badge: the block below hides the title and the countdown
        // for them.
        tvOvulation.visibility = if(kind==DayKind.ovulationDay) View.VISIBLE else View.GONE

        var daysLeft = 0
        var noRecord = isNoRecord(h)
        // 记录为空时不显示标题
        if (noRecord || (kind == DayKind.ovulationDay)) {
             tvTitle.visibility = View.GONE
            tvDayCountDownValue.visibility = View.GONE
            daysLeft = 0
        } else {
            tvTitle.visibility = View.VISIBLE
            tvDayCountDownValue.visibility = View.VISIBLE
            daysLeft = h.daysLeft
        }

        if (noRecord) {
            // 没有数据的时候显示(c8)
            ivNoRecord.visibility = View.VISIBLE
            tvNoRecord.visibility = View.VISIBLE
            // Replaces the theme colour set above, so a date with no record is drawn grey.
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.grey_theme_c8))

        } else {
            ivNoRecord.visibility = View.GONE
            tvNoRecord.visibility =View.GONE
        }

        // The two countdown kinds use the calendar_days format, and the period index kinds use
        // calendar_day. The three no-record kinds only set the no-data text, and any other kind
        // leaves the title and countdown views untouched.
        when(kind) {
            DayKind.ovulationDayCountDown -> {
                tvTitle.setText(R.string.txt_dayDescribe_nextOvulationCountdown)
                setCountDownValue(R.string.calendar_days, daysLeft)
            }

            DayKind.nextMenstruationCountdown -> {
                tvTitle.setText(R.string.txt_dayDescribe_nextMenstruationCountdown)
                setCountDownValue(R.string.calendar_days, daysLeft)
            }

            DayKind.preAddedMenstruationIndex-> {
                tvTitle.setText(R.string.txt_dayDescribe_predictionPeriod)
                setCountDownValue(R.string.calendar_day, daysLeft)
            }

            DayKind.predictionMenstruationIndex -> {
                tvTitle.setText(R.string.txt_dayDescribe_predictionPeriod)
                setCountDownValue(R.string.calendar_day, daysLeft)
            }

            DayKind.pastPeriodIndex -> {
                tvTitle.setText(R.string.txt_dayDescribe_pastPeriod)
                setCountDownValue(R.string.calendar_day, daysLeft)
            }

            DayKind.menstruationDayIndex -> {
                tvTitle.setText(R.string.txt_dayDescribe_period)
                setCountDownValue(R.string.calendar_day, daysLeft)
            }

            DayKind.none -> {
                tvNoRecord.setText(R.string.record_nodata_title)
            }
            DayKind.dataEmpty -> {
                tvNoRecord.setText(R.string.record_nodata_title)
            }
            DayKind.dataError -> {
                tvNoRecord.setText(R.string.record_nodata_title)
            }
            else -> {}
        }


        // On menstruation and pre-added menstruation days the button reads "modify" and logs
        // edit_period_date. All other days log start_record_period. Both post the same
        // EditPeriodEvent(null).
        if ((kind == DayKind.menstruationDayIndex) || (kind == DayKind.preAddedMenstruationIndex)) {
            btnCardEditPeriod.setText(R.string.modify_next_period_btn)
            btnCardEditPeriod.setOnClickListener { v ->
                if ( btnCardEditPeriod.visibility == View.INVISIBLE ) {
                    return@setOnClickListener
                }

                EventTracker.logEvent(context, EventName.edit_period_date)
                RxBus.get().post("event_edit_period", EditPeriodEvent(null))
            }
        }else {
            btnCardEditPeriod.setText(R.string.btn_date_editPeriods)
            btnCardEditPeriod.setOnClickListener { v ->
                if ( btnCardEditPeriod.visibility == View.INVISIBLE ) {
                    return@setOnClickListener
                }

                EventTracker.logEvent(context, EventName.start_record_period)
                RxBus.get().post("event_edit_period", EditPeriodEvent(null))
            }
        }

        // until(today) is today minus the date. A date one day ahead gives -1, so the button is
        // visible. Yesterday gives 1, so it is INVISIBLE, which keeps the card's layout from
        // shifting.
        if ( tmpDate.until(DateProvider.today(), ChronoUnit.DAYS) <= 0 ) {
            btnCardEditPeriod.visibility = View.VISIBLE
            setStatusColor(btnCardEditPeriod, getPeriodTypeIndex(date))

        }else{
            btnCardEditPeriod.visibility = View.INVISIBLE
        }
    }

    /**
     * Formats the number into the resource string and enlarges its first occurrence to 46dp. If
     * the format text contains the same digits earlier, that earlier occurrence is the one
     * enlarged.
     */
    private fun setCountDownValue(formatRes : Int, value: Int) {
        val txtDayCount = value.toString()
        val text = ResourceFormatter.getFormattedString(formatRes, "" + txtDayCount)
        val ssb = SpannableString(text)

        val ddss = AbsoluteSizeSpan(46, true)
        val beginIndexDayCount = text.indexOf(txtDayCount)
        ssb.setSpan(ddss, beginIndexDayCount, beginIndexDayCount + txtDayCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvDayCountDownValue.text = ssb
    }

    private fun setStatusColor(tvStatus: TextView, typeIndex: Int) {
        // Filled background by default. Only the fallback branch swaps it for the outlined one.
        tvStatus.setBackgroundResource(R.drawable.btn_roundfill_opera68)

        // Indexes 1 and 2 are red, 3 orange, 4 green and 5 blue. Any other index, including 6,
        // gets the theme colour and an outlined background.
        when(typeIndex) {
            1 -> tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.button_font_normal_red))

            2 -> tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.button_font_normal_red))

            3 -> tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.button_font_orange))

            4 -> tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.button_font_normal_green))

            5 -> tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.button_font_normal_blue))

            else -> {
                tvStatus.setTextColor(ContextCompat.getColor(this.context, R.color.basic_theme_default))
                tvStatus.setBackgroundResource(R.drawable.btn_roundline_normal)
            }
        }

    }

    /**
     * DayType values are compared by identity and mapped to 1 through 5. A null date, a null type
     * or an unlisted type gives 6.
     */
    private fun getPeriodTypeIndex(dateTime: LocalDate?): Int {
        if (null == dateTime) {
            return 6
        }

        val type = mPeriodManager.dayType(dateTime)

        if(type != null) {
            if(type === DayType.Period) {
                return 1
            }else if(type === DayType.PredictionPeriod) {
                return 2
            }else if(type === DayType.EasyPregnancy) {
                return 3
            }else if(type === DayType.PredictionOvulationDay) {
                return 4
            }else if(type === DayType.SafetyPeriod) {
                return 5
            }
        }
        return 6 // Default
    }

    fun setDate(localDate: LocalDate) {
        this.date = localDate
        refreshView()
    }
}
