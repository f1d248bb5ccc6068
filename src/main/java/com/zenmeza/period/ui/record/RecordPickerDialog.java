/*
 * Shows a numeric picker dialog described by a RecordItem. newInstance parcels the item under the
 * key "params"; onCreateView reads it back, fills the title, subtitle and optional note,
 * configures the HorizontalPickerView and picks a colour scheme by the item's type. Two picker
 * value streams keep the value text current on the main thread. Cancel and confirm both dismiss
 * the dialog, first telling the optional Callback, with confirm passing the picker's last value
 * clamped to the item's range.
 */
package com.zenmeza.period.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.ui.widget.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResourceFormatter;
import io.reactivex.schedulers.Schedulers;

public class RecordPickerDialog extends BaseDialog {

    private Callback callback;

    public static RecordPickerDialog newInstance(Activity context, RecordItem recordItem) {
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads; otherwise params comes back null.
        args.putParcelable("params", recordItem);
        return new RecordPickerDialog(context, args);
    }

    public RecordPickerDialog(Activity context, Bundle args) {
        super(context, args);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected View onCreateView(Bundle args) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.dialog_period_picker, null, false);

        // Null when no item was stored; the texts, picker config and colours below are then
        // skipped and the layout defaults stay.
        RecordItem params = args.getParcelable("params");
        HorizontalPickerView picker = layout.findViewById(R.id.hp_picker);
        TextView bleedingTv = layout.findViewById(R.id.tv_title);
        TextView reminderTv = layout.findViewById(R.id.tv_note);
        TextView periodTv = layout.findViewById(R.id.tv_period);
        TextView valueTv = layout.findViewById(R.id.tv_value);
        TextView cancelTv = layout.findViewById(R.id.tv_cancel);
        TextView confirmTv = layout.findViewById(R.id.tv_confirm);

        if (params != null) {
            periodTv.setText(params.title());
            bleedingTv.setText(params.subtitle());

            // GONE rather than INVISIBLE, so an empty or null note takes no room.
            if (!TextUtils.isEmpty(params.note())) {
                reminderTv.setVisibility(View.VISIBLE);
                reminderTv.setText(params.note());
            } else {
                reminderTv.setVisibility(View.GONE);
            }
            // Shows the default before the picker emits any value.
            valueTv.setText(ResourceFormatter.formatFloat(params.defaultValue()));
            picker.setConfig(
                    params.minValue(),
                    params.segmentCount(),
                    params.stepSize(),
                    params.ticksPerStep(),
                    params.decimals(),
                    params.type());
            picker.setDefaultValue(params.defaultValue());
            // Only types 1 to 5 restyle the buttons and title; types 3 and 4 also swap the cancel
            // text, and any other type keeps the layout's styles.
            if(params.type() == 1) {
                cancelTv.setBackgroundResource(R.drawable.bg_rec_sp_pt);
                confirmTv.setBackgroundResource(R.drawable.bg_rec_sp_pt);
                periodTv.setBackgroundResource(R.color.color_record_symptom_period);
            } else if(params.type() == 2) {
                cancelTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                confirmTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                periodTv.setBackgroundResource(R.color.color_sp_f);
            } else if(params.type() == 3) {
                cancelTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                confirmTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                periodTv.setBackgroundResource(R.color.color_sp_f);
                cancelTv.setText(R.string.rec_sp3_cancel_m);
            } else if(params.type() == 4) {
                cancelTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                confirmTv.setBackgroundResource(R.drawable.bg_rec_sp_fe);
                periodTv.setBackgroundResource(R.color.color_sp_f);
                cancelTv.setText(R.string.rec_sp3_cancel_m);
            } else if(params.type() == 5) {
                cancelTv.setBackgroundResource(R.drawable.bg_rec_sp_m);
                confirmTv.setBackgroundResource(R.drawable.bg_rec_sp_m);
                periodTv.setBackgroundResource(R.color.color_sp_m);
            }
        }

        // 更新数字显示
        picker
                .getValueObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> bindValueText(valueTv, value));
        // Both streams format the same way into the same text view; subscribeOn moves the
        // subscription work to an io thread while observeOn brings each value back to the main
        // thread, which setText needs.
        picker
                .getValueChangeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> bindChangedText(valueTv, value));

        cancelTv.setOnClickListener(v -> onCancelClicked(v));
        // params is captured here so the confirm click can clamp against the same item's range.
        confirmTv.setOnClickListener(v -> onConfirmClicked(picker, params, v));

        return layout;
    }

    private static void bindValueText(TextView tv, Float value) throws Exception {
        tv.setText(ResourceFormatter.formatFloat(value));
    }

    private static void bindChangedText(TextView tv, Float value) throws Exception {
        tv.setText(ResourceFormatter.formatFloat(value));
    }

    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onCancel();
        }

        // Dismisses even when no callback is set.
        dismiss();
    }

    private void onConfirmClicked(HorizontalPickerView picker, RecordItem params, View v) {
        if (callback != null) {
            // Clamps to [minValue, minValue + stepSize × ticksPerStep × segmentCount]; with
            // minValue 35, stepSize 0.1, ticksPerStep 10 and segmentCount 5 the range is 35 to 40,
            // so 41.2 becomes 40 and 34 becomes 35.
            float value =
                    Math.min(
                            Math.max(picker.getLastValue(), params.minValue()),
                            params.minValue() + params.stepSize() * params.ticksPerStep() * params.segmentCount());
            callback.onConfirm(value);
        }

        dismiss();
    }

    /**
     * Both methods run before the dialog dismisses itself.
     */
    public interface Callback {
        void onCancel();

        void onConfirm(float value);
    }
}
