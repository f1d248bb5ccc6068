package com.zenmeza.period.ui.recordanalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two required views of ExpandTextView by id. If one is missing or of another type,
 * binding fails here. Clicks on the tip reach onClickExpandTip through a debouncing listener.
 */
public class ExpandTextView_ViewBinding implements Unbinder {
    private ExpandTextView target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View tipView;

    public ExpandTextView_ViewBinding(ExpandTextView target, View source) {
        this.target = target;

        target.mTvAnalysisContent = Utils.findRequiredViewAsType(source, R.id.tv_analysis_content, "field 'mTvAnalysisContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_expand_tip, "field 'mTvExpandTip' and method 'onClickExpandTip'");
        target.mTvExpandTip = Utils.castView(view, R.id.tv_expand_tip, "field 'mTvExpandTip'", TextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExpandTip();
            }
        });
    }

    @Override
    public void unbind() {
        ExpandTextView target = this.target;
        // Target is cleared before the fields, so the binding is single use and a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAnalysisContent = null;
        target.mTvExpandTip = null;

        tipView.setOnClickListener(null);
        tipView = null;
    }
}
