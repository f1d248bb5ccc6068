/*
 * Looks up KnowBMIActivity's text view in the given root view, assigns it to the activity and
 * clears it again on unbind.
 */
package com.zenmeza.period.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KnowBMIActivity_ViewBinding implements Unbinder {
  private KnowBMIActivity target;

  @UiThread
  public KnowBMIActivity_ViewBinding(KnowBMIActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type.
    target.mTvBestBmi = Utils.findRequiredViewAsType(source, 2131297135, "field 'mTvBestBmi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowBMIActivity target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBestBmi = null;
  }
}
