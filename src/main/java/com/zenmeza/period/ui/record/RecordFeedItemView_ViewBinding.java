/*
 * Fills RecordFeedItemView's four view fields by id from a source hierarchy, and unbind clears
 * them again.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class RecordFeedItemView_ViewBinding implements Unbinder {
    private RecordFeedItemView target;

    public RecordFeedItemView_ViewBinding(RecordFeedItemView target, View source) {
        this.target = target;

        // The optional lookup returns null instead of throwing when the id is absent from source,
        // so a layout without that view leaves the field null.
        target.mIvIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvCheck = Utils.findOptionalViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        target.mLayoutIcon = Utils.findOptionalViewAsType(source, R.id.layout_icon, "field 'mLayoutIcon'", FrameLayout.class);
        target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordFeedItemView target = this.target;
        // A second unbind finds target already null and returns without touching the view.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mIvIcon = null;
        target.mIvCheck = null;
        target.mLayoutIcon = null;
        target.mTvTitle = null;
    }
}
