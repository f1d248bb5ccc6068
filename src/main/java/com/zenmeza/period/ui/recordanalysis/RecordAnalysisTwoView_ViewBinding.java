/*
 * Connects the eleven annotated view fields of RecordAnalysisTwoView to views found by id under a
 * source view, and releases them again on unbind. The constructor does every lookup at once, and
 * unbind may run only once per binding.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import butterknife.internal.Utils;

public class RecordAnalysisTwoView_ViewBinding implements Unbinder {
  private RecordAnalysisTwoView target;

  /**
   * findRequiredViewAsType throws an exception that names the field when an id is missing or the
   * view has another type, so the layout must contain all eleven views.
   */
  public RecordAnalysisTwoView_ViewBinding(RecordAnalysisTwoView target, View source) {
    this.target = target;

    target.mTvRecordAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_title, "field 'mTvRecordAnalysisTitle'", TextView.class);
    target.mTvRecordAnalysisDesc = Utils.findRequiredViewAsType(source, R.id.tv_record_analysis_desc, "field 'mTvRecordAnalysisDesc'", TextView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mFrgRecord = Utils.findRequiredViewAsType(source, R.id.frg_record, "field 'mFrgRecord'", FlowRadioGroup.class);
    target.mLlAnalysisContent = Utils.findRequiredViewAsType(source, R.id.ll_analysis_content, "field 'mLlAnalysisContent'", LinearLayout.class);
    target.mEtAnalysisContent = Utils.findRequiredViewAsType(source, R.id.et_analysis_content, "field 'mEtAnalysisContent'", ExpandTextView.class);
    target.mTvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'mTvAnalysisTitle'", TextView.class);
    target.mLlToChart = Utils.findRequiredViewAsType(source, R.id.ll_to_chart, "field 'mLlToChart'", LinearLayout.class);
    target.mTvMensesDurationChart = Utils.findRequiredViewAsType(source, R.id.tv_menses_duration_chart, "field 'mTvMensesDurationChart'", TextView.class);
    target.mTvMensesIntervalChart = Utils.findRequiredViewAsType(source, R.id.tv_menses_interval_chart, "field 'mTvMensesIntervalChart'", TextView.class);
    target.mTvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'mTvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordAnalysisTwoView target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the injected recordRepository and the location listener
    // stay set.
    target.mTvRecordAnalysisTitle = null;
    target.mTvRecordAnalysisDesc = null;
    target.mLlRecord = null;
    target.mFrgRecord = null;
    target.mLlAnalysisContent = null;
    target.mEtAnalysisContent = null;
    target.mTvAnalysisTitle = null;
    target.mLlToChart = null;
    target.mTvMensesDurationChart = null;
    target.mTvMensesIntervalChart = null;
    target.mTvNoRecord = null;
  }
}
