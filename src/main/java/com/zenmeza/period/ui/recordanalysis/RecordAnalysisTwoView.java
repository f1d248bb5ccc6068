/*
 * A vertical card that shows one analysis section: a title and an optional coloured description, a
 * flow layout of the recorded items' catalog names, and an expandable analysis text. For the
 * menstrual section it also shows a row of links to the duration and interval charts. bindAnalysis
 * reads a ListAnalysisResult and chooses which parts to show by comparing its title with known
 * title strings, so the provider's title decides the layout. When the expandable text collapses,
 * the view reports its new screen position to the listener set through setOnTextExpandListener.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.record.RecordRepository;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.ResourceFormatter;

/**
 * 简单的记录分析显示控件，使用多行流式布局显示用户的记录，点击可以展开显示详细内容
 */
public class RecordAnalysisTwoView extends LinearLayout {

  @BindView(R.id.tv_record_analysis_title)
  TextView mTvRecordAnalysisTitle;//记录分析标题
  @BindView(R.id.tv_record_analysis_desc)
  TextView mTvRecordAnalysisDesc;//记录分析标题描述
  @BindView(R.id.ll_record)
  LinearLayout mLlRecord;//放置所记录几项的容器
  @BindView(R.id.frg_record)
  FlowRadioGroup mFrgRecord;//流式布局
  @BindView(R.id.ll_analysis_content)
  LinearLayout mLlAnalysisContent;//分析内容的容器
  @BindView(R.id.et_analysis_content)
  ExpandTextView mEtAnalysisContent;//分析内容
  @BindView(R.id.tv_analysis_title)
  TextView mTvAnalysisTitle;
  @BindView(R.id.ll_to_chart)
  LinearLayout mLlToChart;
  @BindView(R.id.tv_menses_duration_chart)
  TextView mTvMensesDurationChart;
  @BindView(R.id.tv_menses_interval_chart)
  TextView mTvMensesIntervalChart;
  @BindView(R.id.tv_no_record)
  TextView mTvNoRecord;
  @Inject
  RecordRepository recordRepository;

  private OnLocationListener locationListener;

  public RecordAnalysisTwoView(Context context) {
    this(context, null);
  }

  public RecordAnalysisTwoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflation must run before ButterKnife.bind so the bound views exist, and injection must run
   * before bindAnalysis because showRecordItems uses recordRepository.
   */
  public RecordAnalysisTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.layout_record_analysis_two, this);
    // The 10dp bottom padding and the item spacing are converted to pixels for the current screen
    // density.
    setPadding(0, 0, 0, (int) AndroidUtils.dpToPx(getContext(), 10));
    ButterKnife.bind(this);
    App.getApp().getAppComponent().inject(this);
    mFrgRecord.setHorizontalSpacing(AndroidUtils.dpToPx(getContext(), 10));
    mFrgRecord.setVerticalSpacing(AndroidUtils.dpToPx(getContext(), 10));
  }

  /**
   * 显示分析数据
   */
  public void bindAnalysis(RecordAnalysisItem analysis) {
    if (analysis == null) {
      return;
    }
    // Only ListAnalysisResult is handled; any other RecordAnalysisItem leaves the view unchanged.
    if (analysis instanceof ListAnalysisResult) {
      ListAnalysisResult result = (ListAnalysisResult) analysis;
      mTvRecordAnalysisTitle.setText(result.title);

      if (result.hasRecords) {
        mTvNoRecord.setVisibility(View.GONE);
        mLlRecord.setVisibility(View.VISIBLE);
        // Each branch is picked by comparing the title with the localized resource strings, so a
        // provider must use one of these exact titles; an unknown title changes only the shared
        // parts.
        if (TextUtils.equals(result.title, ResourceFormatter
            .getStringRes(R.string.title_daily_menstrual_all))) {
          mLlAnalysisContent.setVisibility(View.VISIBLE);
          mEtAnalysisContent.setText(result.content);
          showRecordItems(result);
        } else if (TextUtils.equals(result.title, ResourceFormatter
            .getStringRes(R.string.title_daily_menstrual))) {
          mLlAnalysisContent.setVisibility(View.VISIBLE);
          mEtAnalysisContent.setText(result.content);
          showRecordItems(result);
        } else if (TextUtils.equals(result.title, ResourceFormatter
            .getStringRes(R.string.title_record_symptoms))) {
          // The symptoms section lists the items but hides the analysis text.
          mLlAnalysisContent.setVisibility(View.GONE);
          showRecordItems(result);
        } else if (TextUtils.equals(result.title, ResourceFormatter
            .getStringRes(R.string.title_daily_menstrual_behavior))) {
          showRecordItems(result);
          mLlAnalysisContent.setVisibility(View.VISIBLE);
          mEtAnalysisContent.setText(result.content);
        } else if (TextUtils
            .equals(result.title,
                ResourceFormatter
                    .getStringRes(R.string.title_period_notification)
            )) {
          showRecordItems(result);
          mLlAnalysisContent.setVisibility(View.VISIBLE);
          mEtAnalysisContent.setText(result.content);
        } else if (TextUtils.equals(result.title, ResourceFormatter
            .getStringRes(R.string.title_my_note))) {
          // The note section shows only text, labelled with the content title, and hides the item
          // list.
          mLlAnalysisContent.setVisibility(View.VISIBLE);
          mLlRecord.setVisibility(View.GONE);
          mTvAnalysisTitle.setText(R.string.title_content);
          mEtAnalysisContent.setText(result.content);
        }
        mEtAnalysisContent.setOnTextExpandListener(new ExpandTextView.OnTextExpandListener() {
          @Override
          public void onExpanded() {

          }

          @Override
          public void onCollapsed() {
            // The listener waits for the next layout pass so getLocationOnScreen sees the
            // collapsed height, then removes itself so each collapse reports once.
            RecordAnalysisTwoView.this.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                  @Override
                  public void onGlobalLayout() {
                    if (locationListener != null) {
                      int[] location = new int[2];
                      getLocationOnScreen(location);
                      locationListener.onLocationReady(location);
                    }
                    RecordAnalysisTwoView.this.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                  }
                });
          }
        });
      } else {
        // With no records, the item list and the analysis text are hidden and the no-record label
        // is shown.
        mTvNoRecord.setVisibility(View.VISIBLE);
        mLlRecord.setVisibility(View.GONE);
        mLlAnalysisContent.setVisibility(View.GONE);
      }
      mTvRecordAnalysisDesc.setText(result.description);
      // result.color is applied even when the description is hidden.
      mTvRecordAnalysisDesc.setTextColor(result.color);
      mTvRecordAnalysisDesc.setVisibility(TextUtils.isEmpty(result.description)
          ? GONE : VISIBLE);
      // The chart links appear only for the title_daily_menstrual section, and their click
      // handlers are set only in that case.
      mLlToChart.setVisibility(TextUtils.equals(result.title, ResourceFormatter
          .getStringRes(R.string.title_daily_menstrual)) ? VISIBLE : GONE);
      if (TextUtils.equals(result.title, ResourceFormatter
          .getStringRes(R.string.title_daily_menstrual))) {
        mTvMensesDurationChart.setOnClickListener(this::onDurationChartClick);
        mTvMensesIntervalChart.setOnClickListener(this::onPeriodChartClick);
      }
    }
  }

  /**
   * Logs the analytics event before opening the chart screen; onPeriodChartClick does the same for
   * the interval chart.
   */
  private void onDurationChartClick(View v) {
    EventTracker.logEvent(getContext(), EventName.duration_charts);
    ChartNavigator.openDurationCharts(getContext());
  }

  private void onPeriodChartClick(View v) {
    EventTracker.logEvent(getContext(), EventName.period_charts);
    ChartNavigator.openPeriodCharts(getContext());
  }

  /**
   * 使用多行流式布局显示用户所记录的内容
   *
   * @param result 记录的内容
   */
  private void showRecordItems(ListAnalysisResult result) {
    // A null result, or a null or empty values list, leaves the current item views in place.
    if (result == null) {
      return;
    }
    if (result.values == null) {
      return;
    }
    if (result.values.isEmpty()) {
      return;
    }

    // Old item views are removed first, so binding a reused view again does not stack items; ids
    // the repository does not know are skipped.
    mFrgRecord.removeAllViews();
    for (int i = 0; i < result.values.size(); i++) {
      String value = result.values.get(i);
      SymptomCatalog.CatalogItem item = recordRepository
          .findItem(value);
      if (item == null) {
        continue;
      }
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.layout_record_item, null);
      ((TextView) view.findViewById(R.id.tv_item_text)).setText(item.getName());
      mFrgRecord.addView(view);
    }
  }

  /**
   * Stores the listener that gets the on-screen position after the analysis text collapses;
   * passing null turns the report off.
   */
  public void setOnTextExpandListener(OnLocationListener listener) {
    this.locationListener = listener;
  }

  public interface OnLocationListener {

    /**
     * The array holds x then y in screen pixels, as filled by getLocationOnScreen.
     */
    void onLocationReady(int[] location);
  }
}
