/*
 * Builds and shows an alert dialog with a wheel of day choices stacked above a 24-hour time
 * picker. Both start from the values passed to create. OK reads both pickers back and passes the
 * time and the chosen entry of days to the listener; cancel closes the dialog without a call. The
 * listener is read only when OK is tapped, so it must be set before then, and with none set the
 * pick is dropped. Each call to show builds fresh pickers, so nothing picked in one dialog carries
 * into the next.
 */
package com.zenmeza.period.ui.widget

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TimePicker
import org.threeten.bp.LocalTime

/**
 * Picks a reminder's day (one of days) and time of day; OK hands both to the listener.
 */
class ReminderDialog private constructor(
    private val activity: Activity,
    private val time: LocalTime,
    private val selectedDay: ReminderDayParam,
    private val days: List<ReminderDayParam>
) {

    interface ReminderDialogListener {
        fun onConfirm(pickedTime: LocalTime?, daysBefore: ReminderDayParam?)
    }

    private var listener: ReminderDialogListener? = null

    fun setListener(listener: ReminderDialogListener?) {
        this.listener = listener
    }

    fun show() {
        val dayPicker = NumberPicker(activity).apply {
            minValue = 0
            // With an empty days list the wheel still has the single value 0 and no labels, and OK
            // then reports a null day because getOrNull finds no entry at index 0.
            maxValue = (days.size - 1).coerceAtLeast(0)
            displayedValues = if (days.isEmpty()) null else days.map { it.title }.toTypedArray()
            // A selectedDay that is not in days gives indexOf -1, which is clamped to 0, so the
            // wheel starts on the first entry.
            value = days.indexOf(selectedDay).coerceAtLeast(0)
            wrapSelectorWheel = false
        }
        val timePicker = TimePicker(activity).apply {
            setIs24HourView(true)
            // The deprecated hour and minute accessors take 24-hour values, so 21:30 sets hour 21
            // and minute 30.
            @Suppress("DEPRECATION")
            currentHour = time.hour
            @Suppress("DEPRECATION")
            currentMinute = time.minute
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(dayPicker)
            addView(timePicker)
        }
        AlertDialog.Builder(activity)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                @Suppress("DEPRECATION")
                val picked = LocalTime.of(timePicker.currentHour, timePicker.currentMinute)
                // getOrNull turns an out-of-range wheel value into a null day instead of throwing,
                // and ?. skips the call when no listener is set.
                listener?.onConfirm(picked, days.getOrNull(dayPicker.value))
            }
            .show()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity?, time: LocalTime, selectedDay: ReminderDayParam, days: List<ReminderDayParam>): ReminderDialog =
            ReminderDialog(activity ?: throw IllegalStateException("no activity"), time, selectedDay, days)
    }
}
