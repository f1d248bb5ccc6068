/*
 * Builds the lock screen from a layout holding the password boxes, a ten-key keyboard, prompt and
 * error texts, a close icon and a forgot-password link. Number and delete presses from the
 * keyboard go to PasswordEditText, and the finished password, close clicks and forgot clicks go on
 * to a single PswLockListener. The error text hides itself 2 seconds after being shown, or at once
 * when a number is pressed. Any pending hide is cancelled when the view is detached.
 */
package com.zenmeza.period.ui.pswlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.period.R;
import com.zenmeza.period.base.BaseActivity;

import unnamed.AndroidUtils;
import unnamed.CrashReporter;
import unnamed.Logger;
import unnamed.ResourceFormatter;

public class PswLockView extends FrameLayout implements PasswordEditText.PasswordListener,
    SoftKeyBoardView.KeyListener {

  @BindView(R.id.tv_forget_psw)
  TextView mTvForgetPsw;
  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.password_edit_text)
  PasswordEditText mPasswordEditText;
  @BindView(R.id.tv_input_tip)
  TextView mTvInputTip;
  @BindView(R.id.tv_error_tip)
  TextView mTvErrorTip;
  @BindView(R.id.softKeyboard)
  SoftKeyBoardView mSoftKeyBoardView;
  private PswLockListener listener;

  /**
   * Shared by setTvErrorTip, onNumberClick and onDetachedFromWindow so that removeCallbacks can
   * cancel the same instance that was posted.
   */
  private Runnable hideErrorTip = new Runnable() {
    @Override
    public void run() {
      mTvErrorTip.setVisibility(INVISIBLE);
    }
  };

  public PswLockView(Context context) {
    this(context, null);
  }

  public PswLockView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public interface PswLockListener {

    void onPswSubmit(String password);

    void onForgetPassword();

    void onBackClick();

  }


  /**
   * The shorter constructors delegate here.
   */
  public PswLockView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    try {
      LayoutInflater.from(context).inflate(R.layout.psw_lock_view, this);
      // Fills the @BindView fields and wires the two @OnClick handlers; the two listener calls
      // that follow need those fields to be set.
      ButterKnife.bind(this);
      mPasswordEditText.setOnPasswordListener(this);
      mSoftKeyBoardView.setOnKeyDownListener(this);
    } catch (Throwable e) {
      Logger.logThrowable(e);
      CrashReporter.report(e);
      Context context1 = getContext();
      if (context1 instanceof BaseActivity) {
        ((BaseActivity) context1).finish();
      }
    }
  }

  public void showCloseIcon() {
    mIvClose.setVisibility(VISIBLE);
    // The close icon is tinted with the content text colour.
    mIvClose.setImageDrawable(AndroidUtils.getTintedDrawable(getContext(), R.drawable.ic_close_black_24dp, R.color.color_text_content));
  }

  public void showForgetPsw() {
    mTvForgetPsw.setVisibility(VISIBLE);
  }

  public void setTvInputTip(int resId) {
    setTvInputTip(ResourceFormatter.getStringRes(resId));
  }

  public void setTvInputTip(String message) {
    mTvInputTip.setText(message);
  }

  public void setTvErrorTip(int resId) {
    setTvErrorTip(ResourceFormatter.getStringRes(resId));
  }

  public void setTvErrorTip(String message) {
    mTvErrorTip.setText(message);
    mTvErrorTip.setVisibility(VISIBLE);
    // Each call posts its own hide, and a hide posted by an earlier call still runs on its own
    // schedule.
    mTvErrorTip.postDelayed(hideErrorTip, 2000);
  }

  public void clearInput() {
    mPasswordEditText.clear();
  }

  @OnClick(R.id.tv_forget_psw)
  void onClickForgetPsw() {
    if (listener != null) {
      listener.onForgetPassword();
    }
  }

  @OnClick(R.id.iv_close)
  void onClickIvClose() {
    if (listener != null) {
      listener.onBackClick();
    }
  }

  @Override
  public void onNumberClick(String number) {
    // A new key press hides the error at once and cancels its pending hide.
    mTvErrorTip.setVisibility(INVISIBLE);
    mTvErrorTip.removeCallbacks(hideErrorTip);
    mPasswordEditText.addDigit(number);
  }

  @Override
  public void onDeleteClick() {
    mPasswordEditText.deleteLast();
  }

  /**
   * Called by PasswordEditText once every box is filled.
   */
  @Override
  public void onPasswordComplete(String password) {
    if (listener != null) {
      listener.onPswSubmit(password);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops a pending hide from running after the view has left the window.
    mTvErrorTip.removeCallbacks(hideErrorTip);
  }

  public void setonPswLockListener(PswLockListener pswLockListener) {
    listener = pswLockListener;
  }
}
