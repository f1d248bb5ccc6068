/*
 * Connects OvulationChartActivity's annotated fields and click handlers to views in its layout,
 * and releases them again in unbind. The constructor looks up the RecyclerView and the remark
 * TextView by id with type checks. It attaches a debouncing click listener to each of three
 * layouts, each forwarding to the matching activity method. Those views are kept in fields so that
 * unbind can detach their listeners. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OvulationChartActivity_ViewBinding implements Unbinder {
  private OvulationChartActivity target;

  private View methodView;

  private View resultView;

  private View skillView;

  public OvulationChartActivity_ViewBinding(final OvulationChartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that failure message.
    target.mRvOvulationPaper = Utils.findRequiredViewAsType(source, R.id.rv_ovulation_paper_chart, "field 'mRvOvulationPaper'", RecyclerView.class);
    target.mTvOvulationChartRemark = Utils.findRequiredViewAsType(source, R.id.tv_ovulation_chart_remark, "field 'mTvOvulationChartRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ovulation_method, "method 'onClickMethod'");
    methodView = view;
    // This debouncing listener filters repeat clicks in addition to the ClickGuard check inside
    // each handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ovulation_result, "method 'onClickResult'");
    resultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ovulation_skill, "method 'onClickSkill'");
    skillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkill();
      }
    });
  }

  @Override
  public void unbind() {
    OvulationChartActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOvulationPaper = null;
    target.mTvOvulationChartRemark = null;

    // Clearing each listener stops the views from keeping listeners that refer back to the
    // activity.
    methodView.setOnClickListener(null);
    methodView = null;
    resultView.setOnClickListener(null);
    resultView = null;
    skillView.setOnClickListener(null);
    skillView = null;
  }
}
