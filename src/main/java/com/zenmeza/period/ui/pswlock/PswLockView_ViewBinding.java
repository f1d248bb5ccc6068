/*
 * Connects PswLockView's annotated fields to the views with matching ids inside the source view,
 * and wires the close and forgot-password clicks to the target's handler methods. Clicks pass
 * through DebouncingOnClickListener, which drops repeat clicks fired in quick succession. unbind
 * undoes all of this exactly once.
 */
package com.zenmeza.period.ui.pswlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PswLockView_ViewBinding implements Unbinder {

  private PswLockView target;

  private View forgetPswView;
  private View closeView;

  public PswLockView_ViewBinding(final PswLockView target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the required view is missing.
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'mTvForgetPsw' and method 'onClickForgetPsw'");
    // The cast checks the view's type and fails with the field description if it does not match.
    target.mTvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'mTvForgetPsw'", TextView.class);
    // Kept so that unbind can detach the click listener.
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickIvClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvClose();
      }
    });

    // Lookup and type check in one step, both failing with the field description.
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", PasswordEditText.class);
    target.mTvInputTip = Utils.findRequiredViewAsType(source, R.id.tv_input_tip, "field 'mTvInputTip'", TextView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mSoftKeyBoardView = Utils.findRequiredViewAsType(source, R.id.softKeyboard, "field 'mSoftKeyBoardView'", SoftKeyBoardView.class);
  }

  @Override
  public void unbind() {
    PswLockView target = this.target;
    // Bindings can be cleared only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvForgetPsw = null;
    target.mIvClose = null;
    target.mPasswordEditText = null;
    target.mTvInputTip = null;
    target.mTvErrorTip = null;
    target.mSoftKeyBoardView = null;

    // The stored views are needed here because the target's fields were already nulled above.
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
