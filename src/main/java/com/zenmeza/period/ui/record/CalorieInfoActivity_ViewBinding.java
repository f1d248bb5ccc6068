/*
 * Binds the container, the calorie text and the record button of CalorieInfoActivity by id, and
 * sends button clicks through a debouncing listener to onClickRecord. unbind clears the fields
 * once; a second call finds the target null and throws IllegalStateException.
 */
package com.zenmeza.period.ui.record;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalorieInfoActivity_ViewBinding implements Unbinder {
  private CalorieInfoActivity target;
  private View viewRecord;

  public CalorieInfoActivity_ViewBinding(CalorieInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each id must exist in activity_calorie_info, or findRequiredViewAsType fails with the given
    // field description.
    target.mLlCalorieInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_calorie_info_container, "field 'mLlCalorieInfoContainer'", LinearLayout.class);
    target.mTvNeedCalorie = Utils.findRequiredViewAsType(source, R.id.tv_need_calorie, "field 'mTvNeedCalorie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_calorie_record, "field 'mBtnCalorieRecord' and method 'onClickRecord'");
    target.mBtnCalorieRecord = Utils.castView(view, R.id.btn_calorie_record, "field 'mBtnCalorieRecord'", AppCompatButton.class);
    viewRecord = view;
    viewRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord();
      }
    });
  }

  @Override
  public void unbind() {
    CalorieInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCalorieInfoContainer = null;
    target.mTvNeedCalorie = null;
    target.mBtnCalorieRecord = null;
  }
}
