package com.zenmeza.beautytouch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.InverseBindingListener;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.period.R;

/**
 * A settings row: a title (the layout's cellTitle, or setCellTitle), a value text and a switch
 * (hidden unless the layout's switchVisible or setSwitchVisible shows it). The static methods are
 * the binding adapters the *Binding classes call.
 */
public class CellView extends LinearLayout {

    private final TextView titleView;
    private final TextView textView;
    private final SwitchCompat switchView;
    private CompoundButton.OnCheckedChangeListener switchListener;
    private InverseBindingListener inverseListener;
    /** Set while setIsSwitchOnNotNotify changes the switch, so the listeners hear nothing. */
    private boolean silent;

    public CellView(Context context) {
        this(context, null);
    }

    public CellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        textView = new TextView(context);
        switchView = new SwitchCompat(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellView, defStyleAttr, 0);
        switchView.setVisibility(a.getBoolean(R.styleable.CellView_switchVisible, false) ? View.VISIBLE : View.GONE);
        titleView.setText(a.getText(R.styleable.CellView_cellTitle));
        a.recycle();
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (silent) {
                    return;
                }
                // The binding's value is written back first, so the page's listener reads the new one.
                if (inverseListener != null) {
                    inverseListener.onChange();
                }
                if (switchListener != null) {
                    switchListener.onCheckedChanged(button, isChecked);
                }
            }
        });
    }

    public CharSequence getCellTitle() {
        return titleView.getText();
    }

    public void setCellTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCellText(CharSequence text) {
        textView.setText(text);
    }

    public void setSwitchVisible(int visibility) {
        switchView.setVisibility(visibility);
    }

    public void setIsSwitchOn(boolean on) {
        switchView.setChecked(on);
    }

    /** Shows the switch as on or off without telling the listeners. */
    public void setIsSwitchOnNotNotify(boolean on) {
        silent = true;
        try {
            switchView.setChecked(on);
        } finally {
            silent = false;
        }
    }

    public boolean isSwitchOn() {
        return switchView.isChecked();
    }

    public CompoundButton.OnCheckedChangeListener getOnCellSwitchChangeListener() {
        return switchListener;
    }

    public void setOnCellSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchListener = listener;
    }

    public static boolean isChecked(CellView view) {
        return view.isSwitchOn();
    }

    public static void setChecked(CellView view, Boolean checked) {
        view.setIsSwitchOn(Boolean.TRUE.equals(checked));
    }

    /** The two-way binding setter: leaves the switch alone when it already shows the value. */
    public static void setCheckedState(CellView view, Boolean checked) {
        boolean on = Boolean.TRUE.equals(checked);
        if (view.isSwitchOn() != on) {
            view.setIsSwitchOn(on);
        }
    }

    public static void setCheckedChangeListener(CellView view, InverseBindingListener listener) {
        view.inverseListener = listener;
    }

    public static void setText(CellView view, String text) {
        view.setCellText(text);
    }
}
