package com.zenmeza.period.ui.widget.calender;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of the calendar pagers: each page is a view made by createView and filled by
 * bindView for its position.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected abstract View createView(ViewGroup container);

    protected abstract void bindView(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(container);
        container.addView(view);
        bindView(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
