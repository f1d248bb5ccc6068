/*
 * Binds the explanation activity's single container view. The constructor looks it up by id and
 * stores it in the activity's field, failing if the id is missing or the view is not a
 * LinearLayout. unbind sets that field back to null and throws if it is called a second time.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class TemperatureExplainActivity_ViewBinding implements Unbinder {
  private TemperatureExplainActivity target;

  public TemperatureExplainActivity_ViewBinding(TemperatureExplainActivity target, View source) {
    this.target = target;

    target.mLlBaseTemperatureContainer = Utils.findRequiredViewAsType(source, R.id.ll_base_temperature_container, "field 'mLlBaseTemperatureContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TemperatureExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBaseTemperatureContainer = null;
  }
}
