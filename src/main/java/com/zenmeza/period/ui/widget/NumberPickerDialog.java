/*
 * Builds an alert dialog around a NumberPicker each time show() runs. The range, start value and
 * cancelability are fixed at creation. The callback, background colour and button icons are set
 * afterwards and read only inside show(), so those setters must come before it. OK hands the
 * wheel's value to the callback, and cancel just closes.
 */
package com.zenmeza.period.ui.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

/**
 * Picks a whole number between min and max (both included) on a wheel; the callback gets the
 * number on confirm. A start value outside the range starts at the nearer end.
 */
public class NumberPickerDialog {

    public interface Callback {
        void onSelected(int value);
    }

    private final Activity activity;
    private final int min;
    private final int max;
    private final int value;
    private final boolean cancelable;
    private Callback callback;
    private int headerColorRes;
    private int positiveIconRes;
    private int negativeIconRes;

    private NumberPickerDialog(Activity activity, int min, int max, int value, boolean cancelable) {
        this.activity = activity;
        this.min = min;
        this.max = max;
        this.value = value;
        this.cancelable = cancelable;
    }

    public static NumberPickerDialog newInstance(Activity activity, int min, int max, int value, boolean cancelable) {
        return new NumberPickerDialog(activity, min, max, value, cancelable);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Colour resource the number wheel is shown on. */
    public void setHeaderColor(int colorRes) {
        this.headerColorRes = colorRes;
    }

    public void setPositiveButtonIcon(int drawableRes) {
        this.positiveIconRes = drawableRes;
    }

    public void setNegativeButtonIcon(int drawableRes) {
        this.negativeIconRes = drawableRes;
    }

    public void show() {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Example: with min 1 and max 10, a value of 15 starts at 10 and a value of -3 starts at
        // 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // With wrapping off, scrolling stops at min and max instead of cycling.
        picker.setWrapSelectorWheel(false);
        // Zero means "not set" here and for both icon fields, so no resource is looked up.
        if (headerColorRes != 0) {
            picker.setBackgroundColor(ContextCompat.getColor(activity, headerColorRes));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The callback field is read at click time, so a callback set after show() but
                    // before the tap is still used.
                    if (callback != null) {
                        callback.onSelected(picker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (positiveIconRes != 0) {
            builder.setPositiveButtonIcon(ContextCompat.getDrawable(activity, positiveIconRes));
        }
        if (negativeIconRes != 0) {
            builder.setNegativeButtonIcon(ContextCompat.getDrawable(activity, negativeIconRes));
        }
        builder.show();
    }
}
