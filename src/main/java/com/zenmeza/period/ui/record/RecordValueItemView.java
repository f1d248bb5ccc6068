package com.zenmeza.period.ui.record;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.ResourceFormatter;

public class RecordValueItemView extends QuarterWidthLayout {
    private Drawable icon;
    @BindView
    ImageView mIvIcon;
    @BindView
    LinearLayout mLayoutValue;
    @BindView
    TextView mTvSuffix;
    @BindView
    TextView mTvTitle;
    @BindView
    TextView mTvValue;
    @BindView
    LinearLayout mLayoutIcon;

    protected RecordValueItemView() {
        super(null, null, 0);
    }

    /**
     * Shows a value: resets icon scaling and padding and shows the value layout. Nothing here
     * clears the selected state it sets.
     */
    public void setRecordValue(float value) {
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mIvIcon.setPadding(0, 0, 0, 0);
        mIvIcon.setImageDrawable(icon);
        mLayoutValue.setSelected(true);
        mLayoutValue.setVisibility(VISIBLE);
        mTvValue.setText(ResourceFormatter.formatFloat(value));
        mLayoutIcon.setSelected(true);
    }
}
