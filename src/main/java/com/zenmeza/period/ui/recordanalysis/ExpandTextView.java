package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.period.R;

/**
 * Shows text cut to collapsedLines lines with a tip that toggles between that limit and the full
 * line count. The state stays stateNone until the first layout after setText.
 */
public class ExpandTextView extends LinearLayout {
    // stateShort: the text fits into the collapsed lines, no expand tip is shown
    private final int stateNone = -1;
    private final int stateShort = 1;
    private final int stateCollapsed = 2;
    private final int stateExpanded = 3;

    @BindView(R.id.tv_analysis_content) TextView mTvAnalysisContent;
    @BindView(R.id.tv_expand_tip) TextView mTvExpandTip;

    private final int defaultLines = 10;

    private int collapsedLines = defaultLines;
    /**
     * Holds the laid-out line count of the current text. Expanding uses it as the max-lines limit.
     */
    private int lineCount = defaultLines;
    private int expandState = stateNone;

    private OnTextExpandListener expandListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(2131427626, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView, defStyleAttr, 0);

        // Style indexes: 2 is collapsed lines, 0 is text color and 1 is text size in sp (default
        // 14). Without the attribute, collapsedLines stays at defaultLines.
        collapsedLines = typedArray.getInt(2, defaultLines);
        int textColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), 2131099678));
        int textSize = typedArray.getInt(1, 14);

        // The array must not be read after recycle, so every value is taken first.
        typedArray.recycle();

        mTvAnalysisContent.setMaxLines(collapsedLines);
        mTvAnalysisContent.setTextColor(textColor);
        mTvAnalysisContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setText(int resId) {
        mTvAnalysisContent.setText(resId);
        measureLines();
    }

    public void setText(CharSequence text) {
        mTvAnalysisContent.setText(text);
        measureLines();
    }

    // The line count is only known once the text has been laid out, so it is read before the next draw.
    private void measureLines() {
        mTvAnalysisContent.setEllipsize(null);
        mTvAnalysisContent.setMaxLines(collapsedLines);
        mTvExpandTip.setText(2131755498);
        mTvAnalysisContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lineCount = mTvAnalysisContent.getLineCount();

                // Equal counts as short: with 10 collapsed lines, text of exactly 10 lines shows
                // no tip.
                if (lineCount <= collapsedLines) {
                    mTvExpandTip.setVisibility(View.GONE);
                    expandState = stateShort;
                } else {
                    mTvExpandTip.setVisibility(View.VISIBLE);
                    expandState = stateCollapsed;
                }

                mTvAnalysisContent.setEllipsize(TextUtils.TruncateAt.END);

                updateExpandTip();

                // The listener removes itself, so each setText measures once. Expanding or
                // collapsing later does not re-measure.
                mTvAnalysisContent.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    private void updateExpandTip() {
        // No icon is chosen before the first measurement.
        if (expandState == stateNone) {
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(),
                expandState == stateCollapsed ? 2131231012 : 2131231011);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvExpandTip.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick(R.id.tv_expand_tip)
    void onClickExpandTip() {
        // Only the collapsed and expanded states toggle. In short or none state a click changes
        // neither the text nor the listener.
        if (expandState == stateCollapsed) {
            expandState = stateExpanded;
            // This relies on lineCount from measureLines. Before that it still holds defaultLines.
            mTvAnalysisContent.setMaxLines(lineCount);
            mTvExpandTip.setText(2131755133);

            if (expandListener != null) {
                expandListener.onExpanded();
            }

        } else if (expandState == stateExpanded) {
            expandState = stateCollapsed;
            mTvAnalysisContent.setMaxLines(collapsedLines);
            mTvExpandTip.setText(2131755498);

            if (expandListener != null) {
                expandListener.onCollapsed();
            }
        }

        updateExpandTip();
    }

    public void setOnTextExpandListener(OnTextExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface OnTextExpandListener {
        void onExpanded();
        void onCollapsed();
    }
}
