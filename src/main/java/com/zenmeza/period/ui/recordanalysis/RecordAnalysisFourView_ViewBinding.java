package com.zenmeza.period.ui.recordanalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import butterknife.internal.Utils;

/**
 * Assigns the four required views of RecordAnalysisFourView by id. A missing or mistyped view
 * fails here with the field name. No listeners are attached, so unbind only clears fields.
 */
public class RecordAnalysisFourView_ViewBinding implements Unbinder {
    private RecordAnalysisFourView target;

    public RecordAnalysisFourView_ViewBinding(RecordAnalysisFourView target, View source) {
        this.target = target;

        target.mTvRecordAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_title, "field 'mTvRecordAnalysisTitle'", TextView.class);
        target.mTvRecordAnalysisDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_desc, "field 'mTvRecordAnalysisDesc'", TextView.class);
        target.mFrgOvulationPaper = Utils.findRequiredViewAsType(source, R.id.frg_ovulation_paper, "field 'mFrgOvulationPaper'", FlowRadioGroup.class);
        target.mTvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'mTvNoRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordAnalysisFourView target = this.target;
        // Target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRecordAnalysisTitle = null;
        target.mTvRecordAnalysisDesc = null;
        target.mFrgOvulationPaper = null;
        target.mTvNoRecord = null;
    }
}
