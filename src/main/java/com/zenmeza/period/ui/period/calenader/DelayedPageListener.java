/*
 * Turns ViewPager scroll-state changes into a single onPageIdle call on the main thread, made 100
 * ms after the pager goes idle and cancelled if dragging or settling starts again first.
 */
package com.zenmeza.period.ui.period.calenader;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

public abstract class DelayedPageListener implements ViewPager.OnPageChangeListener {

    private Handler handler;
    /**
     * One Runnable instance is kept so removeCallbacks can find and cancel the copy already
     * posted.
     */
    private Runnable idleTask = this::onPageIdle;

    protected DelayedPageListener() {
        handler = new Handler(Looper.getMainLooper());
    }

    // Called once the pager has stayed idle for a short delay after scrolling
    public abstract void onPageIdle();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                handler.removeCallbacks(idleTask); // cancel any pending idle task
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                handler.removeCallbacks(idleTask);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                handler.removeCallbacks(idleTask);
                // Removing first means repeated idle states leave only one pending call.
                handler.postDelayed(idleTask, 100);
                break;
        }

    }
}
