/*
 * Finds the result text view and analysis image in the source view for an
 * OvulationTestResultActivity, and nulls both fields on unbind.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class OvulationTestResultActivity_ViewBinding implements Unbinder {
    private OvulationTestResultActivity target;

    public OvulationTestResultActivity_ViewBinding(OvulationTestResultActivity target, View source) {
        this.target = target;

        target.mTvAnalyzeTestResult = Utils.findRequiredViewAsType(source, R.id.tv_analyze_test_result, "field 'mTvAnalyzeTestResult'", TextView.class);
        target.mIvResultAnalyze = Utils.findRequiredViewAsType(source, R.id.iv_result_analyze, "field 'mIvResultAnalyze'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        OvulationTestResultActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAnalyzeTestResult = null;
        target.mIvResultAnalyze = null;
    }
}
