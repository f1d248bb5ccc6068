/*
 * Draws the Y axis of a line chart in its own narrow view: a label for each value, a short tick
 * beside each label, and a vertical axis line. Style attributes are read before initPaints, which
 * copies them into the two paints. onMeasure stores a width in contentWidth that fits the label
 * for 999, and setAxisPosition places the axis from that width. App.isRunningInMainProcess() is
 * checked in both onDraw and setAxisPosition, so the side the labels are drawn on matches where
 * axisX is placed.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;

public class LineChartYView extends View {
    private Paint linePaint, textPaint;

    private int lineColor = 0xff333333;
    /**
     * Converted to pixels during field initialisation, after the View constructor has run, so
     * getContext() is already set.
     */
    private float lineWidth = AndroidUtils.dpToPx(this.getContext(), 1f);
    private int textColor = 0xff333333;
    private float textSize = AndroidUtils.spToPx(this.getContext(), 12);

    /**
     * Values to label. Index 0 is drawn at axisBottom and each later index is drawn higher.
     */
    private List<Integer> values = new ArrayList<>();
    private int contentWidth;
    /**
     * Pixel x of the axis line and pixel y of the lowest label, both written only by
     * setAxisPosition.
     */
    private float axisX, axisBottom;

    public LineChartYView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs, defStyleAttr);
        this.initPaints();
    }

    public LineChartYView(Context context) {
        this(context, null);
    }

    public LineChartYView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attributes set in XML or the style appear in this index loop, so any attribute not set
     * keeps its field default.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartYView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // indices within the LineChartYView styleable
            switch (attr) {
                case 0:
                    lineColor = a.getColor(attr, lineColor);
                    break;
                case 1:
                    // COMPLEX_UNIT_PX returns the number unchanged, so the fallback is the current
                    // pixel width.
                    lineWidth = a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineWidth, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    textColor = a.getColor(attr, textColor);
                    break;
                case 3:
                    textSize = a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = AndroidUtils.getTextBounds(LineChartView.formatLabel(999), textPaint);
        float defaultPadding = AndroidUtils.dpToPx(this.getContext(), 2f);
        float itemPadding = AndroidUtils.dpToPx(this.getContext(), 4f);
        // Example at density 2 with a 20px label: 20 + 4 + 4 + 2 (the 1dp line) + 8 gives 38px.
        contentWidth = (int) (rect.width() + defaultPadding + defaultPadding + lineWidth + itemPadding);
        int w = contentWidth;
        // Height is the spec size when EXACTLY, otherwise dpToPx(400); width is always contentWidth.
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int h = heightSpecSize;
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            h = (int) AndroidUtils.dpToPx(this.getContext(), 400);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (App.getApp().isRunningInMainProcess()) {
            drawLabelsLeft(canvas);
        } else {
            drawLabelsRight(canvas);
        }
    }

    private void drawLabelsLeft(Canvas canvas) {
        float itemPadding = AndroidUtils.dpToPx(this.getContext(), 4f);
        Rect rect = AndroidUtils.getTextBounds(LineChartView.formatLabel(1), textPaint);
        // Spreads the labels from axisBottom up to half a label height below the top. With
        // axisBottom 300, a 20px label and 5 values, dist is (300 - 10) / 4 = 72.5, so the ticks
        // fall at 300, 227.5, 155, 82.5 and 10.
        float dist = (axisBottom - rect.height() / 2) / (values.size() - 1);
        for (int i = 0; i < values.size(); i++) {
            textPaint.setColor(textColor);
            String label = LineChartView.formatLabel(values.get(i));
            rect = AndroidUtils.getTextBounds(label, textPaint);
            // Adding half the text height lowers the baseline so the label sits roughly centred on
            // its tick.
            float textY = axisBottom - dist * i + rect.height() / 2;
            // The label's right edge ends lineWidth plus 2dp plus itemPadding to the left of
            // axisX.
            canvas.drawText(label, 0, label.length(), axisX - lineWidth - AndroidUtils.dpToPx(this.getContext(), 2f) - rect.width() - itemPadding, textY, textPaint);
            float lineY = axisBottom - dist * i + lineWidth / 2;
            canvas.drawLine(axisX - itemPadding, lineY, axisX, lineY, linePaint);
        }


        float vertialLineTop = 0;
        // After the loop, rect holds the top label's bounds, so the axis line starts level with
        // that label. With no values, rect holds the bounds measured for 1.
        if (rect != null) {
            vertialLineTop = lineWidth + rect.height() / 2;
        }
        // Centring the stroke half a line width left of axisX puts its right edge on axisX.
        canvas.drawLine(axisX - lineWidth / 2, vertialLineTop, axisX - lineWidth / 2, axisBottom, linePaint);
    }

    private void drawLabelsRight(Canvas canvas) {
        float itemPadding = AndroidUtils.dpToPx(this.getContext(), 4f);
        Rect rect = AndroidUtils.getTextBounds(LineChartView.formatLabel(1), textPaint);
        float dist = (axisBottom - rect.height() / 2) / (values.size() - 1);
        for (int i = 0; i < values.size(); i++) {
            textPaint.setColor(textColor);
            String label = LineChartView.formatLabel(values.get(i));
            rect = AndroidUtils.getTextBounds(label, textPaint);
            float textY = axisBottom - dist * i + rect.height() / 2;
            // Mirrors the left layout: the label's left edge starts lineWidth plus 2dp plus
            // itemPadding to the right of axisX.
            canvas.drawText(label, 0, label.length(), axisX + lineWidth + AndroidUtils.dpToPx(this.getContext(), 2f) + itemPadding, textY, textPaint);
            float lineY = axisBottom - dist * i + lineWidth / 2;
            canvas.drawLine(axisX + itemPadding, lineY, axisX, lineY, linePaint);
        }


        float vertialLineTop = 0;
        if (rect != null) {
            vertialLineTop = lineWidth + rect.height() / 2;
        }
        // The stroke is centred half a line width right of axisX, so with axisX at 0 it starts at
        // the view's left edge.
        canvas.drawLine(axisX + lineWidth / 2, vertialLineTop, axisX + lineWidth / 2, axisBottom, linePaint);
    }

    public void setValue(List<Integer> values) {
        // Keeps the caller's list itself, so later changes to that list appear on the next redraw.
        this.values = values;
        this.invalidate();
    }

    /**
     * axisX is taken from contentWidth and the process check, and bottom becomes axisBottom.
     * Before onMeasure has run, contentWidth is 0.
     */
    public void setAxisPosition(float left, float bottom) {
        if (App.getApp().isRunningInMainProcess()) {
            // Puts the axis at the right edge so the labels fit to its left. With contentWidth 38
            // and lineWidth 2, axisX is 37.
            this.axisX = contentWidth - lineWidth / 2;
        } else {
            this.axisX = 0;
        }
        this.axisBottom = bottom;
        this.invalidate();
    }
}
