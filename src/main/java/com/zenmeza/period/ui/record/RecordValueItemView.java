/*
 * A tile that shows an icon and a number, with its child views bound by id. setRecordValue puts
 * the tile into its filled state with the value shown.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zenmeza.period.R;

import unnamed.ResourceFormatter;

public class RecordValueItemView extends QuarterWidthLayout {
    private Drawable icon;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.layout_value)
    LinearLayout mLayoutValue;
    @BindView(R.id.tv_suffix)
    TextView mTvSuffix;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.layout_icon)
    LinearLayout mLayoutIcon;

    protected RecordValueItemView() {
        super(null, null, 0);
    }

    public RecordValueItemView(Context context) {
        this(context, null);
    }

    public RecordValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Clears the icon's padding, fits the icon drawable, shows the value row and sets the selected
     * state on both layouts. The number is formatted by ResourceFormatter.formatFloat.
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
