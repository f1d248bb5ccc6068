/*
 * A checkable tile for one record item, with its child views bound by id. The checked flag
 * controls the check mark's visibility and the icon background. setChecked and toggle report each
 * change to the listener, while setCheckedNoCallback changes only the look. toggle also logs an
 * event when the item becomes checked.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zenmeza.period.R;

import unnamed.EventName;
import unnamed.EventTracker;
import kotlin.Pair;

public class RecordFeedItemView extends QuarterWidthLayout implements Checkable {
    private String itemId;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    private String xor;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.layout_icon)
    FrameLayout mLayoutIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private boolean checked;
    private OnCheckChangeListener checkListener;

    private boolean editMode;

    protected RecordFeedItemView() {
        super(null, null, 0);
    }

    public RecordFeedItemView(Context context) {
        this(context, null);
    }

    public RecordFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // updateCheckState sets this same background, so any later check change replaces the
        // edit-mode background.
        mLayoutIcon.setBackgroundResource(edit ? 2131231286 : 2131099871);
    }

    public String getXor() {
        return xor;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckState();
        if (this.checkListener != null) {
            this.checkListener.onCheckChanged(this, this.checked);
        }
    }

    /**
     * Works like setChecked, but setting the state from code this way does not reach
     * onCheckChanged.
     */
    public void setCheckedNoCallback(boolean checked) {
        this.checked = checked;
        updateCheckState();
    }

    public void setDark(boolean dark) {
        this.setAlpha(dark ? 0.5f : 1f);
    }

    private void updateCheckState() {
        // Checking restores full opacity after setDark; unchecking leaves the current alpha as it
        // is.
        if (checked) {
            setAlpha(1f);
        }
        this.mIvCheck.setVisibility(checked ? VISIBLE : GONE);
        this.mLayoutIcon.setBackgroundResource(checked ? 2131231281 : 2131231286);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
        // The event is logged only on the change to checked, so is_check is always sent as "true".
        if (this.checked) {
            EventTracker.logEvent(this.getContext(), EventName.click_check_record_item, new Pair<String, String>("record_item_id", this.itemId), new Pair<String, String>("is_check", this.checked ? "true" : "false"));
        }
        this.updateCheckState();
        if (this.checkListener != null) {
            this.checkListener.onCheckChanged(this, this.checked);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkListener = listener;
    }
}
