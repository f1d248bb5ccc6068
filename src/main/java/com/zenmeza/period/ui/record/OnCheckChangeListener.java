/*
 * Receives a CheckableItemView's new checked state after each notified change.
 */
package com.zenmeza.period.ui.record;

import android.view.View;

public interface OnCheckChangeListener {
    void onCheckChanged(View view, boolean check);
}
