/*
 * Wraps a 24-hour TimePickerDialog that opens at the given time and reports the picked hour and
 * minute to the listener as a LocalTime.
 */
package unnamed

import android.app.Activity
import android.app.TimePickerDialog
import org.threeten.bp.LocalTime

/**
 * Picks a time of day, starting at time; the chosen time goes to the OnTimeChangeListener.
 */
class TimeSelectDialog private constructor(private val activity: Activity, private val time: LocalTime) {

    interface OnTimeChangeListener {
        fun onTimeChanged(localTime: LocalTime?)
    }

    private var listener: OnTimeChangeListener? = null

    fun setOnTimeChangeListener(listener: OnTimeChangeListener?) {
        this.listener = listener
    }

    fun show() {
        // The listener is read when a time is picked, not at show(); if none is set then, the pick
        // is dropped.
        TimePickerDialog(activity, { _, hour, minute ->
            listener?.onTimeChanged(LocalTime.of(hour, minute))
        }, time.hour, time.minute, true).show()
    }

    companion object {
        /**
         * A null activity fails here, not later in show().
         */
        @JvmStatic
        fun create(activity: Activity?, time: LocalTime): TimeSelectDialog =
            TimeSelectDialog(activity ?: throw IllegalStateException("no activity"), time)
    }
}
