/*
 * Wraps two dialogs as Observables: a yes/no confirmation that emits a Boolean, and a test-result
 * picker that emits the chosen result string. Observable.create runs its lambda once per
 * subscriber, so each subscription builds and shows its own dialog on the subscribing thread.
 * Every exit path emits one value and then completes. In the picker, the four radio buttons are
 * kept mutually exclusive by listeners that share one array. Each selection calls updateSelection,
 * which redraws the sample image and the coloured title plus description.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import io.reactivex.Observable;
import unnamed.AndroidUtils;
import unnamed.CrashReporter;
import unnamed.DialogBuilderUtils;
import unnamed.Logger;
import io.reactivex.ObservableEmitter;
import unnamed.ResourceFormatter;

/**
 * Dialogs wrapped as Observable. Each delivers one value through the emitter and then
 * completes.
 */
public class OvulationDialogs {

    /**
     * Nothing is shown until subscription, and subscribing twice shows two separate dialogs.
     */
    public static Observable<Boolean> confirm(final Context context) {
        return Observable.create(emitter -> showConfirmDialog(context, emitter));
    }

    private static void showConfirmDialog(Context context, ObservableEmitter<Boolean> emitter)
            throws Exception {
        try {
            DialogBuilderUtils.createAlertDialogBuilder(context)
                    .setMessage(2131755216)
                    .setOnCancelListener(dialog -> onCancelClick(emitter, dialog, DialogInterface.BUTTON_NEGATIVE))
                    .setNegativeButton(2131755117, (dialog, which) -> onCancelClick(emitter, dialog, which))
                    .setPositiveButton(2131755186,
                            (dialog, which) -> onConfirmClick(emitter, dialog, which)).show();
        } catch (Exception e) {
            // A failure to build or show the dialog is logged and turned into false plus
            // completion, so subscribers never receive onError from this path.
            CrashReporter.logException(e);
            Logger.logThrowable(e);
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    /**
     * The dialog and which arguments are ignored, so cancel and the negative button both emit
     * false.
     */
    private static void onCancelClick(ObservableEmitter<Boolean> emitter, DialogInterface dialog, int which) {
        emitter.onNext(false);
        emitter.onComplete();
    }

    private static void onConfirmClick(ObservableEmitter<Boolean> emitter, DialogInterface dialog, int which) {
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * The window-token check runs when this method is called, not on subscribe. A null token or an
     * exception yields an Observable that emits "" and completes without showing anything, so ""
     * means skipped or not shown.
     */
    public static Observable<String> selectTestResult(final Context context,
                                                         final String testResult) {
        try {
            if (AndroidUtils.getWindowToken(context) == null) {
                return Observable.create(emitter -> emitNoResult(emitter));
            }
            return Observable.create(emitter -> showResultPicker(context, testResult, emitter));
        } catch (Exception e) {
            CrashReporter.logException(e);
            Logger.logThrowable(e);
            return Observable.create(emitter -> emitNoResultOnError(emitter));
        }
    }

    /**
     * Cancelling and outside taps are turned off below, so only the skip and confirm buttons end
     * this dialog and reach the emitter.
     */
    private static void showResultPicker(Context context, String testResult, ObservableEmitter<String> emitter)
            throws Exception {
        View content = LayoutInflater.from(context).inflate(2131427420,
                null, false);
        AlertDialog dialog = DialogBuilderUtils.createAlertDialogBuilder(context)
                .setView(content)
                .create();
        AppCompatRadioButton radioNegative = content.findViewById(R.id.radio_negative);
        AppCompatRadioButton radioPositive = content.findViewById(R.id.radio_positive);
        AppCompatRadioButton radioStrongPositive = content.findViewById(R.id.radio_strong_positive);
        AppCompatRadioButton radioInvalid = content.findViewById(R.id.radio_invalid);
        ImageView ivResult = content.findViewById(R.id.iv_analyze_test_result);
        TextView tvResult = content.findViewById(R.id.tv_test_result_tip);
        // Each tag is the string that updateSelection switches on and onConfirmSelection emits, so
        // a button's tag is its result value.
        radioInvalid.setTag("invalid");
        radioPositive.setTag("positive");
        radioStrongPositive.setTag("strong_positive");
        radioNegative.setTag("negative");
        // The buttons go in as negative, positive, strong positive, invalid. applyRadioChange
        // depends on this order when it passes array entries 0 to 3 back into updateSelection.
        bindRadioButtons(ivResult, tvResult, radioNegative, radioPositive, radioStrongPositive, radioInvalid);
        // testResult must not be null, because a switch on a null String throws. An unknown value
        // such as "" falls to the default case and pre-selects negative.
        updateSelection(testResult, radioNegative, radioPositive, radioStrongPositive, radioInvalid, ivResult, tvResult);
        // skip
        content.findViewById(R.id.btn_skip).setOnClickListener(v -> onSkipClick(dialog, emitter, v));
        // confirm
        content.findViewById(R.id.btn_confirm)
                .setOnClickListener(v -> onConfirmSelection(radioNegative, radioPositive, radioStrongPositive,
                        radioInvalid, dialog, emitter, v));

        // With both disabled, the dialog cannot close without emitting through skip or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(2131099871);
        }
        dialog.show();
    }

    /**
     * Skip emits "", the same value as the not-shown paths, so callers cannot tell these cases
     * apart.
     */
    private static void onSkipClick(AlertDialog dialog, ObservableEmitter<String> emitter, View v) {
        dialog.dismiss();
        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * The buttons are checked in a fixed order and the first checked button's tag is emitted.
     * Because the listeners keep only one checked, the order only matters if several were checked
     * at once.
     */
    private static void onConfirmSelection(AppCompatRadioButton radioNegative, AppCompatRadioButton radioPositive, AppCompatRadioButton radioStrongPositive, AppCompatRadioButton radioInvalid, AlertDialog dialog, ObservableEmitter<String> emitter, View v) {
        String selectedResult = null;
        if (radioNegative.isChecked()) {
            selectedResult = (String) radioNegative.getTag();
        } else if (radioPositive.isChecked()) {
            selectedResult = (String) radioPositive.getTag();
        } else if (radioStrongPositive.isChecked()) {
            selectedResult = (String) radioStrongPositive.getTag();
        } else if (radioInvalid.isChecked()) {
            selectedResult = (String) radioInvalid.getTag();
        }
        // The dialog is dismissed before emitting, so subscribers react after it is gone.
        dialog.dismiss();
        emitter.onNext(selectedResult);
        emitter.onComplete();
    }

    private static void emitNoResult(ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext("");
        emitter.onComplete();
    }

    private static void emitNoResultOnError(ObservableEmitter<String> emitter)
            throws Exception {
        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * Rebuilds tvResult from scratch: setText replaces any earlier text with the coloured title,
     * then append adds the description for the result. For example, "positive" checks
     * radioPositive, sets its image and shows the title followed by the positive description.
     */
    private static void updateSelection(String result,
                                        AppCompatRadioButton radioNegative,
                                        AppCompatRadioButton radioPositive,
                                        AppCompatRadioButton radioStrongPositive,
                                        AppCompatRadioButton radioInvalid,
                                        ImageView ivResult, TextView tvResult) {
        String resultTitle = ResourceFormatter.getStringRes(2131755746);
        SpannableString spannableResult = new SpannableString(resultTitle);
        // The span covers only the title's characters and is exclusive at both ends, so text
        // appended after it stays uncoloured.
        spannableResult.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(App.getApp(), 2131099711)),
                0, resultTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResult.setText(spannableResult);

        switch (result) {
            case "negative":
                radioNegative.setChecked(true);
                ivResult.setBackgroundResource(2131231080);
                tvResult.append(ResourceFormatter.getStringRes(2131755744));
                break;
            case "positive":
                radioPositive.setChecked(true);
                ivResult.setBackgroundResource(2131231081);
                tvResult.append(ResourceFormatter.getStringRes(2131755748));
                break;
            case "strong_positive":
                radioStrongPositive.setChecked(true);
                ivResult.setBackgroundResource(2131231082);
                tvResult.append(ResourceFormatter.getStringRes(2131755751));
                break;
            case "invalid":
                radioInvalid.setChecked(true);
                ivResult.setBackgroundResource(2131231079);
                tvResult.append(ResourceFormatter.getStringRes(2131755742));
                break;
            // Any unrecognised result, including "", shows the same state as "negative".
            default:
                radioNegative.setChecked(true);
                ivResult.setBackgroundResource(2131231080);
                tvResult.append(ResourceFormatter.getStringRes(2131755744));
                break;
        }
    }

    /**
     * Every button gets a listener over the same array, so whichever button becomes checked can
     * clear all the others.
     */
    private static void bindRadioButtons(ImageView ivResult, TextView tvResult,
                                         AppCompatRadioButton... radioButtons) {
        for (AppCompatRadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener((r, c) -> onRadioChanged(ivResult, tvResult,
                    radioButtons, r, c));
        }
    }

    private static void onRadioChanged(ImageView ivResult, TextView tvResult,
                                       AppCompatRadioButton[] radioButtons,
                                       CompoundButton buttonView, boolean isChecked) {
        applyRadioChange(ivResult, tvResult, radioButtons, buttonView, isChecked);
    }

    private static void applyRadioChange(ImageView ivResult, TextView tvResult,
                                         AppCompatRadioButton[] radioButtons,
                                         CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons below fires their listeners with false. Returning here
        // stops those calls from looping back or redrawing.
        if (!isChecked) {
            return;
        }
        // Example: checking positive sets negative, strong_positive and invalid to false, and each
        // of their listeners returns at once.
        for (int i = 0; i < radioButtons.length; ++i) {
            if (buttonView != radioButtons[i]) {
                radioButtons[i].setChecked(false);
            }
        }
        updateSelection((String) buttonView.getTag(), radioButtons[0], radioButtons[1],
                radioButtons[2], radioButtons[3], ivResult, tvResult);
    }

}
