/*
 * Finds the shutter image in the source view for a TakePictureView and clears it on unbind.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class TakePictureView_ViewBinding implements Unbinder {
    private TakePictureView target;

    public TakePictureView_ViewBinding(TakePictureView target, View source) {
        this.target = target;

        target.mIvTakePic = Utils.findRequiredViewAsType(source, R.id.iv_take_pic, "field 'mIvTakePic'", ImageView.class);
    }

    @Override
    public void unbind() {
        TakePictureView target = this.target;
        // Unbinding twice throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTakePic = null;
    }
}
