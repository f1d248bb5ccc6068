package com.zenmeza.period.ui.recordanalysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;
import com.zenmeza.period.ui.record.PieChartView;

import butterknife.internal.Utils;

/**
 * Assigns the eleven required views of RecordAnalysisOneView by id. Each lookup fails with a
 * message naming the field if the view is missing or of another type, so the layout must contain
 * all eleven ids. Click listeners are set in bindItem, not here, so unbind only nulls fields.
 */
public class RecordAnalysisOneView_ViewBinding implements Unbinder {
    private RecordAnalysisOneView target;

    public RecordAnalysisOneView_ViewBinding(RecordAnalysisOneView target, View source) {
        this.target = target;

        target.mTvRecordAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_title, "field 'mTvRecordAnalysisTitle'", TextView.class);
        target.mTvRecordAnalysisDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_desc, "field 'mTvRecordAnalysisDesc'", TextView.class);
        target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'mPieChartView'", PieChartView.class);
        target.mIvWaterCup = Utils.findRequiredViewAsType(source, R.id.iv_water_cup, "field 'mIvWaterCup'", ImageView.class);
        target.mTvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'mTvAnalysisTitle'", TextView.class);
        target.mTvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
        target.mTvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'mTvToRecord'", TextView.class);
        target.mTvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'mTvNoRecord'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mLlAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'mLlAnalysis'", LinearLayout.class);
        target.mLlAnalysisContent = Utils.findRequiredViewAsType(source, R.id.ll_analysis_content, "field 'mLlAnalysisContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecordAnalysisOneView target = this.target;
        // Single use: target is cleared before the fields, and a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, bindItem on the view would throw NullPointerException, because these
        // fields are null.
        target.mTvRecordAnalysisTitle = null;
        target.mTvRecordAnalysisDesc = null;
        target.mPieChartView = null;
        target.mIvWaterCup = null;
        target.mTvAnalysisTitle = null;
        target.mTvAnalysis = null;
        target.mTvToRecord = null;
        target.mTvNoRecord = null;
        target.mIvArrow = null;
        target.mLlAnalysis = null;
        target.mLlAnalysisContent = null;
    }
}
