package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.ui.record.PieChartView;

import unnamed.AndroidUtils;
import unnamed.ResourceStrings;

/**
 * Card for a pie analysis result. Temperature and BMI titles show a pie chart; the third title
 * shows a water-cup image.
 */
public class RecordAnalysisOneView extends LinearLayout {
    @BindView(R.id.tv_record_analysis_title) TextView mTvRecordAnalysisTitle;
    @BindView(R.id.tv_record_analysis_desc) TextView mTvRecordAnalysisDesc;
    @BindView(R.id.pie_chart_view) PieChartView mPieChartView;
    @BindView(R.id.iv_water_cup) ImageView mIvWaterCup;
    @BindView(R.id.tv_analysis_title) TextView mTvAnalysisTitle;
    @BindView(R.id.tv_analysis) TextView mTvAnalysis;
    @BindView(R.id.tv_to_record) TextView mTvToRecord;
    @BindView(R.id.tv_no_record) TextView mTvNoRecord;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;
    @BindView(R.id.ll_analysis) LinearLayout mLlAnalysis;
    @BindView(R.id.ll_analysis_content) LinearLayout mLlAnalysisContent;

    public RecordAnalysisOneView(Context context) {
        this(context, null);
    }

    public RecordAnalysisOneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnalysisOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(2131427641, this);
        setPadding(0, 0, 0, (int) AndroidUtils.dpToPx(getContext(), 8));
        ButterKnife.bind(this);
    }

    public void bindItem(RecordAnalysisItem item) {
        // Null or any other item type leaves the card as it was.
        if (item == null || !(item instanceof PieAnalysisResult)) {
            return;
        }

        PieAnalysisResult par = (PieAnalysisResult) item;

        // The card layout depends on the record type named by the title
        if (TextUtils.equals(par.title, ResourceStrings.getStringRes(2131755734))) {
            mIvWaterCup.setVisibility(View.GONE);
            mPieChartView.setVisibility(View.VISIBLE);

            mPieChartView.setData(par.slices);
            mTvToRecord.setVisibility(par.hasRecords ? View.GONE : View.VISIBLE);

            // A negative count sets no level, and the chart keeps its previous level.
            if (par.count >= 0) {
                mPieChartView.setTemperatureLevel(par.count);
            }

            // Each bind replaces the listeners, and the lambdas capture this par.
            mLlAnalysis.setOnClickListener(view -> onTemperatureDetailClick(par, view));
            mTvToRecord.setOnClickListener(view -> onTemperatureRecordClick(par, view));

        } else if (TextUtils.equals(par.title, ResourceStrings.getStringRes(2131755811))) {
            mIvWaterCup.setVisibility(View.GONE);
            mPieChartView.setVisibility(View.VISIBLE);

            mPieChartView.setData(par.slices);
            mTvToRecord.setVisibility(par.hasRecords ? View.GONE : View.VISIBLE);

            if (par.count >= 0) {
                mPieChartView.setBMILevel(par.count);
            }

            mLlAnalysis.setOnClickListener(view -> onBmiDetailClick(par, view));
            mTvToRecord.setOnClickListener(view -> onBmiRecordClick(par, view));

        } else if (TextUtils.equals(par.title, ResourceStrings.getStringRes(2131755229))) {
            mIvWaterCup.setVisibility(View.VISIBLE);
            mIvWaterCup.setImageResource(par.hasRecords ? 2131231158 : 2131231170);
            mPieChartView.setVisibility(View.GONE);
            // This type has no record button. Its listeners are not reset, so ones from an earlier
            // bind remain attached.
            mTvToRecord.setVisibility(View.GONE);
        }

        // Runs even when the title matched none of the three types. Chart, image and listeners
        // then keep what an earlier bind set.
        mTvRecordAnalysisTitle.setText(par.title);
        mTvRecordAnalysisDesc.setVisibility(VISIBLE);
        mTvRecordAnalysisDesc.setText(par.description);
        mTvAnalysisTitle.setText(par.text);
        mTvAnalysis.setText(par.content);

        // The arrow follows hasData, while the no-record text and content follow hasRecords, and
        // those two are always opposite.
        mIvArrow.setVisibility(par.hasData ? View.VISIBLE : View.GONE);
        mTvNoRecord.setVisibility(par.hasRecords ? View.GONE : View.VISIBLE);
        mLlAnalysisContent.setVisibility(par.hasRecords ? View.VISIBLE : View.GONE);
    }

    private void onTemperatureDetailClick(PieAnalysisResult item, View view) {
        // The last argument is 0 for the temperature card and 1 for the BMI card. The detail click
        // and the record click open the same screen.
        ChartNavigator.openRecordDetail(getContext(), item.day, 0);
    }

    private void onTemperatureRecordClick(PieAnalysisResult item, View view) {
        ChartNavigator.openRecordDetail(getContext(), item.day, 0);
    }

    private void onBmiDetailClick(PieAnalysisResult item, View view) {
        ChartNavigator.openRecordDetail(getContext(), item.day, 1);
    }

    private void onBmiRecordClick(PieAnalysisResult item, View view) {
        ChartNavigator.openRecordDetail(getContext(), item.day, 1);
    }
}
