/*
 * Binds the five text views of CalorieCalculateActivity by id into its fields and sends each
 * view's clicks to the matching handler through a debouncing listener. unbind clears the target
 * and those fields; it can run only once per binding, and a second call throws.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalorieCalculateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CalorieCalculateActivity target;
  private View viewSex;
  private View viewHeight;
  private View viewBirthYear;
  private View viewWeight;
  private View viewSave;

  public CalorieCalculateActivity_ViewBinding(CalorieCalculateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so each of
    // the five ids must exist in activity_calorie_calculator.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onClickSex'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    viewSex = view;
    // Clicks go through DebouncingOnClickListener, so a fast second tap does not open a second
    // dialog on top of the first.
    viewSex.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'mTvHeight' and method 'onClickHeight'");
    target.mTvHeight = Utils.castView(view, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    viewHeight = view;
    viewHeight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birth_year, "field 'mTvBirthYear' and method 'onClickBirthYear'");
    target.mTvBirthYear = Utils.castView(view, R.id.tv_birth_year, "field 'mTvBirthYear'", TextView.class);
    viewBirthYear = view;
    viewBirthYear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBirthYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight' and method 'onClickWeight'");
    target.mTvWeight = Utils.castView(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    viewWeight = view;
    viewWeight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeight();
      }
    });
    // The Save view is bound like the others; whether it can be tapped is decided by the
    // activity's updateSaveButtonState.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSaveData'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveData();
      }
    });
  }

  @Override
  public void unbind() {
    CalorieCalculateActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields the constructor filled are cleared; the handlers stay on the activity.
    target.mTvSex = null;
    target.mTvHeight = null;
    target.mTvBirthYear = null;
    target.mTvWeight = null;
    target.mTvSave = null;
  }
}
