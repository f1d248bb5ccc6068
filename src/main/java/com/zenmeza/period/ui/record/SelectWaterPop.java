/*
 * Shows a dialog for picking a water amount between 0 and 2 in steps of 0.25, starting from the
 * value passed to newInstance through its argument Bundle. The add and reduce buttons change the
 * shared waterValue field, play a cup animation, and call refreshUi. refreshUi clamps the value,
 * then updates the progress bar, the button states and both labels from it. Cancel and confirm
 * report to the optional callback and close the dialog, and confirm hands over the clamped value.
 */
package com.zenmeza.period.ui.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.widget.BaseDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.CrashReporter;
import unnamed.Logger;
import unnamed.ResourceFormatter;

public class SelectWaterPop extends BaseDialog {

    @BindView(R.id.iv_add_water)
    ImageView mIvAddWater;
    @BindView(R.id.iv_reduce_water)
    ImageView mIvReduceWater;
    @BindView(R.id.iv_water_cup)
    ImageView mIvWaterCup;
    @BindView(R.id.tv_cancel_select)
    TextView mTvCancelSelect;
    @BindView(R.id.tv_confirm_select)
    TextView mTvConfirmSelect;
    @BindView(R.id.tv_picked_value)
    TextView mTvPickedValue;
    @BindView(R.id.pb_water)
    ProgressBar mPbWater;
    @BindView(R.id.tv_water_cup)
    TextView mTvWaterCup;
    private RecordPickerDialog.Callback listener;
    private float waterValue;

    public static SelectWaterPop newInstance(Activity activity, float value) {
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads back.
        args.putFloat("water_value", value);
        return new SelectWaterPop(activity, args);
    }

    public void setListener(RecordPickerDialog.Callback listener) {
        this.listener = listener;
    }

    public SelectWaterPop(Activity activity, Bundle param) {
        super(activity, param);
    }

    @Override
    protected View onCreateView(Bundle param) {
        final View root = LayoutInflater.from(activity).inflate(R.layout.pop_select_water, null);
        ButterKnife.bind(this, root);

        // Bundle.getFloat returns 0 when the key is absent, so the dialog then opens with an empty
        // cup.
        this.waterValue = param.getFloat("water_value");

        // Runs before the listeners are attached, so a start value such as 3 is clamped to 2 and
        // the add button starts out disabled.
        refreshUi();

        mIvWaterCup.setImageResource(waterValue > 0 ? R.drawable.water_cup_full : R.drawable.water_cup_empty);
        mIvAddWater.setOnClickListener(this::onAddClicked);
        mIvReduceWater.setOnClickListener(this::onReduceClicked);
        mTvCancelSelect.setOnClickListener(this::onCancelClicked);
        mTvConfirmSelect.setOnClickListener(this::onConfirmClicked);
    
        return root;
    }

    private void onAddClicked(View v) {
        // Animation failures, such as the drawable not being an AnimationDrawable, are reported
        // and logged but do not stop the value change below.
        try {
            mIvWaterCup.setImageResource(R.drawable.water_cup_empty);
            AnimationDrawable add = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.water_progress_anim);
            mIvWaterCup.setBackground(add);
            add.start();
        } catch (Throwable e) {
            CrashReporter.report(e);
            Logger.logThrowable(e);
        }
        // A step past 2 is undone by the clamp in refreshUi; the add button is also disabled once
        // 2 is reached.
        waterValue += 0.25f;
        refreshUi();

        // After 300 ms the cup switches to full, since any amount reached by adding is above zero.
        mIvWaterCup.postDelayed(this::resetCupImage, 300);
    }

    private void resetCupImage() {
        mIvWaterCup.setImageResource(R.drawable.water_cup_full);
    }

    private void onReduceClicked(View v) {
        try {
            mIvWaterCup.setImageResource(R.drawable.water_cup_empty);
            AnimationDrawable add = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.water_progress_reduce_anim);
            mIvWaterCup.setBackground(add);
            add.start();
        } catch (Throwable e) {
            CrashReporter.report(e);
            Logger.logThrowable(e);
        }
        waterValue -= 0.25f;

        // The delayed task reads waterValue when it runs, after refreshUi below has already
        // clamped it, so stepping down from 0.25 to 0 shows the empty cup.
        mIvWaterCup.postDelayed(this::updateCupImage, 290);

        refreshUi();
    }

    private void updateCupImage() {
        mIvWaterCup.setImageResource(waterValue > 0 ? R.drawable.water_cup_full : R.drawable.water_cup_empty);
    }

    private void onCancelClicked(View v) {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    private void onConfirmClicked(View v) {
        // Sends the value already clamped by refreshUi; without a listener the choice is dropped
        // and the dialog just closes.
        if (listener != null) listener.onConfirm(waterValue);
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void refreshUi() {
        // Clamping happens here rather than in the click handlers, so every path that changes the
        // value must call this method before the value is shown or sent.
        if (waterValue > 2f) waterValue = 2f;
        if (waterValue < 0f) waterValue = 0f;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Progress is the value times 50, so 2 maps to 100 and each 0.25 step adds 12.5, which
            // the int cast truncates: 0.25 gives 12 and 0.75 gives 37.
            mPbWater.setProgress((int) (waterValue * 50), true);
        } else {
            mPbWater.setProgress((int) (waterValue * 50));
        }

        mIvAddWater.setEnabled(waterValue < 2f);
        mIvReduceWater.setEnabled(waterValue > 0f);

        mTvPickedValue.setText(ResourceFormatter.getFormattedString(R.string.picked_water_value, formatValue(waterValue)));
        // Shows the number of 0.25 steps, for example "X5" for 1.25.
        mTvWaterCup.setText("X" + ((int) (waterValue / 0.25f)));
    }

    private String formatValue(float value) {
        Locale locale = App.getApp().getLocale();
        // Uses the app's locale for its symbols, so 0.5 becomes "0.50", or "0,50" where that
        // locale's decimal separator is a comma.
        return new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(locale)).format(value);
    }

}
