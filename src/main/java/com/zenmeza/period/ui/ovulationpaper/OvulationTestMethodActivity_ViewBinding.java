/*
 * Finds the test-theory image in the source view by id for an OvulationTestMethodActivity and
 * clears it again on unbind.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class OvulationTestMethodActivity_ViewBinding implements Unbinder {
    private OvulationTestMethodActivity target;

    public OvulationTestMethodActivity_ViewBinding(OvulationTestMethodActivity target, View source) {
        this.target = target;

        target.mIvTestTheory = Utils.findRequiredViewAsType(source, R.id.iv_test_theory, "field 'mIvTestTheory'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        OvulationTestMethodActivity target = this.target;
        // After the first unbind the target is null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTestTheory = null;
    }
}
