/*
 * A chart widget combining a y axis, a horizontally scrolling chart, a centre line and an
 * empty-data tip, inflated from one layout. setData feeds days and values. onLayout sizes the axis
 * and chart and sets the column width to a fifteenth of the screen width beside the axis. When
 * scrolling settles, handleScrollState snaps a column under the centre and maps it to a day, with
 * 7 padding columns on each side and a mirrored order when isRunningInMainProcess is false. It
 * then shows that day's label and notifies the listener. scrollToSelected inverts the mapping to
 * centre selectIndex.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;
import unnamed.ResourceFormatter;

import static unnamed.AndroidUtils.spToPx;
import static unnamed.AndroidUtils.getScreenSize;
import static unnamed.AndroidUtils.getTextBounds;
import static unnamed.AndroidUtils.dpToPx;
import static unnamed.ResourceFormatter.formatFloat;
import static unnamed.ResourceFormatter.getFormattedString;

public class LineChartView extends LinearLayout {

	private float textSize;//text size
	private float strokeWidth;
	/**
	 * The colours reach chartView only in onLayout when the layout has changed, so setColors needs
	 * a later changed layout to show.
	 */
	private int colorA;
	private int colorB;
	private int colorC;
	private List<Integer> values = new ArrayList<>();
	private int selectIndex = 0;
	private int width;
	private int height;
	private int chartWidth;
	private int chartHeight;
	private Paint textPaint;

	private LineChartYView yAxisView;
	private ChartView chartView;
	private ChartLineView lineView;
	private TextView tipText;
	/**
	 * Holds [first, last] indices of days with values, widened to include selectIndex. It is
	 * computed lazily and cleared by setData and setSelectIndex.
	 */
	private int[] tipIndexRange;
	private List<LocalDate> dayList;
	private Map<LocalDate, Float> valueMap;
	private Map<LocalDate, String> descriptionMap;
	/**
	 * Stays 0 until the first changed onLayout; handleScrollState divides by it.
	 */
	private float columnWidth = 0;
	private OnDayChangeListener onDayChangeListener;
	/**
	 * 0 and 1 choose a format string for the label; other values show the bare number.
	 */
	private int chartType = -1;
	private ChartView.ValueListener selectValue;

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalGravity(Gravity.NO_GRAVITY);
		textSize = spToPx(getContext(), 10);
		strokeWidth = (int) dpToPx(getContext(), 1);
		colorA = 0xFF02BBB7;
		colorB = 0x00FFFFFF;
		colorC = 0x00FFFFFF;
		// Defaults are set before reading attributes so XML overrides them, and the paint is built
		// afterwards so it uses the final text size.
		readAttributes(context, attrs, defStyleAttr);
		initPaint();
		initViews(context);
	}

	private void initViews(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.view_line_chart, this, true);
		chartView = root.findViewById(R.id.chart);
		yAxisView = root.findViewById(R.id.axis_y);
		lineView = root.findViewById(R.id.chart_line_view);
		tipText = root.findViewById(R.id.text_chart_tip);

		// The chart's parent must be a ChartHorizontalScrollView or the cast throws; a missing
		// parent skips the listener.
		ChartHorizontalScrollView scrollView = (ChartHorizontalScrollView) chartView.getParent();
		if (scrollView == null) {
			return;
		}
		scrollView.setScrollViewListener(this::onScrollStateChange);

	}

	private void onScrollStateChange(ChartHorizontalScrollView.ScrollState state) {
		handleScrollState(state);
	}

	private void handleScrollState(ChartHorizontalScrollView.ScrollState state) {
		if (state == ChartHorizontalScrollView.ScrollState.IDLE) {
			HorizontalScrollView scrollview = (HorizontalScrollView) chartView.getParent();
			float scrollX = scrollview.getScrollX();
			// This is the content x under the centre of the area beside the y axis, using screen
			// width rather than view width. temp is how far that point lies past its column's left
			// edge.
			float translationX = (getScreenSize(this.getContext())[0] - yAxisView.getWidth()) / 2 + scrollX;
			int currentCol = (int) ((translationX) / columnWidth);
			float temp = translationX - (currentCol) * columnWidth;
			int index;
			// Column 7 is the last left padding column and is always pushed right onto the first
			// data column. Column dayList.size() + 7 is always pulled left. Otherwise the nearer
			// edge wins, with ties going right. Example: columnWidth 60 and translationX 500 give
			// column 8 and temp 20 < 30, so scroll -20 and index 8.
			if (currentCol == 7) {
				scrollview.smoothScrollBy((int) (columnWidth - temp), 0);
				index = currentCol + 1;
			} else if (currentCol == dayList.size() + 7) {
				scrollview.smoothScrollBy((int) -(temp), 0);
				index = currentCol;
			} else {
				if (temp < columnWidth / 2) {
					scrollview.smoothScrollBy((int) -(temp), 0);
					index = currentCol;
				} else {
					scrollview.smoothScrollBy((int) (columnWidth - temp), 0);
					index = currentCol + 1;
				}
			}

			// Computed on the first idle and kept. setData and setSelectIndex clear it.
			if (tipIndexRange == null) {
				tipIndexRange = getTipIndex();
			}
			if(App.getApp().isRunningInMainProcess()) {
				// Column 8 is day 0. Only days within tipIndexRange get a label and a
				// notification; others clear both.
				index = index - 7 - 1;
				if (index >= tipIndexRange[0] && index <= tipIndexRange[1]) {
					setTipContent(index);
					notifySelectDay(index);
				} else {
					lineView.setLabels(null, null);
					notifySelectDay(-1);
				}
			}else{
				// The mirrored mapping is day = dayList.size() + 7 - index, so column 8 is the
				// last day. The bounds are the same range as tipIndexRange, converted to columns.
				if(index >= dayList.size() - tipIndexRange[1] + 7 && index <= dayList.size() + 7 - tipIndexRange[0]){
					int indexReal = tipIndexRange[0] + (dayList.size() + 7 - tipIndexRange[0] - index);
					setTipContent(indexReal);
					notifySelectDay(indexReal);
				}else{
					lineView.setLabels(null, null);
					notifySelectDay(-1);
				}
			}
		} else {
			// Any non-idle state reports null, clearing the selection while the chart moves.
			if (onDayChangeListener != null) {
				onDayChangeListener.onSelectDayChange(null);
			}
		}
	}

	private void notifySelectDay(int index) {
		if (onDayChangeListener != null) {
			onDayChangeListener.onSelectDayChange(index == -1 ? null : dayList.get(index));
		}
	}

	/**
	 * descriptionMap must be non-null whenever valueMap and dayList are. A day without a value
	 * shows the empty-description text.
	 */
	private void setTipContent(int index) {
		Float value = null;
		String desc = null;
		if (valueMap != null && dayList != null) {
			LocalDate day = dayList.get(index);
			value = valueMap.get(day);
			desc = descriptionMap.get(day);
		}
		if (value == null) {
			lineView.setLabels(getResources().getString(R.string.text_desc_empty), null);
		} else {
			String valueStr = formatFloat(value);
			if (chartType == 0) {
				valueStr = getFormattedString(R.string.text_chart_weight_line, new Object[]{formatFloat(value)});
			} else if (chartType == 1) {
				valueStr = getFormattedString(R.string.text_chart_temperature_line, new Object[]{formatFloat(value)});
			}
			lineView.setLabels(valueStr, desc);
		}
	}

	/**
	 * Starts from selectIndex, so the range always contains it. Example: values on days 3 and 9
	 * with selectIndex 12 give [3, 12]. With no values the range is [selectIndex, selectIndex].
	 */
	private int[] getTipIndex() {
		int[] range = {selectIndex, selectIndex};
		if (valueMap == null || dayList == null) {
			return range;
		}
		int first = selectIndex;
		int last = selectIndex;
		for (int i = 0; i < dayList.size(); i++) {
			LocalDate day = dayList.get(i);
			Float value = valueMap.get(day);
			if (value != null) {
				if (first >= i) {
					first = i;
				}
				if (last <= i) {
					last = i;
				}
			}
		}
		range[0] = first;
		range[1] = last;
		return range;
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		// Only indices 4 and 6 are read, as stroke width and text size. Their defaults are the
		// current pixel values, which COMPLEX_UNIT_PX passes through unchanged.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView, defStyleAttr, 0);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
				case 4:
					strokeWidth = a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
					break;
				case 6:
					textSize = a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
					break;
				default:
					break;
			}
		}
		a.recycle();
	}

	private void initPaint() {
		// This paint is used here only to measure label text.
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeCap(Paint.Cap.ROUND);//设置线的两端为圆形
		textPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			width = getWidth();
			height = getHeight();
			float textWidth = getTextBounds(formatLabel(999), textPaint).width();//估用999作为最大的值
			int padding1 = (int) dpToPx(getContext(), 2);
			int padding2 = (int) dpToPx(getContext(), 3);
			int padding3 = (int) dpToPx(getContext(), 4);
			// chartWidth is the y-axis width: the widest expected label plus paddings and the
			// stroke. chartHeight leaves room for two lines of label text below the chart.
			chartWidth = (int) (textWidth + padding1 + padding1 + strokeWidth + padding3);

			float textHeight = getTextBounds(formatLabel(999), textPaint).height() * 2;//估用999作为最大的值
			chartHeight = (int) (height - padding1 - padding1 - textHeight - padding2 - strokeWidth);

			yAxisView.setAxisPosition(chartWidth, chartHeight);
			chartView.setDisplayParams(chartWidth, chartHeight, selectIndex, colorA, colorB, colorC);
			lineView.setLine(chartHeight, colorA);

			int[] size = getScreenSize(this.getContext());
			columnWidth = (size[0] - chartWidth) / 15f;//屏幕倍数
		}

		// super.onLayout runs after the children receive their sizes, so they lay out with them.
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * map must be non-null, because its emptiness decides whether the tip text shows.
	 * tipIndexRange is cleared so the next idle scroll recomputes it.
	 */
	public void setData(Map<LocalDate, Float> map, List<LocalDate> dateList, List<Integer> yAxis, String noValueTip, Map<LocalDate, String> descriptionMap, int chartType) {
		this.valueMap = map;
		this.values = yAxis;
		this.dayList = dateList;
		this.descriptionMap = descriptionMap;
		this.chartType = chartType;
		this.tipIndexRange = null;
		yAxisView.setValue(yAxis);
		chartView.setChartData(map, dateList, yAxis);
		tipText.setText(noValueTip);
		tipText.setVisibility(map.isEmpty() ? VISIBLE : GONE);
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		this.tipIndexRange = null;
	}

	public void setColors(int colorA, int colorB, int colorC) {
		this.colorA = colorA;
		this.colorB = colorB;
		this.colorC = colorC;
	}

	/**
	 * Needs onLayout and setData to have run first, because it uses columnWidth and dayList. The
	 * selected column's left edge is (selectIndex + 8) * columnWidth, or, when mirrored, the total
	 * width ((n + 1) + 14) * columnWidth minus that. Half the visible width is subtracted to
	 * centre it.
	 */
	public void scrollToSelected() {
		if (chartView == null || chartView.getParent() == null) {
			return;
		}
		int[] size = getScreenSize(this.getContext());
		int left = (size[0] - yAxisView.getWidth()) / 2;

		HorizontalScrollView scrollview = (HorizontalScrollView) chartView.getParent();

		// the chart has 7 padding columns on each side of the data
		float nowTempleft = ((dayList.size() + 1) + 14) * columnWidth;
		float nowTempleftDemo = (selectIndex + 7 + 1) * columnWidth;
		float nowTempleftAssociateFocus = nowTempleft - nowTempleftDemo;
		nowTempleftDemo = App.getApp().isRunningInMainProcess() ? nowTempleftDemo : nowTempleftAssociateFocus;
		int x = (int) (nowTempleftDemo - left);

		scrollview.scrollTo(Math.abs(x), 0);
		// The label is set directly rather than waiting for a scroll-state callback.
		setTipContent(selectIndex);
	}

	public void setSelectValue(ChartView.ValueListener listener) {
		// The listener is kept and also handed to chartView when it exists.
		selectValue = listener;
		if (chartView != null) {
			chartView.setSelectValue(listener);
		}
	}

	public static String formatLabel(int value) {
		String rtnValue = "";
		// When isRunningInMainProcess is true, the label is the plain decimal number; otherwise
		// ResourceFormatter.intToString formats it.
		if(!App.getApp().isRunningInMainProcess()){
			rtnValue = ResourceFormatter.intToString(value);
		}else{
			rtnValue = value + "";
		}
		return rtnValue;
	}

	public void setOnDayChangeListener(OnDayChangeListener listener) {
		this.onDayChangeListener = listener;
	}

	/**
	 * Receives null while scrolling or when the centred column has no day in range.
	 */
	public interface OnDayChangeListener {
		void onSelectDayChange(LocalDate dayRecord);
	}
}
