/*
 * Draws one dashed vertical marker line with a small filled label box near its top, to be laid
 * over a chart at a chosen height. Callers set the line's lower end and colour through setLine and
 * the box text through setLabels, and each call redraws. onDraw strokes the dash from startY up to
 * near the top edge, then drawBubble reuses the same paint, switching it to fill for the box and
 * to white for the text.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenmeza.period.R;

import unnamed.AndroidUtils;

public class ChartLineView extends View {

    private Paint textPaint;

    private Paint linePaint;

    /**
     * Lower end of the line in view pixels, set by setLine.
     */
    private float startY;
    /**
     * A null or empty top label suppresses the box entirely; a null or empty bottom label makes
     * the top one sit centred in the box.
     */
    private String topLabel;
    private String bottomLabel;

    private int lineColor = 0xffe2e2e2;

    /**
     * Pixel defaults; field initialisers run after the View constructor, so getContext() already
     * works here, and XML attributes may override both before initPaints reads them.
     */
    private float strokeWidth = AndroidUtils.dpToPx(getContext(), 1);

    private float textSize = AndroidUtils.spToPx(getContext(), 10);

    public ChartLineView(Context context) {
        this(context, null);
    }

    public ChartLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initPaints copies textSize into textPaint when it
        // creates it.
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChartLineView, defStyleAttr, 0);

        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            // The styleable index itself is compared with 0 to 2, so the order of entries in the
            // ChartLineView styleable decides which case sets colour, stroke width or text size.
            switch (array.getIndex(i)) {
                case 0:
                    lineColor = array.getColor(array.getIndex(i), lineColor);
                    break;
                case 1:
                    // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the
                    // fallback is just the current pixel default.
                    strokeWidth = array.getDimension(array.getIndex(i), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    textSize = array.getDimension(array.getIndex(i), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawBubble leaves this paint in fill style, with a text size and white colour, so it is
        // reset before every draw to get the dashed stroke back.
        linePaint.reset();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 5 px drawn and 5 px skipped, starting one pixel into the pattern.
        DashPathEffect dash = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        linePaint.setPathEffect(dash);
        float startX = getWidth()/2;
        // The line stops the stroke width plus half the height of a measured one-digit label below
        // the top edge.
        float endY = strokeWidth + AndroidUtils.getTextBounds(LineChartView.formatLabel(1), textPaint).height() / 2;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(startX, endY);
        canvas.drawPath(path, linePaint);
        // The box top sits one eighteenth of the line's length below its top; with startY 380 and
        // endY 20 that is 20 + 360 / 18 = 40.
        drawBubble(canvas, startX, endY + (startY - endY)/18, topLabel, bottomLabel);

    }

    private void drawBubble(Canvas canvas, float x, float y, String topStr, String bottomStr) {
        if (TextUtils.isEmpty(topStr)) {
            return;
        }
        // The box is sized from two fixed reference strings, a string resource and a four-digit
        // label, not from the labels shown, so its size does not change with the text.
        linePaint.setTextSize(AndroidUtils.spToPx(getContext(), 10));
        linePaint.setStyle(Paint.Style.FILL);
        Rect dateTextBounds = AndroidUtils.getTextBounds(getResources().getString(2131755830), linePaint);
        Rect valueTextBounds = AndroidUtils.getTextBounds(LineChartView.formatLabel(9999), linePaint);
        float padding = AndroidUtils.dpToPx(getContext(), 3);
        float width = Math.max(dateTextBounds.width(), valueTextBounds.width());
        // Two text heights plus five paddings; with 3 px padding and 10 px text heights that is 10
        // + 10 + 12 + 3 = 35.
        float height = dateTextBounds.height() + valueTextBounds.height() + padding * 2 * 2 + padding;
        Path path = new Path();
        // Outline of a rectangle centred on x, width plus two paddings wide, from y down to y +
        // height, starting and ending at the top middle.
        path.moveTo(x, y);
        path.lineTo(x - (width + padding * 2)/2, y);
        path.lineTo(x - (width + padding * 2)/2, y + height);
        path.lineTo(x + (width + padding * 2)/2, y + height);
        path.lineTo(x + (width + padding * 2)/2, y);
        path.lineTo(x, y);
        canvas.drawPath(path, linePaint);
        linePaint.setColor(Color.WHITE);

        Rect rect = AndroidUtils.getTextBounds(topStr, linePaint);
        if (TextUtils.isEmpty(bottomStr)) {
            // Baseline at the box's middle plus half the text height, which centres a single label
            // vertically.
            canvas.drawText(topStr, x - rect.width() / 2, y + height / 2 + rect.height() / 2, linePaint);
        }else {
            // Top label's baseline two paddings plus its height below the box top; the bottom
            // label's baseline sits two paddings above the box bottom.
            canvas.drawText(topStr, x - rect.width() / 2, y + padding * 2 + rect.height(), linePaint);
            canvas.drawText(bottomStr, x - AndroidUtils.getTextBounds(bottomStr, linePaint).width() / 2, y + height - padding * 2, linePaint);
        }
    }

    public void setLine(int y, int color) {
        this.startY = y;
        this.lineColor = color;
        invalidate();
    }

    public void setLabels(String label1, String label2) {
        topLabel = label1;
        bottomLabel = label2;
        invalidate();
    }
}
