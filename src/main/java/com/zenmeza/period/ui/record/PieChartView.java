/*
 * Draws a ring chart. Each slice is a wedge whose angle is its share of the summed values, and a
 * filled circle drawn over the centre afterwards turns the wedges into a ring. Until setData
 * replaces them, six equal slices in one default colour fill the ring. Radius, inner radius and
 * centre start at zero, are filled in on the first draw and are reused after that. The level
 * setters pass through highlightSlice, which gives one slice a level colour, resets the rest to
 * the default colour and requests a redraw.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.period.base.App;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;

public class PieChartView extends View {
    /**
     * One wedge. Its value is a weight against the sum of all slices, and its label is drawn along
     * the ring only when the label is non-empty.
     */
    public static class Slice {
        private String label = "";
        private int value = 0;
        private int color = 0;

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private List<Slice> slices = new ArrayList<>();
    /**
     * A zero in centerX, centerY, radius or innerRadius means it has not been computed yet; onDraw
     * fills each one in from the view size.
     */
    private int centerX;
    private int selectedIndex = -1;
    private int centerY = 0;
    private float radius = 0;
    private float innerRadius = 0;
    private float textSize = AndroidUtils.spToPx(App.getApp(), 15);
    private Paint fillPaint = null;
    private Paint arcPaint = null;
    private Paint textPaint = null;

    public PieChartView(Context context) {
        super(context);
        this.initPaints();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    private void initPaints() {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(getResources().getColor(2131099883));
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.textPaint = new Paint();
        this.textPaint.setColor(getResources().getColor(2131099678));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFilterBitmap(true);

        // Six slices of value 1 give 60 degrees each, drawn as 58-degree wedges.
        for (int i = 0; i < 6; i++) {
            Slice slice = new Slice();
            slice.setColor(ContextCompat.getColor(App.getApp(), 2131099724));
            slice.setValue(1);
            this.slices.add(slice);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without an exact spec, each side falls back to 50dp.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = (int) AndroidUtils.dpToPx(App.getApp(), 50);
        }

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = (int) AndroidUtils.dpToPx(App.getApp(), 50);
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(android.R.color.transparent));
        // On the first draw, radius is half the shorter side, for example 100 in a 300 by 200
        // view.
        if (this.radius == 0) {
            if (this.getHeight() < this.getWidth()) {
                this.radius = this.getHeight() / 2;
            } else {
                this.radius = this.getWidth() / 2;
            }
        } else {
            // On later draws, a radius wider than the view is cut to half the width. Otherwise, a
            // diameter taller than the view raises the layout height to the diameter, which
            // requests a new layout.
            if (this.radius * 2 > this.getWidth()) {
                this.radius = this.getWidth() / 2;
            } else if (this.radius * 2 > this.getHeight()) {
                ViewGroup.LayoutParams lp = this.getLayoutParams();
                lp.height = (int) (this.radius * 2);
                this.setLayoutParams(lp);
            }
        }

        if (innerRadius == 0) {
            // The inner radius is 60 percent of radius, truncated, so radius 100 gives 60 and a
            // ring 40px thick.
            innerRadius = (int) (radius * 0.6f);
        }

        if (centerX == 0) {
            centerX = this.getWidth() / 2;
        }
        if (centerY == 0) {
            centerY = this.getHeight() / 2;
        }

        this.drawSlices(canvas);

        // Drawn after the wedges so it covers their inner parts and leaves only the ring.
        canvas.drawCircle(this.centerX, this.centerY, this.innerRadius, this.fillPaint);
    }

    public void drawSlices(Canvas canvas) {
        RectF rect = new RectF();
        rect.left = this.centerX - this.radius;
        rect.top = this.centerY - this.radius;
        rect.right = this.centerX + this.radius;
        rect.bottom = this.centerY + this.radius;

        RectF textRect = new RectF();
        // Null or empty data draws one gray 60-degree wedge starting at 0 degrees, the three
        // o'clock position, and nothing else.
        if (this.slices == null || this.slices.isEmpty()) {
            this.arcPaint.setColor(Color.GRAY);
            canvas.drawArc(rect, 0, 60f, true, this.arcPaint);
            return;
        }

        int totalValue = 0;

        for (Slice s : this.slices) {
            totalValue += s.getValue();
        }

        float startAngle = 0;
        for (int i = 0; i < slices.size(); i++) {
            Slice slice = slices.get(i);
            // The sweep is the slice's share of 360. Values 1, 1 and 2 sum to 4 and give 90, 90
            // and 180 degrees.
            float sweep = (float) slice.getValue() / totalValue * 360f;

            int color = slice.getColor();
            this.arcPaint.setColor(color);
            // Each wedge is drawn 2 degrees short while startAngle still advances by the full
            // sweep, which leaves a 2-degree gap after each slice.
            canvas.drawArc(rect, startAngle, sweep - 2f, true, this.arcPaint);
            if (!TextUtils.isEmpty(slice.getLabel())) {
                Paint textPaint = new Paint();
                textPaint.setTextSize(this.textSize);
                textPaint.setStrokeWidth(1f);
                textPaint.setColor(getResources().getColor(2131099678));
                Rect textRect1 = AndroidUtils.getTextBounds(slice.getLabel(), textPaint);
                // Circumference of the circle through the middle of the ring. Radius 100 and inner
                // radius 60 give a middle radius of 80 and about 502.65px.
                double circumference = (this.radius - (this.radius - this.innerRadius) / 2.0f) * 2.0f * Math.PI;
                // Centres the label inside its slice. A quarter slice spans about 125.66px, so a
                // 40px label starts (125.66 - 40) / 2 = 42.83px in, about 30.67 degrees past
                // startAngle. Its textSweep is 40 / 502.65 * 360, about 28.65 degrees.
                float start = (float) ((circumference * slice.getValue() / totalValue - textRect1.width()) / 2.0f / (circumference) * 360.0f + startAngle);
                float textSweep = (float) (textRect1.width() / (circumference) * 360.0f);
                Path path = new Path();
                // The text path is inset by half the ring thickness plus half the text height, so
                // its radius is the middle radius less half the text height.
                textRect.left = this.centerX - this.radius + (this.radius - this.innerRadius) / 2.0f + textRect1.height() / 2;
                textRect.top = this.centerY - this.radius + (this.radius - this.innerRadius) / 2.0f + textRect1.height() / 2;
                textRect.right = this.centerX + this.radius - (this.radius - this.innerRadius) / 2.0f - textRect1.height() / 2;
                textRect.bottom = this.centerY + this.radius - (this.radius - this.innerRadius) / 2.0f - textRect1.height() / 2;
                path.addArc(textRect, start, textSweep);
                canvas.drawTextOnPath(slice.getLabel(), path, 0.0f, 0.0f, textPaint);
            }
            startAngle += sweep;
        }
    }

    public void setData(List<Slice> data) {
        // Keeps the caller's list itself. postInvalidate lets this method be called off the UI
        // thread.
        this.slices = data;
        this.postInvalidate();
    }

    /**
     * level indexes six colours; a level of 6 or more leaves the slices as they are.
     */
    public void setBMILevel(int level) {
        int[] colors = new int[]{
                ContextCompat.getColor(App.getApp(), 2131099716),
                ContextCompat.getColor(App.getApp(), 2131099715),
                ContextCompat.getColor(App.getApp(), 2131099713),
                ContextCompat.getColor(App.getApp(), 2131099712),
                ContextCompat.getColor(App.getApp(), 2131099717),
                ContextCompat.getColor(App.getApp(), 2131099714)
        };
        if (colors.length > level) {
            this.highlightSlice(level, colors[level]);
        }
    }

    /**
     * Uses the same scheme with three colours, so only levels 0 to 2 change anything.
     */
    public void setTemperatureLevel(int level) {
        int[] colors = new int[]{
                ContextCompat.getColor(App.getApp(), 2131099785),
                ContextCompat.getColor(App.getApp(), 2131099830),
                ContextCompat.getColor(App.getApp(), 2131099802),
        };
        if (colors.length > level) {
            this.highlightSlice(level, colors[level]);
        }
    }

    public void highlightSlice(int index, int color) {
        // An index past the end recolours nothing, but selectedIndex is still stored and a redraw
        // is still requested.
        if (this.slices != null && this.slices.size() > index) {
            for (int i = 0; i < this.slices.size(); i++) {
                Slice slice = this.slices.get(i);
                // A null slice ends the loop, so the slices after it keep their old colours.
                if (slice == null) {
                    return;
                } else if (i == index) {
                    slice.setColor(color);
                } else {
                    slice.setColor(ContextCompat.getColor(App.getApp(), 2131099724));
                }
            }
        }
        this.selectedIndex = index;
        this.postInvalidate();
    }
}
