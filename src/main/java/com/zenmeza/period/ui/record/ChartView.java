/*
 * Draws a wide line chart of daily values: a grid of horizontal tick lines and vertical day
 * columns, day-of-month labels, a curve through the days that have values with a gradient fill
 * beneath it, and a highlighted marker on the selected day. Callers supply data through
 * setChartData and geometry and colours through setDisplayParams; both recompute the column
 * spacing from the screen width. onMeasure sizes the width from the record count, and onDraw draws
 * the axes first, then the curve and points, computing the selected marker's Y along the way. When
 * the selected day has no value, getSelectPoint interpolates between its nearest neighbours that
 * have values and reports the result to the ValueListener on every draw.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.DateFormatter;
import org.threeten.bp.LocalDate;

public class ChartView extends View {

    /**
     * Receives the value at the selected day each time the chart is drawn, interpolated when that
     * day has no value of its own.
     */
    public interface ValueListener {

        void value(float value);

    }

    private Paint gridPaint;

    private Paint textPaint;

    private Paint pointPaint;

    private ValueListener listener;

    /**
     * Full width in pixels, set in onMeasure; the drawing code positions columns relative to it.
     */
    private int totalWidth;

    private float startX;

    /**
     * Y of the baseline, where the lowest tick sits and below which day labels are drawn; set only
     * by setDisplayParams.
     */
    private float chartHeight;

    private int gridColor = 0xffe2e2e2;

    private float strokeWidth = AndroidUtils.dpToPx(getContext(), 1);

    private int textColor = 0xff7e7e7e;

    private float textSize = AndroidUtils.spToPx(getContext(), 10);

    private int lineColor = 0xff02bbb7;

    /**
     * The fill under the curve blends from gradientStartColor at y 0 to gradientEndColor at
     * chartHeight; both defaults are fully transparent, so the fill stays invisible until
     * setDisplayParams supplies colours.
     */
    private int gradientStartColor = 0x00ffffff;

    private int gradientEndColor = 0x00ffffff;

    /**
     * Column spacing in pixels; the attribute can set it, but setChartData and setDisplayParams
     * replace it with getInterval().
     */
    private float interval = AndroidUtils.dpToPx(getContext(), 50);

    /**
     * Days in column order; record i is drawn in column i + 7, leaving seven empty columns on each
     * side, and days with no entry in valueMap get no point.
     */
    private List<LocalDate> records = new ArrayList<>();

    /**
     * Tick values from bottom to top; the first maps to chartHeight, the last to the top of the
     * plot, and values in between are scaled linearly.
     */
    private List<Integer> yTicks = new ArrayList<>();

    private Map<LocalDate, Float> valueMap = new HashMap<>();

    private int selectIndex = 0;

    /**
     * Y of the selected marker, computed at the start of drawChart and used by both drawCurve and
     * drawPoints.
     */
    private float selectedY;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initPaints so the paints pick up any overridden colours,
        // sizes and stroke width.
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(gridColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(strokeWidth);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(lineColor);
        pointPaint.setStyle(Paint.Style.STROKE);

    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChartView, defStyleAttr, 0);

        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // The styleable index value is matched directly, so the order of entries in the
            // ChartView styleable decides which attribute each case reads.
            switch (index){
                case 0:
                    // applyDimension in COMPLEX_UNIT_PX returns the value unchanged, so the
                    // fallback is the current pixel default.
                    interval = array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
                    break;
                case 1:
                    lineColor = array.getColor(index, lineColor);
                    break;
                case 2:
                    gridColor = array.getColor(index, gridColor);
                    break;
                case 3:
                    strokeWidth = array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
                    break;
                case 4:
                    textColor = array.getColor(index, textColor);
                    break;
                case 5:
                    textSize = array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores the parent's spec: one column per record plus fifteen more, e.g. 10
        // records at 66 px give 25 × 66 = 1650 px.
        totalWidth = (int) ((records.size() + 1 + 14) * interval);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the exact height when the parent fixes it, otherwise 400 dp.
        int height = heightMode != MeasureSpec.EXACTLY ? (int) AndroidUtils.dpToPx(getContext(), 400) :heightSize;
        setMeasuredDimension(totalWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAxes(canvas);

        drawChart(canvas);

    }

    private void drawChart(Canvas canvas) {
        // With no records only the grid is drawn, and the listener is not called.
        if (records.size() <= 0) {
            return;
        }
        // selectedY must be computed before drawCurve, since the curve is routed through the
        // selected marker.
        selectedY = getSelectPoint();
        drawCurve(canvas);

        drawPoints(canvas);
    }

    private void drawPoints(Canvas canvas) {
        float point_radius = AndroidUtils.dpToPx(getContext(), 2);
        float point_stroke_width = AndroidUtils.dpToPx(getContext(), 4);
        float point_select_radius = AndroidUtils.dpToPx(getContext(), 7);
        for (int i = 0; i < records.size(); i++) {
            // Column i + 8 counted from the right edge, or from the left when
            // isRunningInMainProcess() is true; drawCurve and drawAxes use the same rule, and all
            // three must agree.
            float x = totalWidth - (i + 7 + 1) * interval;
            if(App.getApp().isRunningInMainProcess()) {
                x = (i + 7 + 1) * interval;
            }
            float y = getPointY(i);
            // getPointY returns 0 for a day without a value, so 0 is treated as no point here and
            // in drawCurve.
            if (y == 0) {
                continue;
            }
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(lineColor);
            canvas.drawCircle(x, y, point_radius, pointPaint);
        }

        float x = totalWidth - (selectIndex + 7 + 1) * interval;
        if(App.getApp().isRunningInMainProcess()) {
            x = (selectIndex + 7 + 1) * interval;
        }
        // A day without a value gets a small white dot with a grey outline at the interpolated
        // height; a day with a value gets a filled 7 dp circle in the line colour with a 4 dp
        // white circle on top, making a ring, since the loop above left the paint in fill style
        // when it drew that day's point.
        if (getPointY(selectIndex) == 0) {
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, selectedY, point_radius, pointPaint);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setColor(0xff979797);
            canvas.drawCircle(x, selectedY, point_radius, pointPaint);
        }else {
            pointPaint.setColor(lineColor);
            canvas.drawCircle(x, selectedY, point_select_radius, pointPaint);
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, selectedY, point_stroke_width, pointPaint);
        }
    }

    private void drawCurve(Canvas canvas) {
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(lineColor);
        Path path = new Path();
        Path bgPath = new Path();
        float startX = 0;
        float endX = -1;
        boolean isFirst = false;
        for (int i = 0; i < records.size(); i++) {
            float x = totalWidth - (i + 7 + 1) * interval;
            if(App.getApp().isRunningInMainProcess()) {
                x = (i + 7 + 1) * interval;
            }
            float y = getPointY(i);
            // The selected day uses selectedY, so when that day has no value the curve still bends
            // through the interpolated marker.
            if (i == selectIndex) {
                y = selectedY;
            }
            if (y == 0.0f) {
                continue;
            }
            // The first point opens both paths, and the fill outline first drops from the baseline
            // up to it.
            if (!isFirst) {
                isFirst = true;
                path.moveTo(x, y);
                bgPath.moveTo(x, chartHeight);
                bgPath.lineTo(x, y);
                startX = x;
            }else {
                path.lineTo(x, y);
                bgPath.lineTo(x, y);
                endX = x;
            }
        }

        // endX stays -1 when at most one point has a value, and the fill outline is then not
        // closed back along the baseline.
        if (endX != -1) {
            bgPath.lineTo(endX, chartHeight);
            bgPath.lineTo(startX, chartHeight);
        }

        LinearGradient gradient = new LinearGradient(totalWidth/2,0,totalWidth/2,chartHeight,gradientStartColor,gradientEndColor,Shader.TileMode.MIRROR);
        pointPaint.setShader(gradient);
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(bgPath, pointPaint);

        pointPaint.setStyle(Paint.Style.STROKE);
        // The shader must be cleared, or the stroked curve would also be painted with the
        // gradient.
        pointPaint.setShader(null);
        canvas.drawPath(path, pointPaint);
    }

    private void drawAxes(Canvas canvas) {
        Rect textBounds = AndroidUtils.getTextBounds(LineChartView.formatLabel(1), textPaint);
        // Tick spacing: chartHeight 300, label height 10 and 4 ticks give (300 - 5) / 3 ≈ 98.3 px
        // between grid lines.
        float ySplit = (chartHeight - textBounds.height() / 2) / (float) (yTicks.size() - 1);
        for (int i = 0; i < yTicks.size(); i++) {
            // After this loop textBounds holds the last tick label's bounds, and the column loop
            // below uses its height to set where vertical lines stop.
            textBounds = AndroidUtils.getTextBounds(LineChartView.formatLabel(yTicks.get(i)), textPaint);
            float y = chartHeight - i * ySplit + strokeWidth / 2;
            canvas.drawLine(startX, y, totalWidth, y, gridPaint);
        }

        // One vertical line per column, including the seven padding columns on each side.
        for (int i = 0; i < records.size() + 14; i++) {
            float x = totalWidth - (i + 1) * interval;
            if(App.getApp().isRunningInMainProcess()) {
                x = (i + 1) * interval;
            }
            float height = 0;
            if (textBounds != null) {
                height = textBounds.height() / 2 + strokeWidth / 2;
            }
            canvas.drawLine(x, chartHeight, x, height, gridPaint);

            // Padding columns get no label; columns 7 to records.size() + 6 map to records.get(i -
            // 7).
            if (i <= 6 || i >= (records.size() + 7)) {
                continue;
            }
            LocalDate day = records.get(i - 7);
            String str = LineChartView.formatLabel(day.getDayOfMonth());
            Rect rect = AndroidUtils.getTextBounds(str, textPaint);
            if (i != selectIndex + 7 && day.getDayOfMonth() != 1) {
                canvas.drawText(str, 0, str.length(), x - rect.width() / 2, chartHeight + strokeWidth + AndroidUtils.dpToPx(getContext(), 2) + rect.height(), textPaint);
            }else {
                // The selected day and the first day of a month also get a date label at the bottom
                canvas.drawText(str, 0, str.length(), x - rect.width() / 2, chartHeight + strokeWidth + AndroidUtils.dpToPx(getContext(), 2) + rect.height(), textPaint);
                String value = formatLabel(day);
                Rect rect1 = AndroidUtils.getTextBounds(value, textPaint);
                // The second label is drawn 2 dp above the bottom edge of the view, not relative
                // to chartHeight.
                canvas.drawText(value, 0, value.length(), x - rect1.width() / 2, getHeight() - AndroidUtils.dpToPx(getContext(), 2), textPaint);
            }

        }
    }

    private String formatLabel(LocalDate day) {
        return DateFormatter.INSTANCE.formatDateWithPattern(getResources().getString(2131755211), day);
    }

    /**
     * Returns 0 when the index is out of range, there are no ticks, or the day has no value.
     * Example: chartHeight 300, label height 10, ticks 35 to 38 and value 36.5 give 300 - 295 ×
     * 1.5 / 3 = 152.5.
     */
    public float getPointY(int index){
        if (index < 0 || index >= records.size() || yTicks.size() <= 0) {
            return 0;
        }
        if (valueMap.get(records.get(index)) == null) {
            return 0;
        }
        Rect rect = AndroidUtils.getTextBounds(LineChartView.formatLabel(yTicks.get(0)), textPaint);
        float offset = chartHeight - (chartHeight - rect.height() / 2) * 1.0f * (valueMap.get(records.get(index)) - yTicks.get(0)) / (yTicks.get(yTicks.size() - 1) - yTicks.get(0));

        return offset;
    }

    // Returns the Y of the selected index, interpolated from the nearest points with values when it has none
    public float getSelectPoint() {
        // Interpolation uses its own x scale, (i + 1) × interval; only ratios of these x values
        // matter, so their offset from the drawn columns does not change the result.
        float x = (selectIndex + 1) * interval;
        boolean isSuccessR = false;
        boolean isSuccessL = false;
        float nextLX = 0;
        float nextLY = 0;

        float nextRX = 0;
        float nextRY = 0;
        float y = 0.0f;
        for (int i = 0; i < records.size(); i++) {
            float offset = getPointY(i);
            if (i < selectIndex) {
                // Each later hit overwrites the earlier one, leaving the nearest day on the left
                // that has a value.
                if (offset != 0) {
                    isSuccessL = true;
                    nextLY = offset;
                    nextLX = (i + 1) * interval;
                }
            }else if (i == selectIndex) {
                // A selected day with a value reports its actual value and returns its Y at once,
                // without interpolating.
                if (offset != 0) {
                    if (listener != null) {
                        listener.value(getValue(i));
                    }
                    return offset;
                }
            }else {
                if (offset != 0) {
                    isSuccessR = true;
                    nextRY = offset;
                    nextRX = (i + 1) * interval;
                    // Stops at the first day on the right that has a value, the nearest one.
                    break;
                }
            }
        }
        float value = 0;
        if (!isSuccessL && isSuccessR) {
            // (nextRX - interval) / interval recovers the record index from the x scale above.
            value = getValue((int) ((nextRX - interval) / interval));
            y = nextRY;
        }else if (isSuccessL && !isSuccessR) {
            value = getValue((int) ((nextLX - interval) / interval));
            y = nextLY;
        }else {
            // Straight-line interpolation: left neighbour at index 2 with y 100, right at index 6
            // with y 200 and selection at 4 give x values 3, 7 and 5 intervals, so y = 150; the
            // value is interpolated the same way.
            y = (1.0f * x * (nextLY - nextRY)/(nextLX - nextRX)) + nextLY - (1.0f * nextLX * (nextLY - nextRY)/(nextLX - nextRX));
            float rightValue = getValue((int) ((nextLX - interval) / interval));
            float leftValue = getValue((int) ((nextRX - interval) / interval));
            value = (1.0f * x * (rightValue - leftValue)/(nextLX - nextRX)) + rightValue - (1.0f * nextLX * (rightValue - leftValue)/(nextLX - nextRX));
        }
        if (listener != null) {
            listener.value(value);
        }
        return y;
    }

    /**
     * Same checks as getPointY, returning the stored value or 0.
     */
    private float getValue(int index) {
        if (index < 0 || index >= records.size() || yTicks.size() <= 0) {
            return 0;
        }
        if (valueMap.get(records.get(index)) == null) {
            return 0;
        }
        return valueMap.get(records.get(index));
    }

    public void setChartData(Map<LocalDate, Float> valueMap, List<LocalDate> recordList, List<Integer> yTicks){
        // The caller's map and lists are kept as they are, not copied, so later changes to them
        // show on the next draw.
        this.valueMap = valueMap;
        this.records = recordList;
        this.yTicks = yTicks;
        // The spacing is recalculated from the screen width before the new width is measured.
        interval = getInterval();
        // The width depends on the record count, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Negative indexes are ignored; an index past the last record has no value, so its marker
        // falls back to the neighbouring values.
        if (selectIndex < 0) {
            return;
        }
        this.selectIndex = selectIndex;
        invalidate();
    }

    public int getLinecolor() {
        return lineColor;
    }

    public void setLinecolor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * Negative selectIndex keeps the current selection; the line colour set here replaces any
     * colour read from XML.
     */
    public void setDisplayParams(int startX, int height, int selectIndex, int lineColor, int gradientStartColor, int gradientEndColor) {
        this.startX = 0;
        this.chartHeight = height;
        if (selectIndex >= 0) {
            this.selectIndex = selectIndex;
        }
        this.lineColor = lineColor;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        interval = getInterval();
        invalidate();
    }

    /**
     * Fits 15 columns into the screen width minus a leading strip for a three-digit label,
     * paddings of 2 dp twice and 4 dp once, and the stroke; with a 1080 px screen and an 80 px
     * strip the spacing is 1000 / 15 ≈ 66.7 px.
     */
    public float getInterval() {
        Rect rect = AndroidUtils.getTextBounds(LineChartView.formatLabel(999), textPaint);
        int padding = (int) AndroidUtils.dpToPx(getContext(), 2);
        int padding1 = (int) AndroidUtils.dpToPx(getContext(), 4);
        int paddinglead = (int) (rect.width() + padding + padding + strokeWidth + padding1);
        int screenWidthPixels = AndroidUtils.getScreenSize(getContext())[0];
        int totalWidth = screenWidthPixels - paddinglead;
        return totalWidth * 1.0f / 15f;
    }

    /**
     * Replaces any earlier listener; it is called from getSelectPoint on each draw that has
     * records.
     */
    public void setSelectValue(ValueListener listener) {
        this.listener = listener;
    }

}
