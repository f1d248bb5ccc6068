package com.zenmeza.period.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The record pickers' dialog: unlike its base, the content view is made at construction
 * ({@link #onCreateView(Bundle)}), so setters called before show() find their views.
 */
public abstract class BaseDialog extends com.zenmeza.common.widget.BaseDialog {
    private final View contentView;

    public BaseDialog(Activity activity, Bundle params) {
        super(activity, params);
        contentView = onCreateView(params == null ? new Bundle() : params);
    }

    protected abstract View onCreateView(Bundle params);

    @Override
    protected final View createView(Bundle params) {
        return contentView;
    }
}
