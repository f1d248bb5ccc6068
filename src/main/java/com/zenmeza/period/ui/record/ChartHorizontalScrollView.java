package com.zenmeza.period.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the line chart that reports when scrolling starts and when it has come to
 * rest (IDLE), so LineChartView can snap the selected day to the centre.
 */
public class ChartHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface ScrollViewListener {
        void onScrollStateChanged(ScrollState state);
    }

    /** How often a fling is checked for having stopped. */
    private static final int CHECK_DELAY_MS = 50;

    private ScrollViewListener scrollViewListener;
    private ScrollState state = ScrollState.IDLE;
    private int lastScrollX = -1;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                setState(ScrollState.IDLE);
            } else {
                lastScrollX = getScrollX();
                postDelayed(this, CHECK_DELAY_MS);
            }
        }
    };

    public ChartHorizontalScrollView(Context context) {
        super(context);
    }

    public ChartHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(idleCheck);
                setState(ScrollState.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger is up: the view may still fling; IDLE once the position stops changing.
                setState(ScrollState.FLING);
                lastScrollX = getScrollX();
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, CHECK_DELAY_MS);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setState(ScrollState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (scrollViewListener != null) {
            scrollViewListener.onScrollStateChanged(newState);
        }
    }
}
