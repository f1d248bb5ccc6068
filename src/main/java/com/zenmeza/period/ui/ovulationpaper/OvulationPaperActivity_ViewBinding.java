/*
 * Binds OvulationPaperActivity's five annotated view fields by id, with type checks, and wires the
 * take-photo view to onClickTakePhoto through a debouncing click listener. unbind sets those
 * fields to null and detaches the listener. A second unbind call throws IllegalStateException.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OvulationPaperActivity_ViewBinding implements Unbinder {
  private OvulationPaperActivity target;

  private View takePhotoView;

  public OvulationPaperActivity_ViewBinding(final OvulationPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing from the layout or the view is not of the expected
    // type. The quoted field name appears in that failure message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mRvOvulationPaper = Utils.findRequiredViewAsType(source, R.id.rv_ovulation_paper, "field 'mRvOvulationPaper'", RecyclerView.class);
    target.mSrlOvulationPaper = Utils.findRequiredViewAsType(source, R.id.srl_ovulation_paper, "field 'mSrlOvulationPaper'", SwipeRefreshLayout.class);
    target.mTvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'mTvNetworkError'", TextView.class);
    target.mTvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'mTvContentEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ovulation_take_photo, "method 'onClickTakePhoto'");
    // The take-photo view is kept so that unbind can remove its listener later.
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    OvulationPaperActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mRvOvulationPaper = null;
    target.mSrlOvulationPaper = null;
    target.mTvNetworkError = null;
    target.mTvContentEmpty = null;

    // Detaching the listener stops the view from keeping a reference back to the activity after
    // unbind.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
