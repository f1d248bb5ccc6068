/*
 * A tag-style text view that keeps its own checked flag and mirrors it into the view's selected
 * state, so selected-aware backgrounds and text colours follow it. After bind stores the ids and
 * wires clicks to toggle, each change made through toggle or setChecked is reported to the
 * listener, if one is set, while setCheckedNoCallback changes the state silently.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;

import com.zenmeza.period.R;

import unnamed.AndroidUtils;

public class CheckableItemView extends AppCompatTextView implements Checkable {

    private boolean checked = false;
    private String itemId;
    private String xor;

    private OnCheckChangeListener checkChangeListener;

    public CheckableItemView(Context context) {
        super(context);
        setupStyle();
    }

    // 设置该控件的风格
    private void setupStyle() {
        // AndroidUtils.dpToPx converts 3 (horizontal) and 10 (vertical); the int cast truncates
        // the results.
        setPadding(
                (int) AndroidUtils.dpToPx(getContext(), 3f),
                (int) AndroidUtils.dpToPx(getContext(), 10f),
                (int) AndroidUtils.dpToPx(getContext(), 3f),
                (int) AndroidUtils.dpToPx(getContext(), 10f));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        setBackgroundResource(R.drawable.bg_tag);
        setGravity(Gravity.CENTER);
        setTextColor(AndroidUtils.createColorStateList(getContext(), R.color.color_tag_text, R.color.color_white));
    }

    // 绑定数据
    public void bind(String itemId, String xor) {
        this.xor = xor;
        this.itemId = itemId;
        // Clicks do nothing until bind is called, since the constructor sets no click listener;
        // calling bind again replaces it.
        setOnClickListener((v) -> onItemClicked(v));
    }

    // 处理选中逻辑
    private void onItemClicked(View v) {
        toggle();
    }

    public String getItemId() {
        return itemId;
    }

    public String getXor() {
        return xor;
    }

    @Override
    public void setChecked(boolean checked) {
        // Reports to the listener even when the new value equals the old one.
        this.checked = checked;
        setSelected(this.checked);
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(this, this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        setSelected(checked);
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(this, checked);
        }
    }

    /**
     * Changes state and selection like setChecked but never calls the listener.
     */
    public void setCheckedNoCallback(boolean checked) {
        this.checked = checked;
        setSelected(this.checked);
    }

    /**
     * Only one listener is held; a later call replaces it and null stops notifications.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }
}
