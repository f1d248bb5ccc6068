/*
 * Sets or changes the lock password by asking for it twice through a PswLockView, with this
 * activity as the view's listener. The first completed entry is held in firstPsw, and the second
 * triggers verifyConfirm. On a match verifyConfirm saves the password with PswLockHelper, posts a
 * PasswordEvent on RxBus, sets RESULT_OK and goes back. On a mismatch it shows an error and starts
 * over. The intent extra "tag" only changes which prompt texts appear.
 */
package com.zenmeza.period.ui.pswlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.helper.PswLockHelper;
import com.zenmeza.period.ui.PasswordEvent;

import com.hwangjr.rxbus.RxBus;

public class PswInputActivity extends BaseActivity implements PswLockView.PswLockListener {

  /**
   * Injected in onCreate, and it must be set before a second entry reaches verifyConfirm.
   */
  PswLockHelper pswLockHelper;
  private PswLockView pswLockView;
  private boolean confirming = false;
  private String firstPsw;
  private String secondPsw;
  private int inputType = TYPE_INPUT_NEW_PSW;

  private static final int TYPE_INPUT_NEW_PSW = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pswLockView = new PswLockView(this);
    setContentView(pswLockView);
    App.getApp().getAppComponent().inject(this);
    initView();
  }

  private void initView() {
    // Any value other than TYPE_INPUT_NEW_PSW selects the change-password prompts.
    inputType = getIntent().getIntExtra("tag", inputType);
    pswLockView.setTvInputTip(inputType == TYPE_INPUT_NEW_PSW ? R.string.text_set_psw : R.string.text_change_psw);
    pswLockView.showCloseIcon();
    pswLockView.setonPswLockListener(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    overridePendingTransition(R.anim.stay_anim, R.anim.none);
  }

  @Override
  public void release() {
    // Clear the entered digits before the base cleanup
    if (pswLockView != null) {
      pswLockView.clearInput();
    }
    super.release();
  }

  @Override
  public void onBackClick() {
    onBackPressed();
  }

  @Override
  public void onPswSubmit(String password) {
    // confirming flips on with the first entry and off with the second, so entries alternate
    // between the two steps.
    if (!confirming) {
      firstPsw = password;
      confirming = true;
      pswLockView.clearInput();
      pswLockView
          .setTvInputTip(inputType == TYPE_INPUT_NEW_PSW ? R.string.text_input_again : R.string.text_input_again_tip);
    } else {
      secondPsw = password;
      confirming = false;
      verifyConfirm();
    }
  }

  @Override
  public void onForgetPassword() {

  }

  private void verifyConfirm() {
    // TextUtils.equals also counts two nulls as equal.
    if (!TextUtils.equals(firstPsw, secondPsw)) {
      pswLockView.setTvErrorTip(R.string.text_psw_mismatch);
      pswLockView.setTvInputTip(inputType == TYPE_INPUT_NEW_PSW ? R.string.text_set_psw : R.string.text_change_psw);
      pswLockView.clearInput();
      // Resetting both entries and the flag returns the screen to its first step.
      confirming = false;
      firstPsw = null;
      secondPsw = null;
    } else {
      pswLockHelper.savePsw(secondPsw);
      RxBus.get().post("event_password", new PasswordEvent(true));
      setResult(Activity.RESULT_OK, new Intent());
      onBackPressed();
    }
  }
}
