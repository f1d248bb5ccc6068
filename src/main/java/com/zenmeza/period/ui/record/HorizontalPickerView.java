/*
 * A horizontal ruler-style value picker built on a RecyclerView. The adapter lays out a spacer at
 * each end and a run of fixed-width tick items. onDraw paints a centred indicator and a numeric
 * label at the start of each segment. While scrolling, onScrolled adds each pixel delta to
 * scrollX, maps it to a value and publishes it on the change stream. When scrolling settles, the
 * listener publishes the nearest value if the finger was lifted, then nudges the list onto the
 * nearest tick. setConfig must run first, because it sets startOffset and installs the adapter;
 * setDefaultValue then scrolls to a starting value.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import unnamed.Logger;
import io.reactivex.subjects.PublishSubject;

import static unnamed.AndroidUtils.spToPx;
import static unnamed.AndroidUtils.dpToPx;
import static unnamed.ResourceFormatter.formatFloat;

public class HorizontalPickerView extends RecyclerView {

	private static final String TAG = "HorizontalPickerView";

	/**
	 * Pixel offset built up from onScrolled deltas rather than read from the view. It can go
	 * negative, so getValueForPosition and snapToItem use its absolute value.
	 */
	private float scrollX;
	/**
	 * Holds scrollX from before the latest delta; snapToItem does nothing when the two are equal.
	 */
	private float lastScrollX;
	/**
	 * Width of each end spacer: half the screen width minus half an item, so a tick sits under the
	 * centre at scrollX 0. Example: a 1080px screen with itemWidth 72 gives 540 - 36 = 504. It
	 * stays 0 until setConfig runs.
	 */
	private float startOffset;
	private float currentValue;
	/**
	 * Starts at 0, so updateValue drops a settled value of exactly 0 until some other value has
	 * been emitted.
	 */
	private float lastEmittedValue;

	private final float lineWidth = isInEditMode() ? 4 : dpToPx(App.getApp(), 2);
	private final float indicatorHeight = isInEditMode() ? 40 * 3 : dpToPx(App.getApp(), 20 * 3);
	private float minValue = 0;
	/**
	 * The scale has segmentCount * ticksPerSegment steps, each step wide, so values run from
	 * minValue to minValue + step * segmentCount * ticksPerSegment.
	 */
	private int segmentCount = 10;
	private int ticksPerSegment = 10;
	private float step = 1;
	/**
	 * One item width of scrolling equals one step of value.
	 */
	private int itemWidth = isInEditMode() ? 16 * 3 : (int) dpToPx(App.getApp(), 8 * 3);
	private final Paint textPaint = new Paint();
	private final Rect textBounds = new Rect();
	private final float indicatorWidth = lineWidth;
	/**
	 * True only when the latest touch event was an up, pointer-up or cancel, so a scroll that
	 * settles under a held finger emits no value.
	 */
	private boolean autoSnap = true;
	/**
	 * valueSubject carries only settled values; valueChangeSubject carries every scroll position.
	 */
	private PublishSubject<Float> valueSubject = PublishSubject.create();
	private PublishSubject<Float> valueChangeSubject = PublishSubject.create();

	private Context context;
	/**
	 * These paddings give three tick lengths, because less vertical padding leaves a longer line;
	 * see onBindViewHolder.
	 */
	private int paddingSmall;
	private int paddingMedium;
	private int paddingLarge;
	private Drawable indicatorDrawable;

	private OnScrollListener scrollListener;

	public HorizontalPickerView(@NonNull Context context) {
		this(context, null);
	}

	public HorizontalPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paddingSmall = (int) dpToPx(context, 5 * 2);
		paddingMedium = (int) dpToPx(context, 5 * 3);
		paddingLarge = (int) dpToPx(context, 5 * 4);
		textPaint.setTextSize(spToPx(context, 20));
		textPaint.setAntiAlias(true);
		textPaint.setColor(ContextCompat.getColor(context, R.color.colorBlack2));
		indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_default);
		setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
		scrollListener = new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				synchronized (this) {
					if (newState == SCROLL_STATE_IDLE) {
						if (autoSnap) {
							// The value comes from scrollX before snapping, so it is the tick that
							// snapToItem is about to land on.
							updateValue(getValueForPosition(scrollX));
						}
						// Snapping runs even when autoSnap is false; only the emission depends on
						// it.
						snapToItem();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
                // lastScrollX is saved before the delta is added so snapToItem can tell whether
                // this callback moved anything.
                lastScrollX = scrollX;
				scrollX += dx;
				currentValue = getValueForPosition(scrollX);
				valueChangeSubject.onNext(currentValue);
			}
		};
		addOnScrollListener(scrollListener);
	}

	/**
	 * Stores the scale and computes startOffset from the display width, not the view width, so
	 * centring relies on the view spanning the screen. Indicator types 1, 2 and 5 choose a
	 * drawable, and any other type keeps the current one. A new adapter is installed, which
	 * rebuilds every item.
	 */
	public void setConfig(float minValue,
						  int segmentCount,
						  float step,
						  int ticksPerSegment,
						  int itemWidth,
						  int indicatorType) {
		this.minValue = minValue;
		this.segmentCount = segmentCount;
		this.ticksPerSegment = ticksPerSegment;
		this.step = step;
		this.itemWidth = itemWidth;

		startOffset = (getResources().getDisplayMetrics().widthPixels / 2f) - (this.itemWidth / 2f);
		if (indicatorType == 1) {
			indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_line);
		} else if (indicatorType == 2) {
			indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_round);
		} else if (indicatorType == 5) {
			indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_weight);
		}
		setAdapter(new PickerAdapter());
	}

	public void setDefaultValue(float value) {
		// Turns the value into pixels as round((value - minValue) / step) * itemWidth. Example:
		// minValue 30, step 0.1, value 55.5 and itemWidth 24 give round(255) * 24 = 6120px.
		int position = Math.round((value - minValue) / step) * itemWidth;
		if(!App.getApp().isRunningInMainProcess()) {
			position = 0 - position;
		}
		int scrollX = position;
		// The scroll is posted so it runs after pending layout. The local copy exists because the
		// lambda needs an effectively final value.
		postDelayed(() -> scrollByPixels(scrollX), 0);
	}

	/**
	 * scrollBy goes through the layout manager, so onScrolled fires and keeps scrollX in step with
	 * the real offset.
	 */
	private void scrollByPixels(int pixels) {
		scrollBy(pixels, 0);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The indicator is drawn after super.onDraw, so it sits over the ticks, centred at the
		// top.
		int centerX = (int) (canvas.getWidth() / 2f);
		indicatorDrawable.setBounds((int) (centerX - indicatorWidth / 2), 0, (int) (centerX + indicatorWidth / 2), (int) indicatorHeight);
		indicatorDrawable.draw(canvas);

		int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

		for (int i = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
			// Position 0 is the start spacer, so tick index is i - 1, and (-1) % n is never 0,
			// which skips the spacer. The last position, the end spacer, is excluded explicitly.
			// With ticksPerSegment 10, positions 1, 11, 21 and so on get labels.
			if ((i - 1) % ticksPerSegment == 0 && i != getAdapter().getItemCount() - 1) {
				float x = findViewHolderForAdapterPosition(i).itemView.getX();
				float width = findViewHolderForAdapterPosition(i).itemView.getWidth();
				String label = formatFloat(minValue + ((i - 1)) * step);
				textPaint.getTextBounds(label, 0, label.length(), textBounds);
				// The label is centred under its item, with the baseline one text height above the
				// bottom.
				canvas.drawText(label, x + (width - textBounds.width()) / 2, getMeasuredHeight() - textBounds.height(), textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// autoSnap is reassigned on every event rather than latched.
		autoSnap = e.getAction() == MotionEvent.ACTION_POINTER_UP || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL;
		return super.onTouchEvent(e);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
	}

	public Flowable<Float> getValueObservable() {
		// LATEST keeps only the newest value when a subscriber lags. A PublishSubject delivers
		// only values sent after subscription.
		return valueSubject.toFlowable(BackpressureStrategy.LATEST);
	}

	public Flowable<Float> getValueChangeObservable() {
		return valueChangeSubject.toFlowable(BackpressureStrategy.LATEST);
	}

	/**
	 * Finds the nearest tick by splitting the offset into a whole index and a remainder. Both
	 * candidate edges are shifted by startOffset, so the test is effectively remainder < itemWidth
	 * / 2, and a tie goes to the next tick. Example: itemWidth 24, offset 130, minValue 30, step
	 * 0.1 gives index 5 and remainder 10 < 14, so 30.5.
	 */
	private float getValueForPosition(float offset) {
		offset = Math.abs(offset);

		if (offset == 0) {
			return minValue;
		}

		// The far end of the scale returns the maximum directly.
		if (offset == itemWidth * (segmentCount * ticksPerSegment)) {
			return minValue + step * ticksPerSegment * segmentCount;
		}

		int currentIndex = (int) (offset / itemWidth);
		float currentOffset = currentIndex * itemWidth + startOffset;
		float nextOffset = currentOffset + itemWidth;
		offset += startOffset;
		if (offset == currentOffset) {
			return minValue + currentIndex * step;
		} else if (offset == nextOffset) {
			return minValue + (currentIndex + 1) * step;
		} else {
			if ((offset - currentOffset) < (nextOffset - offset)) {
				return minValue + currentIndex * step;
			} else {
				return minValue + (currentIndex + 1) * step;
			}
		}
	}

	/**
	 * Uses the same geometry as getValueForPosition and scrolls by the remainder toward the nearer
	 * tick. It returns early at either end or when already aligned. The smooth scroll triggers
	 * another idle state, which then finds the list aligned.
	 */
	private void snapToItem() {
		if (lastScrollX == scrollX) {
			return;
		}
		float offset = scrollX;
		offset = Math.abs(offset);

		if (offset == 0) {
			return;
		}

		if (offset == itemWidth * (segmentCount * ticksPerSegment)) {
			return;
		}

		int currentIndex = (int) (offset / itemWidth);
		float currentOffset = currentIndex * itemWidth + startOffset;
		float nextOffset = currentOffset + itemWidth;
		offset += startOffset;
		if (offset == currentOffset) {
			return;
		} else if (offset == nextOffset) {
			return;
		} else {
			// When isRunningInMainProcess is false, the directions are reversed to match the
			// negated offset used in setDefaultValue. Example with itemWidth 24: a remainder of 10
			// scrolls by -10 in the main branch, and a remainder of 16 scrolls by +8.
			if(App.getApp().isRunningInMainProcess()) {
				float leftDiff = offset - currentOffset;
				float rightDiff = nextOffset - offset;
				if (leftDiff < rightDiff) {
					smoothScrollBy(-(int) (offset - currentOffset), 0);
				} else {
					smoothScrollBy((int) (nextOffset - offset), 0);
				}
			}else {
				float leftDiff = offset - currentOffset;
				float rightDiff = nextOffset - offset;
				if (leftDiff < rightDiff) {
					smoothScrollBy((int) (offset - currentOffset), 0);
				} else {
					smoothScrollBy(-(int) (nextOffset - offset), 0);
				}
			}
		}
	}

	/**
	 * Emits only when the value differs from the last emitted value.
	 */
	private void updateValue(float newValue) {
		if (lastEmittedValue != newValue) {
			Logger.debug(TAG, "value :" + "" + newValue);
			valueSubject.onNext(newValue);
			lastEmittedValue = newValue;
			// currentValue is overwritten with the settled tick, replacing the last unrounded
			// scroll value.
			currentValue = newValue;
		}
	}

	public float getLastValue() {
		// Returns the latest value from scrolling or settling, whether or not it was emitted.
		return currentValue;
	}

	/**
	 * Positions 0 and getItemCount() - 1 are spacers, and everything between is a tick item.
	 */
	private class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
			// type 1: blank spacer at either end
			if (type == 1) {
				ImageView indicatorStart = new ImageView(viewGroup.getContext());
				return new IndicatorViewHolder(indicatorStart);
			}

			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weight_picker, viewGroup, false);
			return new ItemViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
			// Spacer width is reapplied on every bind, so a changed startOffset takes effect once
			// items rebind.
			if (getItemViewType(pos) == 1) {
				LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				indicatorParams.width = (int) startOffset;
				viewHolder.itemView.setLayoutParams(indicatorParams);
			} else {
				ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
				// The width goes on the inner container, not the inflated root.
				itemViewHolder.container.getLayoutParams().width = itemWidth;
				// Example with ticksPerSegment 10: tick 0 gets the small padding (longest line),
				// tick 5 the medium one, and the others the large one.
				if ((pos - 1) % ticksPerSegment == 0) {
					itemViewHolder.container.setPadding(0, paddingSmall, 0, paddingSmall);
				} else if ((pos - 1) % ticksPerSegment == ticksPerSegment / 2) {
					itemViewHolder.container.setPadding(0, paddingMedium, 0, paddingMedium);
				} else {
					itemViewHolder.container.setPadding(0, paddingLarge, 0, paddingLarge);
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 || position == getItemCount() - 1 ? 1 : 2;
		}

		@Override
		public int getItemCount() {
			// The count is ticks + 1 tick items plus two spacers, so both ends of the range have a
			// tick. Example: 10 segments of 10 give 103 positions, with ticks at 1 to 101 and
			// spacers at 0 and 102.
			return segmentCount * ticksPerSegment + 3;
		}
	}

	private static class ItemViewHolder extends RecyclerView.ViewHolder {
		FrameLayout container;

		ItemViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.container);
		}
	}

	private static class IndicatorViewHolder extends RecyclerView.ViewHolder {
		IndicatorViewHolder(View itemView) {
			super(itemView);
		}
	}
}
