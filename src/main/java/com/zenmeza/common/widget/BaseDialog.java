package com.zenmeza.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog over an activity whose content comes from {@link #createView(Bundle)}, called with the
 * params given to the constructor when the dialog is first shown.
 */
public abstract class BaseDialog {
    protected final Activity activity;
    private final Bundle params;
    private Dialog dialog;

    public BaseDialog(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params == null ? new Bundle() : params;
    }

    protected abstract View createView(Bundle params);

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createView(params));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
