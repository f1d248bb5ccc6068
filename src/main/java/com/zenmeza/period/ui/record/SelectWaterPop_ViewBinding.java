/*
 * Binds the water dialog's eight views. The constructor looks up each one by id in the inflated
 * root and stores it in the matching field of the dialog, and unbind sets those fields back to
 * null. Lookups go through findRequiredViewAsType, so a missing id or a view of the wrong type
 * fails at bind time rather than at first use. unbind works once: it clears the target reference
 * before the fields, so a second call throws IllegalStateException.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class SelectWaterPop_ViewBinding implements Unbinder {
  private SelectWaterPop target;

  public SelectWaterPop_ViewBinding(SelectWaterPop target, View source) {
    this.target = target;

    target.mTvCancelSelect = Utils.findRequiredViewAsType(source, R.id.tv_cancel_select, "field 'mTvCancelSelect'", TextView.class);
    target.mTvConfirmSelect = Utils.findRequiredViewAsType(source, R.id.tv_confirm_select, "field 'mTvConfirmSelect'", TextView.class);
    target.mTvPickedValue = Utils.findRequiredViewAsType(source, R.id.tv_picked_value, "field 'mTvPickedValue'", TextView.class);
    target.mTvWaterCup = Utils.findRequiredViewAsType(source, R.id.tv_water_cup, "field 'mTvWaterCup'", TextView.class);
    target.mPbWater = Utils.findRequiredViewAsType(source, R.id.pb_water, "field 'mPbWater'", ProgressBar.class);
    target.mIvReduceWater = Utils.findRequiredViewAsType(source, R.id.iv_reduce_water, "field 'mIvReduceWater'", ImageView.class);
    target.mIvAddWater = Utils.findRequiredViewAsType(source, R.id.iv_add_water, "field 'mIvAddWater'", ImageView.class);
    target.mIvWaterCup = Utils.findRequiredViewAsType(source, R.id.iv_water_cup, "field 'mIvWaterCup'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectWaterPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancelSelect = null;
    target.mTvConfirmSelect = null;
    target.mTvPickedValue = null;
    target.mTvWaterCup = null;
    target.mPbWater = null;
    target.mIvReduceWater = null;
    target.mIvAddWater = null;
    target.mIvWaterCup = null;
  }
}
