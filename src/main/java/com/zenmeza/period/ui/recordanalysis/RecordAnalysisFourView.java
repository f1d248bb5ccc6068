package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.data.model.OvulationRecord;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import java.util.Date;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.DateFormatter;
import unnamed.DateParser;
import unnamed.ResourceStrings;
import unnamed.UserHelper;

/**
 * Lists ovulation records as dated result labels in a flow group. A null or empty list shows the
 * no-record text instead.
 */
public class RecordAnalysisFourView extends LinearLayout {
    @BindView(R.id.tv_record_analysis_title) TextView mTvRecordAnalysisTitle;
    @BindView(R.id.tv_record_analysis_desc) TextView mTvRecordAnalysisDesc;
    @BindView(R.id.frg_ovulation_paper) FlowRadioGroup mFrgOvulationPaper;
    @BindView(R.id.tv_no_record) TextView mTvNoRecord;

    public RecordAnalysisFourView(Context context) {
        this(context, null);
    }

    public RecordAnalysisFourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnalysisFourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(2131427640, this);
        setPadding(0, 0, 0, (int) AndroidUtils.dpToPx(getContext(), 8));
        ButterKnife.bind(this);

        mFrgOvulationPaper.setHorizontalSpacing(AndroidUtils.dpToPx(getContext(), 10));
        mFrgOvulationPaper.setVerticalSpacing(AndroidUtils.dpToPx(getContext(), 20));
    }

    public void bindRecords(List<OvulationRecord> records) {
        mTvRecordAnalysisTitle.setText(2131755516);

        if (records == null || records.isEmpty()) {
            mFrgOvulationPaper.setVisibility(View.GONE);
            mTvNoRecord.setVisibility(View.VISIBLE);
            return;
        }

        mFrgOvulationPaper.setVisibility(View.VISIBLE);
        mTvNoRecord.setVisibility(View.GONE);

        // Three items per row, or two when a sample label does not fit into a third of the width
        int[] screenSize = AndroidUtils.getScreenSize(getContext());
        // Width minus two 16 and two 20 margins, split into three columns. If the converted
        // margins were 48 and 60, a 1080 width gives (1080 − 96 − 120) / 3 = 288.
        int itemSize = (int) ((screenSize[0] - AndroidUtils.dpToPx(getContext(), 16) * 2 - AndroidUtils.dpToPx(getContext(), 20) * 2) / 3);

        String date = DateFormatter.instance.formatTimeWithPattern(
                ResourceStrings.getStringRes(2131755756),
                System.currentTimeMillis());
        // The column count rests on this one sample label with today's date. The record labels
        // themselves are never measured.
        String pre = date + " " + ResourceStrings.getStringRes(2131755745);

        Paint paint = new Paint();
        // Text size 14 is the same size the item labels get in sp.
        paint.setTextSize(AndroidUtils.spToPx(getContext(), 14));
        float strLen = paint.measureText(pre);

        if (strLen > itemSize) {
            itemSize = (int) ((screenSize[0] - AndroidUtils.dpToPx(getContext(), 16) * 2 - AndroidUtils.dpToPx(getContext(), 20) * 2) / 2);
        }

        // Clears earlier items so a second bind replaces rather than appends.
        mFrgOvulationPaper.removeAllViews();

        for (int i = 0; i < records.size(); i++) {
            OvulationRecord or = records.get(i);

            Date recordDate = DateParser.parse(or.date);
            // An unparsable date leaves the prefix empty, so the label shows only the result. The
            // trailing space separates date from result.
            String strDate = "";
            if (recordDate != null) {
                strDate = DateFormatter.instance.formatTimeWithPattern(
                        ResourceStrings.getStringRes(2131755756),
                        recordDate.getTime()) + " ";
            }

            String strResult = resultText(or);

            TextView textView = new TextView(getContext());
            // For "stash" the span starts after the date, so only the result takes the extra
            // color. A click opens login when no user is logged in.
            if (TextUtils.equals(or.status, "stash")) {
                SpannableString spannableString = new SpannableString(strDate + strResult);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), 2131099785));
                spannableString.setSpan(colorSpan, strDate.length(), (strDate + strResult).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannableString);
                textView.setOnClickListener(this::requireLogin);

            } else {
                textView.setText(strDate + strResult);
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(getContext(), 2131099707));

            mFrgOvulationPaper.addView(textView);
            // Width is set after addView because a new TextView has no layout params until the
            // group assigns defaults.
            textView.getLayoutParams().width = itemSize;
        }
    }

    /**
     * A logged-in user's click does nothing.
     */
    private void requireLogin(View view) {
        if (!UserHelper.getInstance().isLoggedIn()) {
            ChartNavigator.openLogin(getContext());
        }
    }

    /**
     * Values outside the four cases keep the default string. A null result throws
     * NullPointerException in the string switch.
     */
    private String resultText(OvulationRecord or) {
        String strResult = ResourceStrings.getStringRes(2131755467);

        switch (or.status) {
            case "invalid":
                strResult = ResourceStrings.getStringRes(2131755740);
                break;
            case "negative":
                strResult = ResourceStrings.getStringRes(2131755743);
                break;
            case "positive":
                strResult = ResourceStrings.getStringRes(2131755747);
                break;
            case "strong_positive":
                strResult = ResourceStrings.getStringRes(2131755749);
                break;
        }

        return strResult;
    }
}
