/*
 * Measures and places RadioGroup children in wrapping rows. onMeasure and onLayout walk the
 * visible children with the same wrap rule: a child starts a new row when it is not first in its
 * row and would overrun the content width. Both read the spacing fields truncated to int, and the
 * setters change those fields before requesting a new layout.
 */
package com.zenmeza.period.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose children flow left to right (right to left in RTL layouts) and wrap onto new
 * rows, with the given spacing between items and rows.
 */
public class FlowRadioGroup extends RadioGroup {

    private float horizontalSpacing;
    private float verticalSpacing;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(float spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(float spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under UNSPECIFIED the width limit means nothing, so all children stay on one row. The
        // measured width is then that row plus padding.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Checking x > 0 means a child wider than the row sits alone and never leaves an empty
            // row behind. Example: maxWidth 200, spacing 10, widths 90, 90, 90. x goes 0, 100,
            // 200, and the third child wraps because 200 + 90 > 200.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                height += rowHeight + (int) verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + (int) horizontalSpacing;
            // Subtracting the spacing just added gives the row's width without a trailing gap.
            widest = Math.max(widest, x - (int) horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // There is no unbounded case here. After an unspecified measure, r - l minus padding
            // equals the widest row when the parent uses the measured width, so the single row
            // still fits.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + (int) verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            // In RTL layouts, x counts from the right content edge, so the first child sits
            // rightmost. Coordinates are relative to this view, hence r - l.
            int left = rtl ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + (int) horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
