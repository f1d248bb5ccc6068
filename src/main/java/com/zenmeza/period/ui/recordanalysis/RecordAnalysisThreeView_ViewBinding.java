package com.zenmeza.period.ui.recordanalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

/**
 * Assigns the three required views of RecordAnalysisThreeView by id. The click listener is set in
 * bindCalorieData, so unbind only clears fields.
 */
public class RecordAnalysisThreeView_ViewBinding implements Unbinder {
    private RecordAnalysisThreeView target;

    public RecordAnalysisThreeView_ViewBinding(RecordAnalysisThreeView target, View source) {
        this.target = target;

        target.mTvNeedCalorie = Utils.findRequiredViewAsType(source, R.id.tv_need_calorie, "field 'mTvNeedCalorie'", TextView.class);
        target.mTvRecordAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_title, "field 'mTvRecordAnalysisTitle'", TextView.class);
        target.mTvCalorieRecord = Utils.findRequiredViewAsType(source, R.id.tv_calorie_record, "field 'mTvCalorieRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordAnalysisThreeView target = this.target;
        // Target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNeedCalorie = null;
        target.mTvRecordAnalysisTitle = null;
        target.mTvCalorieRecord = null;
    }
}
