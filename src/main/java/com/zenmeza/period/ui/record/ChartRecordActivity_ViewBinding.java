/*
 * ButterKnife binding for ChartRecordActivity: the constructor looks up each view by id in source
 * and assigns it to the matching field of the activity, and unbind sets every one of those fields
 * back to null. Every lookup is optional, so a layout without one of these ids leaves that field
 * null instead of failing, and the activity has to handle null for any view its layout may lack.
 * The fields fall into three groups: the temperature chart with its add-record controls, the BMI
 * pie chart, and the height record.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class ChartRecordActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind and null afterwards, which marks this binding as cleared.
   */
  private ChartRecordActivity target;

  public ChartRecordActivity_ViewBinding(ChartRecordActivity target, View source) {
    this.target = target;

    // Field names and ids do not always match, for example mTvRecordDate comes from
    // tv_temperature_explain, so check the id here rather than the field name when changing a
    // layout; the quoted description only labels the field in the error thrown when a found view
    // is not of the given class.
    target.mLlBaseTemperature = Utils.findOptionalViewAsType(source, R.id.ll_chart_layout, "field 'mLlBaseTemperature'", LinearLayout.class);
    target.mTvRecordDate = Utils.findOptionalViewAsType(source, R.id.tv_temperature_explain, "field 'mTvRecordDate'", TextView.class);
    target.mRecordChart = Utils.findOptionalViewAsType(source, R.id.chart_record, "field 'mRecordChart'", LineChartView.class);
    target.mTvAdd = Utils.findOptionalViewAsType(source, R.id.tv_add_sign, "field 'mTvAdd'", TextView.class);
    target.mTvAddText = Utils.findOptionalViewAsType(source, R.id.tv_add_text, "field 'mTvAddText'", TextView.class);
    target.mTvAddValueTitle = Utils.findOptionalViewAsType(source, R.id.tv_add_value_title, "field 'mTvAddValueTitle'", TextView.class);
    target.mTvAddValue = Utils.findOptionalViewAsType(source, R.id.tv_add_value, "field 'mTvAddValue'", TextView.class);
    target.mBtnKnowTemperatureChart = Utils.findOptionalViewAsType(source, R.id.btn_temperature_know, "field 'mBtnKnowTemperatureChart'", Button.class);
    target.mBtnLearnMeasureTemperature = Utils.findOptionalViewAsType(source, R.id.btn_temperature_callback, "field 'mBtnLearnMeasureTemperature'", Button.class);
    target.mBtnSeeTemperatureChar = Utils.findOptionalViewAsType(source, R.id.btn_see_temperature, "field 'mBtnSeeTemperatureChar'", Button.class);
    target.mLlAddRecord = Utils.findOptionalViewAsType(source, R.id.ll_add_record_layout, "field 'mLlAddRecord'", LinearLayout.class);

    target.mLlBMIRecord = Utils.findOptionalViewAsType(source, R.id.ll_bmi_layout, "field 'mLlBMIRecord'", LinearLayout.class);
    target.mPieChart = Utils.findOptionalViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChartView.class);
    target.mTvBMI = Utils.findOptionalViewAsType(source, R.id.tv_bmi, "field 'mTvBMI'", TextView.class);

    target.mLlHeight = Utils.findOptionalViewAsType(source, R.id.ll_height_record_layout, "field 'mLlHeight'", LinearLayout.class);
    target.mTvHeightValue = Utils.findOptionalViewAsType(source, R.id.tv_choose_height, "field 'mTvHeightValue'", TextView.class);

  }

  @Override
  public void unbind() {
    ChartRecordActivity target = this.target;
    // A binding can be cleared once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding counts as cleared from this point
    // on.
    this.target = null;

    target.mLlBaseTemperature = null;
    target.mTvRecordDate = null;
    target.mRecordChart = null;
    target.mTvAdd = null;
    target.mTvAddText = null;
    target.mTvAddValueTitle = null;
    target.mTvAddValue = null;
    target.mBtnKnowTemperatureChart = null;
    target.mBtnLearnMeasureTemperature = null;
    target.mBtnSeeTemperatureChar = null;
    target.mLlAddRecord = null;

    target.mLlBMIRecord = null;
    target.mPieChart = null;
    target.mTvBMI = null;

    target.mLlHeight = null;
    target.mTvHeightValue = null;
  }
}
