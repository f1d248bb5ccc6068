/*
 * Forces its width to exactly a quarter of the screen width in pixels, ignoring the width the
 * parent offers, and passes the parent's height spec through unchanged; a 1080-pixel-wide display
 * gives 270.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QuarterWidthLayout extends RelativeLayout {

    public QuarterWidthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dpWidth = getResources().getDisplayMetrics().widthPixels;
        // The int cast truncates, so a 1082-pixel screen also gives 270, and four of these side by
        // side can fall a few pixels short of the full width.
        int quarterWidth = (int) (dpWidth / 4f);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(quarterWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

}
