/*
 * Shows a list of texts as radio choices in an alert dialog, dismisses it on a tap and reports the
 * tapped text to the callback. newInstance fixes the list, the current value and whether the
 * dialog can be cancelled. The callback can be set at any time before a tap. Closing the dialog
 * without tapping an entry makes no call.
 */
package com.zenmeza.period.ui.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Picks one text out of a list; the callback gets the picked text. The entry equal to the current
 * value starts checked.
 */
public class SingleChoiceDialog {

    public interface Callback {
        void onSelected(String value);
    }

    private final Activity activity;
    private final ArrayList<String> options;
    private final String current;
    private final boolean cancelable;
    private Callback callback;

    private SingleChoiceDialog(Activity activity, ArrayList<String> options, String current, boolean cancelable) {
        this.activity = activity;
        this.options = options;
        this.current = current;
        this.cancelable = cancelable;
    }

    public static SingleChoiceDialog newInstance(Activity activity, ArrayList<String> options, String current,
            boolean cancelable) {
        return new SingleChoiceDialog(activity, options, current, cancelable);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        // toArray makes a new array, and the click handler indexes that array, so a later change
        // to options does not shift which text a tap reports.
        String[] items = options.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setSingleChoiceItems(items, options.indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSelected(items[which]);
                    }
                })
                .show();
    }
}
