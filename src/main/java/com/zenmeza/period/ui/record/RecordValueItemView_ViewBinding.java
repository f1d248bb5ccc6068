/*
 * Fills RecordValueItemView's six view fields by id from a source hierarchy. unbind drops the
 * target and sets the same six fields back to null.
 */
package com.zenmeza.period.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class RecordValueItemView_ViewBinding implements Unbinder {
    private RecordValueItemView target;

    public RecordValueItemView_ViewBinding(RecordValueItemView target, View source) {
        this.target = target;

        // Each lookup is optional and returns null when the id is missing from source instead of
        // throwing, so a missing view leaves its field null.
        target.mIvIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvValue = Utils.findOptionalViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mTvSuffix = Utils.findOptionalViewAsType(source, R.id.tv_suffix, "field 'mTvSuffix'", TextView.class);
        target.mLayoutValue = Utils.findOptionalViewAsType(source, R.id.layout_value, "field 'mLayoutValue'", LinearLayout.class);
        target.mLayoutIcon = Utils.findOptionalViewAsType(source, R.id.layout_icon, "field 'mLayoutIcon'", LinearLayout.class);
        target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordValueItemView target = this.target;
        // Calls to unbind after the first one find target already null and return here.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mIvIcon = null;
        target.mTvValue = null;
        target.mTvSuffix = null;
        target.mLayoutValue = null;
        target.mLayoutIcon = null;
        target.mTvTitle = null;
    }
}
