/*
 * The screen's state comes entirely from the stored password through isLocked. onCreate injects
 * the helper and wires two listeners that open password screens for a result. onActivityResult
 * acts on the request code and then calls refreshViews, so the switch and the change row follow
 * the stored value.
 */
package com.zenmeza.period.ui.pswlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.data.helper.PswLockHelper;
import com.zenmeza.period.ui.PasswordEvent;

/**
 * The password lock settings: the switch sets a password (PswInputActivity, entered twice) or,
 * after the password is verified, removes it; the change row verifies the old password and then
 * asks for a new one.
 */
public class PswLockSettingActivity extends BaseActivity {

  /**
   * Request codes tell onActivityResult which screen returned; only REQUEST_VERIFY_CLOSE and
   * REQUEST_VERIFY_CHANGE trigger work there.
   */
  private static final int REQUEST_SET_PSW = 1;
  private static final int REQUEST_VERIFY_CLOSE = 2;
  private static final int REQUEST_VERIFY_CHANGE = 3;
  private static final int REQUEST_CHANGE_PSW = 4;

  /**
   * Verify types go to ChartNavigator.openPswVerify; input types go to PswInputActivity as the
   * "tag" extra.
   */
  private static final int VERIFY_TYPE_CLOSE = 1;
  private static final int VERIFY_TYPE_CHANGE = 2;
  private static final int INPUT_TYPE_NEW = 1;
  private static final int INPUT_TYPE_CHANGE = 2;

  PswLockHelper pswLockHelper;
  private SwitchCompat lockSwitch;
  private View changePswView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_psw_lock_setting);
    // This must run before any isLocked call, because isLocked dereferences pswLockHelper; the
    // first caller is onResume, which follows onCreate.
    App.getApp().getAppComponent().inject(this);
    lockSwitch = findViewById(R.id.psw_lock_switch);
    changePswView = findViewById(R.id.psw_lock_change);
    lockSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The switch shows the stored state until the password screens return.
        boolean locked = isLocked();
        // Clicking a SwitchCompat flips its checked state before this listener runs; refreshViews
        // sets it back to match the stored password.
        refreshViews();
        if (locked) {
          ChartNavigator.openPswVerify(PswLockSettingActivity.this, VERIFY_TYPE_CLOSE, REQUEST_VERIFY_CLOSE);
        } else {
          openPswInput(INPUT_TYPE_NEW, REQUEST_SET_PSW);
        }
      }
    });
    changePswView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChartNavigator.openPswVerify(PswLockSettingActivity.this, VERIFY_TYPE_CHANGE, REQUEST_VERIFY_CHANGE);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshViews();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result changes nothing here but still falls through to refreshViews.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_VERIFY_CLOSE) {
        // After the old password is verified, the stored value is cleared and subscribers on the
        // "event_password" tag receive a PasswordEvent(false).
        pswLockHelper.savePsw("");
        RxBus.get().post("event_password", new PasswordEvent(false));
      } else if (requestCode == REQUEST_VERIFY_CHANGE) {
        openPswInput(INPUT_TYPE_CHANGE, REQUEST_CHANGE_PSW);
      }
    }
    refreshViews();
  }

  private void openPswInput(int inputType, int requestCode) {
    startActivityForResult(new Intent(this, PswInputActivity.class).putExtra("tag", inputType), requestCode);
  }

  private boolean isLocked() {
    // A null or empty stored value counts as unlocked.
    return !TextUtils.isEmpty(pswLockHelper.getPsw());
  }

  private void refreshViews() {
    boolean locked = isLocked();
    lockSwitch.setChecked(locked);
    changePswView.setVisibility(locked ? View.VISIBLE : View.GONE);
  }
}
