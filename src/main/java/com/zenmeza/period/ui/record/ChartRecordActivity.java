/*
 * Shows a 30-day chart of body temperature or weight readings around one record date and lets the
 * user add, change or delete the value for that date. For weight it also tracks height and the BMI
 * derived from it. onCreate reads the record type and date from the intent. setupChart fills
 * dates, valueMap and levelMap from the feed repository and passes them, with the axis ticks, to
 * the chart view. Each picker or dialog confirm edits those same maps and selectedValue, then
 * recomputes the ticks and re-sends the data. The repository is written only in saveRecord, which
 * runs on back, on home, or right away when a weight is deleted.
 */
package com.zenmeza.period.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.ui.FeedUpdateEvent;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import unnamed.AppPreferences;
import unnamed.ClickGuard;
import unnamed.DataSyncer;
import unnamed.DateFormatter;
import unnamed.DateTimeConversionsKt;
import org.threeten.bp.LocalDate;
import unnamed.DateUtils;
import unnamed.DialogBuilderUtils;
import com.hwangjr.rxbus.RxBus;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.FeedSyncItem;
import unnamed.FeedValueFormatter;
import unnamed.ResourceFormatter;

/**
 * Edits are allowed only while the chart's selected day equals recordDate (canEdit). The pickers
 * and dialogs change the in-memory state, and saveRecord persists it.
 */
public class ChartRecordActivity extends BaseActivity {

  @BindView(R.id.btn_temperature_know) Button mBtnKnowTemperatureChart;
  @BindView(R.id.btn_temperature_callback) Button mBtnLearnMeasureTemperature;
  @BindView(R.id.btn_see_temperature) Button mBtnSeeTemperatureChar;
  @BindView(R.id.tv_temperature_explain) TextView mTvRecordDate;
  @BindView(R.id.chart_record) LineChartView mRecordChart;
  @BindView(R.id.ll_add_record_layout) LinearLayout mLlAddRecord;
  @BindView(R.id.ll_height_record_layout) LinearLayout mLlHeight;
  @BindView(R.id.ll_bmi_layout) LinearLayout mLlBMIRecord;
  @BindView(R.id.ll_chart_layout) LinearLayout mLlBaseTemperature;
  @Inject FeedSyncItem feedRepository;
  @Inject AppPreferences firstRecordGuide;
  @Inject DataSyncer dataSyncer;
  @BindView(R.id.tv_bmi) TextView mTvBMI;
  @BindView(R.id.pie_chart) PieChartView mPieChart;
  @BindView(R.id.tv_add_sign) TextView mTvAdd;
  @BindView(R.id.tv_add_text) TextView mTvAddText;
  @BindView(R.id.tv_add_value_title) TextView mTvAddValueTitle;
  @BindView(R.id.tv_add_value) TextView mTvAddValue;
  @BindView(R.id.tv_choose_height) TextView mTvHeightValue;
  /**
   * Six labels indexed by getBmiLevelIndex, which returns 0 to 5. They fill levelMap and are
   * passed to the chart.
   */
  public int[] levelNames = new int[] {R.string.OF, R.string.OG, R.string.OH, R.string.OI,
      R.string.OJ, R.string.OK
  };
  /**
   * Comes from the intent extra "date". Only this day's value is ever edited or saved.
   */
  private LocalDate recordDate; // the date of record which will be changed
  private float lastPickedValue;
  /**
   * The bean that getValueForDate last fetched for recordDate. saveRecord reuses it, so the fields
   * it does not set survive the write.
   */
  private FeedsBean.FeedValuesBean feedValues;
  private int recordType = -1; // 0: temperature, 1: weight
  /**
   * Holds 30 consecutive days built in setupChart. It is filled once and never changed afterwards.
   */
  private List<LocalDate> dates = new ArrayList<>(); // x轴
  private List<Integer> axisTicks = new ArrayList<>(); // Y轴刻度
  /**
   * Only days with a positive reading get an entry, so an absent key means no value.
   * updateAxisTicks scans it for the maximum.
   */
  private Map<LocalDate, Float> valueMap = new HashMap<>(); // 日期－数值映射
  /**
   * Every day in the window gets an entry. The entry is null for non-weight charts or when no BMI
   * can be derived.
   */
  private Map<LocalDate, String> levelMap = new HashMap<>();
  private float selectedValue = -2; // -2 means untouched, -1 means deleted, positive means value
  private String unitLabel = "";
  private boolean hintShown = false;
  /**
   * A value of 0 means no height is known. saveRecord then stores an empty height list, and the
   * BMI steps are skipped.
   */
  private float heightValue = 0;
  /**
   * Updated by the chart's day-change callback. It gates showHeightPicker and onAddClicked.
   */
  private boolean canEdit = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before ButterKnife.bind, which looks the bound views up in it.
    // Injection must finish before setupChart, which reads feedRepository.
    setContentView(R.layout.activity_chart_record);
    App.getApp().getAppComponent().inject(this);
    ButterKnife.bind(this);

    // Both extras are required. A missing type or date closes the screen before any view is
    // configured.
    recordType = getIntent().getIntExtra("tag", -1);
    recordDate = (LocalDate) getIntent().getSerializableExtra("date");

    if (recordType == -1 || recordDate == null) {
      finish();
      return;
    }

    setupChart();
    bindClick(mBtnKnowTemperatureChart);
    bindClick(mBtnLearnMeasureTemperature);
    bindClick(mBtnSeeTemperatureChar);
    bindClick(mLlAddRecord);
    bindClick(mLlHeight);
  }

  private void bindClick(View view) {
    // The lambda passes the bound view as sender. onItemClick then matches it by identity against
    // the fields.
    view.setOnClickListener(view1 -> ChartRecordActivity.this.onItemClick(view, view1));
  }

  private void onItemClick(View sender, View view) {
    // Returns early when ClickGuard.isFastClick reports a fast click, so a quick double tap opens
    // at most one screen or picker.
    if (ClickGuard.isFastClick()) {
      return;
    }

    if (sender == mBtnKnowTemperatureChart) {
      EventTracker.logEvent(this, EventName.chart_temperature_basic);
      ChartNavigator.openExplain(this, TemperatureExplainActivity.EXPLAIN_TYPE_BASE_TEMPERATURE);
    }
    else if (sender == mBtnLearnMeasureTemperature) {
      EventTracker.logEvent(this, EventName.chart_temperature_measuring);
      ChartNavigator.openExplain(this, TemperatureExplainActivity.EXPLAIN_TYPE_OVULATION_SYMPTOMS);
    }
    else if (sender == mBtnSeeTemperatureChar) {
      EventTracker.logEvent(this, EventName.chart_temperature_quxian);
      ChartNavigator.openExplain(this, TemperatureExplainActivity.EXPLAIN_TYPE_MOOD);
    }
    else if (sender == mLlAddRecord) {
      onAddClicked();
    }
    else if (sender == mLlHeight) {
      showHeightPicker();
    }
  }

  private void setupChart() {

    // Type 0 is temperature and type 1 is weight. Any other value keeps the default layout and
    // only sets a date title.
    if (recordType == 0) {
      mLlBaseTemperature.setVisibility(View.VISIBLE);
      mLlHeight.setVisibility(View.GONE);
      mLlBMIRecord.setVisibility(View.GONE);
      mTvAddText.setText(R.string.F2);
      mTvAddValueTitle.setVisibility(View.GONE);
      setTitle(R.string.my_body_temperature);
      mRecordChart.setColors(getResources().getColor(R.color.chart_temperature_month),
          getResources().getColor(R.color.chart_temperature_time),
          getResources().getColor(R.color.chart_temperature_darker));
      unitLabel = getString(R.string.unit_d);
    }
    else if (recordType == 1) {
      mLlBaseTemperature.setVisibility(View.GONE);
      mLlHeight.setVisibility(View.VISIBLE);
      mLlBMIRecord.setVisibility(View.VISIBLE);
      mTvAddText.setText(R.string.F10);
      setTitle(R.string.F1);
      mRecordChart.setColors(getResources().getColor(R.color.chart_weight_month),
          getResources().getColor(R.color.chart_weight_time),
          getResources().getColor(R.color.chart_weight_darker));
      unitLabel = getString(R.string.unit_kg);
    }
    else {
      setTitle(DateFormatter.instance.formatDayDefault(recordDate));
    }

    // Besides setting the add/edit label, this call caches feedValues for recordDate through
    // getValueForDate.
    setSelectedValue(getValueForDate(recordDate));
    mTvRecordDate.setText(DateFormatter.instance.formatDayDefault(recordDate));
    mRecordChart.setSelectValue(this::onValueSelected);
    mRecordChart.setOnDayChangeListener(this::onDayChanged);

    int initPos = 0;
    // By default recordDate sits at index 15 of the 30 days. When it is within 13 days of today,
    // the window instead ends today. For example, with recordDate three days ago the window starts
    // 29 days back and recordDate lands at index 26. initPos stays 0 if recordDate is not among
    // the 30 days.
    LocalDate date = recordDate.minusDays(15); // first day shown on the chart
    if (Math.abs(DateUtils.daysBetween(LocalDate.now(),
        recordDate)) < 14) {
      date = LocalDate.now().minusDays(29);
    }

    // base config
    for (int i = 0; i < 30; i++) {
      if (DateUtils.isSameDay(date, recordDate)) initPos = i;
      dates.add(date);

      // getValueForDate returns -1 for no reading, so such days stay out of valueMap. levelMap
      // still gets a possibly null entry for every day.
      float value = getValueForDate(date);
      if (value != -1) {
        valueMap.put(date, value);
      }
      String level = getLevelName(date);
      levelMap.put(date, level);

      date = date.plusDays(1);
    }

    updateAxisTicks();
    mRecordChart.setSelectIndex(initPos);
    mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
    // The chart's scroll position is only valid after layout, so scrolling to the selected day is
    // deferred.
    scheduleChartRedraw();

    // Both history lookups return at once unless this is a weight chart.
    refreshHeightFromHistory();
    refreshBmiFromHistory();

    ((HorizontalScrollView) mRecordChart.findViewById(R.id.container)).setOnTouchListener(
        this::onChartTouch);

    showFirstRecordDialog();
  }

  private void onDayChanged(LocalDate day) {
    // Fired by the chart when the user moves to another day. Editing is re-enabled only when the
    // selection returns to recordDate.
    canEdit = DateUtils.isSameDay(recordDate, day);
  }

  private void onValueSelected(float pickedValue) {
    this.lastPickedValue = pickedValue;
  }

  private boolean onChartTouch(View view, MotionEvent motionEvent) {
    // The slide event is logged once per activity instance.
    if (!hintShown) {
      hintShown = true;
      EventTracker.logEvent(this,
          recordType == 0 ? EventName.slide_temperature_hengzhou
              : EventName.slide_weight_hengzhou);
    }
    // Returning false leaves the touch to the scroll view, so scrolling still works.
    return false;
  }

  private void showFirstRecordDialog() {
    // Skips the dialog when the activity has no window token yet, since showing a dialog needs an
    // attached window.
    if (AndroidUtils.getWindowToken(this) == null) {
      return;
    }
    if (recordType != 1) {
      return;
    }
    if (firstRecordGuide.isBmiShowed()) {
      return;
    }

    // The flag is stored before the dialog is shown, so the guide appears once even if the user
    // closes it without entering anything.
    firstRecordGuide.setBmiShowed(true);

    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_first_record, null);
    AlertDialog recordDialog =
        DialogBuilderUtils.createAlertDialogBuilder(this).setView(contentView).create();
    recordDialog.setCanceledOnTouchOutside(false);
    recordDialog.setCancelable(false);
    recordDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_back);
    recordDialog.show();

    EditText etHeight = contentView.findViewById(R.id.etHeight);
    EditText etWeight = contentView.findViewById(R.id.etWeight);
    // Focus and the keyboard are requested 200 ms after show() rather than immediately.
    new Handler().postDelayed(() -> {
      focusAndShowKeyboard(etHeight);
    }, 200);

    etHeight.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Height input is limited to 250 while typing. The lower bound of 100 is checked only on
        // confirm by parseValueInRange.
        boolean valid = ChartRecordActivity.this.isValidInput(editable.toString(), 250);
        etHeight.setTextColor(ContextCompat.getColor(ChartRecordActivity.this,
            valid ? R.color.black_light : R.color.black_faint));
        if (!valid) {
          // trimDecimalInput may call setText, which runs this watcher again on the shortened
          // text. The colour therefore ends up reflecting the trimmed value.
          ChartRecordActivity.this.trimDecimalInput(etHeight);
        }
      }
    });

    etWeight.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Weight input is capped at 300 while typing. The minimum of 30 is checked on confirm.
        boolean valid = ChartRecordActivity.this.isValidInput(editable.toString(), 300);
        etWeight.setTextColor(ContextCompat.getColor(ChartRecordActivity.this,
            valid ? R.color.black_light : R.color.black_faint));
        if (!valid) {
          ChartRecordActivity.this.trimDecimalInput(etWeight);
        }
      }
    });

    contentView.findViewById(R.id.tvConfirm)
        .setOnClickListener(v -> onFirstRecordConfirm(etHeight, etWeight, recordDialog, v));
    contentView.findViewById(R.id.ivClose)
        .setOnClickListener(v -> onFirstRecordCancel(etHeight, recordDialog, v));
  }

  private static void focusAndShowKeyboard(EditText target) {
    target.requestFocus();
    AndroidUtils.showKeyboard(target);
  }

  private void onFirstRecordConfirm(EditText etHeight, EditText etWeight, AlertDialog dialog,
      View view) {
    // Each value is -1 when it is unparsable, out of range, or has more than one decimal digit.
    // For example, "170" gives 170 and "170.55" gives -1.
    float height = parseValueInRange(etHeight.getText().toString(), 100, 250);
    float weight = parseValueInRange(etWeight.getText().toString(), 30, 300);

    if (height > 0) {
      EventTracker.logEvent(this, EventName.first_record_height);
    }

    if (weight > 0) {
      EventTracker.logEvent(this, EventName.first_record_weight);
    }

    // Both values must be valid before anything is applied. Otherwise the dialog stays open with a
    // toast, focus moves to the weight field if height parsed as valid or back to height if not,
    // and each field is coloured by its own validity.
    if (height <= 0 || weight <= 0) {
      AndroidUtils.hideKeyboard(etHeight);
      // both empty: ask for input, otherwise point at the invalid value
      if (!TextUtils.isEmpty(etHeight.getText().toString()) || !TextUtils.isEmpty(etWeight.getText()
          .toString())) {
        // When at least one field has text, the height message is shown only if height is invalid
        // and non-empty. In every other case the weight message is shown.
        showToast(height <= 0 && !TextUtils.isEmpty(etHeight.getText().toString())
            ? R.string.please_enter_valid_height : R.string.please_enter_valid_weight);
      }
      else {
        showToast(R.string.please_input_value_hint);
      }

      if (!TextUtils.isEmpty(etHeight.toString()) && height > 0) {
        etWeight.requestFocus();
        etWeight.setSelection(etWeight.getText().length());
      }
      else {
        etHeight.requestFocus();
        etHeight.setSelection(etHeight.getText().length());
      }

      etHeight.setTextColor(height > 0 ? ContextCompat.getColor(this, R.color.black_light)
          : ContextCompat.getColor(this, R.color.black_faint));
      etWeight.setTextColor(weight > 0 ? ContextCompat.getColor(this, R.color.black_light)
          : ContextCompat.getColor(this, R.color.black_faint));
      return;
    }

    this.heightValue = height;
    mTvHeightValue.setText(
        ResourceFormatter.getFormattedString(R.string.C17, ResourceFormatter.formatFloat(height)));

    // The weight becomes the selected value for recordDate. It is written to the repository later,
    // when saveRecord runs.
    setSelectedValue(weight);

    // For example, height 170 and weight 65 give 65 / 1.7 / 1.7 ≈ 22.49, which is level index 1.
    float bmi = calculateBmi(height, weight);
    mTvBMI.setText(ResourceFormatter.formatFloat(bmi));
    mPieChart.setBMILevel(getBmiLevelIndex(bmi));

    // update map
    valueMap.put(recordDate, weight);
    // The map is updated directly here because setupChart already built levelMap from the stored
    // data, which does not yet contain this entry.
    levelMap.put(recordDate, bmi > 0 ? ResourceFormatter.getStringRes(levelNames[getBmiLevelIndex(
        bmi)]) : null);

    updateAxisTicks();
    mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
    scheduleChartRedraw();

    AndroidUtils.hideKeyboard(etHeight);
    dialog.dismiss();
  }

  /**
   * Closing discards the input. The guide flag is already set, so the dialog does not return.
   */
  private static void onFirstRecordCancel(EditText etHeight, AlertDialog dialog, View view) {
    AndroidUtils.hideKeyboard(etHeight);
    dialog.dismiss();
  }

  private float parseValueInRange(String content, float min, float max) {
    float value;
    try {
      // Empty or non-numeric text throws inside the try and is reported as -1 instead of failing.
      value = Float.valueOf(content);
    } catch (Exception e) {
      return -1;
    }

    if (value < min || value > max) {
      return -1;
    }

    // The check runs on the float's string form, which always has a decimal point. "65" becomes
    // "65.0", and exactly one digit after the point passes.
    int decimalIndex = String.valueOf(value).indexOf(".");
    if (decimalIndex > 0 && decimalIndex != String.valueOf(value).length() - 2) {
      return -1;
    }
    return value;
  }

  private void trimDecimalInput(EditText etInput) {
    // Text that starts with a dot is cleared entirely. Text with more than one digit after the dot
    // is cut to one digit, for example "65.55" to "65.5".
    int dotIndex = etInput.getText().toString().trim().indexOf(".");
    if (dotIndex == 0) {
      etInput.setText("");
    }
    else if (dotIndex > 0 && dotIndex < etInput.getText().length() - 2) {
      etInput.setText(etInput.getText().toString().trim().substring(0, dotIndex + 2));
      etInput.setSelection(etInput.getText().length());
    }

    // A final cap of five characters matches the length limit in isValidInput.
    if (etInput.getText().length() > 5) {
      etInput.setText(etInput.getText().toString().trim().substring(0, 5));
      etInput.setSelection(etInput.getText().length());
    }
  }

  private boolean isValidInput(String content, float maxValue) {
    // More than five characters is rejected before parsing. With one decimal digit allowed, that
    // means "250.5" is the longest accepted form.
    if (content.length() > 5) {
      return false;
    }

    float value;
    try {
      value = Float.valueOf(content);
    } catch (Exception e) {
      return false;
    }
    // There is no lower bound, so partial input such as "1" stays valid while the user types.
    if (value > maxValue) {
      return false;
    }

    int decimalIndex = String.valueOf(value).indexOf(".");
    if (decimalIndex > 0 && decimalIndex != String.valueOf(value).length() - 2) { // precision
      return false;
    }
    return true;
  }

  // null=no special level/ not valid, else return format string description
  private String getLevelName(LocalDate day) {
    if (day == null || recordType != 1) {
      return null;
    }

    // A stored BMI is preferred. When it is missing but weight and height are both positive, the
    // BMI is computed and written into the returned bean's bmi list.
    FeedsBean.FeedValuesBean feedBean = feedRepository.getFeedValue(day);
    float bmi = FeedValueFormatter.INSTANCE.bmiValue(feedBean);
    // compute bmi when only weight and height are stored
    if (bmi <= 0 && FeedValueFormatter.INSTANCE.weightValue(feedBean) > 0 && FeedValueFormatter.INSTANCE
        .heightValue(feedBean) > 0) {
      bmi = calculateBmi(FeedValueFormatter.INSTANCE.heightValue(feedBean),
          FeedValueFormatter.INSTANCE.weightValue(feedBean));
      feedBean.bmi = new ArrayList<>();
      feedBean.bmi.add(bmi);
    }
    if (bmi > 0) {
      // The BMI is mapped to one of the six levelNames labels through getBmiLevelIndex.
      return ResourceFormatter.getStringRes(levelNames[getBmiLevelIndex(bmi)]);
    }
    return null;
  }

  private void refreshBmiFromHistory() {
    if (recordType != 1) {
      return;
    }

    float bmi = -1;
    // Walks back from recordDate across 30 days, recordDate included, and uses the first day that
    // has both height and weight. The label is left empty when no such day exists.
    for (int i = 0; i < 30; i++) {
      LocalDate day = recordDate.minusDays(i);
      FeedsBean.FeedValuesBean feedBean = feedRepository.getFeedValue(day);
      float oldHeight = FeedValueFormatter.INSTANCE.heightValue(feedBean);
      float oldWeight = FeedValueFormatter.INSTANCE.weightValue(feedBean);
      if (oldHeight > 0 && oldWeight > 0) {
        bmi = calculateBmi(oldHeight, oldWeight);
        break;
      }
    }
    if (bmi <= 0) {
      mTvBMI.setText(R.string.empty);
    }
    else {
      mTvBMI.setText(ResourceFormatter.formatFloat(bmi));
      mPieChart.setBMILevel(getBmiLevelIndex(bmi));
    }
  }

  private void refreshHeightFromHistory() {
    if (recordType != 1) {
      return;
    }

    // Takes the newest positive height within the same 30-day look-back. If none is found,
    // heightValue keeps its earlier value.
    for (int i = 0; i < 30; i++) {
      LocalDate day = recordDate.minusDays(i);
      FeedsBean.FeedValuesBean feedBean = feedRepository.getFeedValue(day);
      float oldHeight = FeedValueFormatter.INSTANCE.heightValue(feedBean);
      if (oldHeight > 0) {
        this.heightValue = oldHeight;
        break;
      }
    }

    if (heightValue <= 0) {
      mTvHeightValue.setText(R.string.empty);
    }
    else {
      mTvHeightValue.setText(ResourceFormatter.getFormattedString(R.string.C17,
          ResourceFormatter.formatFloat(heightValue)));
    }
  }

  private void scheduleChartRedraw() {
    // A one-shot layout listener: it scrolls after the next layout pass and then removes itself,
    // so later layouts do not keep jumping back to the selected day.
    mRecordChart.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            mRecordChart.scrollToSelected();
            mRecordChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
  }

  /**
   * Returns the positive temperature or weight for the day according to recordType, or -1 when
   * there is none. The return type is boxed Float, so callers compare it against the -1 literal.
   */
  private Float getValueForDate(LocalDate day) {
    if (day == null) {
      return -1f;
    }
    FeedsBean.FeedValuesBean feedBean = feedRepository.getFeedValue(day);

    // A side effect: fetching recordDate caches its bean in feedValues, which saveRecord later
    // updates in place.
    if (DateUtils.isSameDay(day, recordDate)) feedValues = feedBean;

    if (recordType == 0) {
      float ret = FeedValueFormatter.INSTANCE.temperatureValue(feedBean);
      if (ret > 0) {
        return ret;
      }
    }
    else if (recordType == 1) {
      float ret = FeedValueFormatter.INSTANCE.weightValue(feedBean);
      if (ret > 0) {
        return ret;
      }
    }
    return -1f;
  }

  /**
   * delta holds the top tick rather than a step, and interval is (delta - min) / count. For
   * example, temperatures peaking at 37.2 give ticks 35 to 41 in steps of 1, and a peak of 42
   * gives 35 to 45 in steps of 2. A weight peak of 100 gives 30 to 150 in steps of 20. An empty
   * map leaves max at 0, which selects the lowest range.
   */
  public void updateAxisTicks() {
    float max = 0;
    for (LocalDate date : valueMap.keySet()) {
      if (max < valueMap.get(date)) {
        max = valueMap.get(date);
      }
    }

    int min = 0;
    int delta = 0;
    int count = 6;
    if (recordType == 0) {
      min = 35;
      if (max < 41) {
        delta = 41; // (41-35)/6
      }
      else if (41 <= max && max < 45) {
        delta = 45; // (45-35)/5
        count = 5;
      }
      else {
        delta = 47; // (47-35)/6
      }
    }
    else if (recordType == 1) {
      min = 30;
      if (max < 80) {
        delta = 90; // (90-30)/6
      }
      else if (80 <= max && max < 130) {
        delta = 150; // (150-30)/6
      }
      else if (130 <= max && max < 180) {
        delta = 210; // (210-30)/6
      }
      else if (180 <= max && max < 230) {
        delta = 270; // (270-30)/6
      }
      else {
        delta = 330; // (330-30)/6
      }
    }

    // Integer division is exact for every branch. For example, (45 - 35) / 5 = 2 and (330 - 30) /
    // 6 = 50.
    int interval = (delta - min) / count; // 刻度间隔

    axisTicks.clear();
    // Produces count + 1 ticks, so both the min and the top value appear on the axis.
    for (int i = 0; i <= count; i++) {
      axisTicks.add(min + i * interval);
    }
  }

  private void showHeightPicker() {
    if (!canEdit) {
      return;
    }

    EventTracker.logEvent(this, EventName.bmi_height);
    RecordItem.Builder builder =
        RecordItem.builder().setTitle(getString(R.string.height)).setSubtitle(getString(R.string.F11))
            .setMinValue(100).setStepSize(0.1f).setTicksPerStep(10).setSegmentCount(150)
            .setType((int) AndroidUtils.dpToPx(App.getApp(), 12)).setDecimals(3);

    // Pre-selects the known height, or 165 when none is known.
    if (heightValue > 0) {
      builder.setDefaultValue(heightValue);
    }
    else {
      builder.setDefaultValue(165);
    }

    final RecordPickerDialog picker =
        RecordPickerDialog.newInstance(ChartRecordActivity.this, builder.build());
    picker.setCallback(new RecordPickerDialog.Callback() {
      @Override public void onConfirm(float value) {
        EventTracker.logEvent(ChartRecordActivity.this, EventName.bmi_height_complete);
        heightValue = value;
        mTvHeightValue.setText(
            ResourceFormatter.getFormattedString(R.string.C17, ResourceFormatter.formatFloat(value)));

        // The BMI is refreshed only when a weight is selected. Changing the height alone never
        // touches valueMap.
        if (ChartRecordActivity.this.heightValue > 0 && selectedValue > 0) {
          float bmi = calculateBmi(ChartRecordActivity.this.heightValue, selectedValue);
          mTvBMI.setText(ResourceFormatter.formatFloat(bmi));
          mPieChart.setBMILevel(getBmiLevelIndex(bmi));
          // update map
          levelMap.put(recordDate,
              bmi > 0 ? ResourceFormatter.getStringRes(levelNames[getBmiLevelIndex(bmi)]) : null);
          updateAxisTicks();
          mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
          scheduleChartRedraw();
        }
      }

      @Override public void onCancel() {
        EventTracker.logEvent(ChartRecordActivity.this, EventName.bmi_height_cancel);
      }
    });
    picker.show();
  }

  private void onAddClicked() {
    if (!canEdit) {
      return;
    }

    if (recordType == 0) {
      showTemperaturePicker();
    }
    else if (recordType == 1) {
      showWeightPicker();
    }
  }

  private void showTemperaturePicker() {
    EventTracker.logEvent(this, EventName.chart_temperature_record);
    RecordItem.Builder builder =
        RecordItem.builder().setTitle(getString(R.string.my_body_temperature)).setSubtitle(
            getString(R.string.F6)).setMinValue(35).setStepSize(0.1f).setTicksPerStep(10)
            .setSegmentCount(10).setType((int) AndroidUtils.dpToPx(App.getApp(), 12)).setDecimals(1);

    // The default value prefers the current reading, then the last value picked on the chart, then
    // 36.
    if (selectedValue > 0) {
      builder.setDefaultValue(selectedValue);
    }
    else if (lastPickedValue > 0) {
      builder.setDefaultValue(lastPickedValue);
    }
    else {
      builder.setDefaultValue(36);
    }

    final RecordPickerDialog picker =
        RecordPickerDialog.newInstance(ChartRecordActivity.this, builder.build());
    picker.setCallback(new RecordPickerDialog.Callback() {
      @Override public void onConfirm(float value) {
        EventTracker.logEvent(ChartRecordActivity.this, EventName.choose_temperature_complete);
        // The confirmed value is shown and charted immediately but is persisted only by saveRecord
        // on leaving the screen.
        setSelectedValue(value);

        valueMap.put(recordDate, value);
        updateAxisTicks();
        mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
        scheduleChartRedraw();
      }

      @Override public void onCancel() {
        // Cancelling the picker deletes the reading: selectedValue becomes -1, which saveRecord
        // turns into an empty temperature list.
        EventTracker.logEvent(ChartRecordActivity.this, EventName.delete_temperature);
        setSelectedValue(-1);

        valueMap.remove(recordDate);

        updateAxisTicks();
        mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
        scheduleChartRedraw();
      }
    });
    picker.show();
  }

  private void showWeightPicker() {
    EventTracker.logEvent(this, EventName.chart_weight_record);
    RecordItem.Builder builder =
        RecordItem.builder().setTitle(getString(R.string.F1)).setSubtitle(getString(R.string.F8))
            .setMinValue(30).setStepSize(0.1f).setTicksPerStep(10).setSegmentCount(270)
            .setType((int) AndroidUtils.dpToPx(App.getApp(), 12)).setDecimals(2);

    if (selectedValue > 0) {
      builder.setDefaultValue(selectedValue);
    }
    else if (lastPickedValue > 0) {
      builder.setDefaultValue(lastPickedValue);
    }
    else {
      builder.setDefaultValue(50);
    }

    final RecordPickerDialog picker =
        RecordPickerDialog.newInstance(ChartRecordActivity.this, builder.build());
    picker.setCallback(new RecordPickerDialog.Callback() {
      @Override public void onConfirm(float value) {
        EventTracker.logEvent(ChartRecordActivity.this, EventName.choose_weight_complete);
        setSelectedValue(value);

        valueMap.put(recordDate, value);
        // A new BMI and level are computed only when a height is known. Otherwise the previous
        // level entry for recordDate remains.
        if (heightValue > 0) {
          float bmi = calculateBmi(heightValue, value);
          mTvBMI.setText(ResourceFormatter.formatFloat(bmi));
          mPieChart.setBMILevel(getBmiLevelIndex(bmi));

          levelMap.put(recordDate,
              bmi > 0 ? ResourceFormatter.getStringRes(levelNames[getBmiLevelIndex(bmi)]) : null);
        }

        updateAxisTicks();
        mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
        scheduleChartRedraw();
        // The latest confirmed weight is also stored in preferences.
        firstRecordGuide.setWeightValue(value);
      }

      @Override public void onCancel() {
        EventTracker.logEvent(ChartRecordActivity.this, EventName.delete_weight);
        // Deleting a weight clears both the value and its level. It is saved immediately, and the
        // BMI label is then recomputed from the stored history.
        setSelectedValue(-1);

        valueMap.remove(recordDate);
        levelMap.remove(recordDate);

        updateAxisTicks();
        mRecordChart.setData(valueMap, dates, axisTicks, unitLabel, levelMap, recordType);
        scheduleChartRedraw();
        saveRecord();
        refreshBmiFromHistory();
      }
    });
    picker.show();
  }

  /**
   * The value -1 switches the row back to the add style with an empty value. Any other value shows
   * the edit style with the formatted reading.
   */
  public void setSelectedValue(float value) {
    selectedValue = value;
    if (value != -1) {
      mTvAdd.setBackgroundResource(R.drawable.layer_record_for_edit);
      mTvAddText.setText(
          recordType == 0 ? R.string.B12 : R.string.B13);
      int id = recordType == 0 ? R.string.C5 : R.string.C18;
      mTvAddValue.setText(ResourceFormatter.getFormattedString(id, ResourceFormatter.formatFloat(value)));
    }
    else {
      mTvAdd.setBackgroundResource(R.drawable.layer_record_for_add);
      mTvAddText.setText(
          recordType == 0 ? R.string.F2 : R.string.F10);
      mTvAddValue.setText(R.string.empty);
    }
  }

  @Override public void onBack() {
    // Saves before returnResult, which finishes the activity.
    saveRecord();
    returnResult();
  }

  private void returnResult() {
    // Returns a result only when selectedValue differs from -2. The extras are "value", plus
    // "height_value" for weight with a known height, plus "bmi_value" when a positive weight is
    // also selected.
    if (selectedValue != -2) {
      Intent returnIntent = new Intent();
      returnIntent.putExtra("value", selectedValue);
      if (recordType == 1 && heightValue > 0) {
        returnIntent.putExtra("height_value", heightValue);
        if (selectedValue > 0) {
          returnIntent.putExtra("bmi_value", calculateBmi(heightValue, selectedValue));
        }
      }
      setResult(Activity.RESULT_OK, returnIntent);
    }
    finish();
  }

  private void saveRecord() {
    EventTracker.logEvent(this, EventName.record_save);

    // An existing bean for recordDate counts as a change of a previous record for the event log.
    if (feedValues != null) {
      EventTracker.logEvent(this,
          recordType == 0 ? EventName.change_temperature
              : EventName.change_weight);
    }

    if (feedValues == null) {
      feedValues = new FeedsBean.FeedValuesBean();
    }

    // -1 clears the list for the current type, and for weight it also clears bmi. A positive value
    // replaces the list with that single value. -2 leaves the value lists untouched.
    if (selectedValue == -1) { // 点击 cancel 删除
      if (recordType == 0) {
        feedValues.temperature = new ArrayList<>();
      }
      else if (recordType == 1) {
        feedValues.weight = new ArrayList<>();
        feedValues.bmi = new ArrayList<>();
      }
    }
    else if (selectedValue > 0) { // 保存 temperature/weight
      if (recordType == 0) {
        feedValues.temperature = new ArrayList<>();
        feedValues.temperature.add(selectedValue);
      }
      else if (recordType == 1) {
        feedValues.weight = new ArrayList<>();
        feedValues.weight.add(selectedValue);
      }
    }

    // For weight charts the height is always rewritten: as an empty list when unknown, otherwise
    // as the height plus a fresh BMI if a weight is selected.
    if (recordType == 1) {
      if (heightValue == 0) {
        feedValues.height = new ArrayList<>();
      }
      else {
        feedValues.height = new ArrayList<>();
        feedValues.height.add(heightValue);
        if (selectedValue > 0) {
          feedValues.bmi = new ArrayList<>();
          float bmi = calculateBmi(heightValue, selectedValue);
          feedValues.bmi.add(bmi);
        }
      }
    }

    // After storing, an RxBus event carrying recordDate is posted on "event_record_feed_update",
    // and a full sync is started.
    feedRepository.setFeedValue(recordDate, feedValues);
    RxBus.get()
        .post("event_record_feed_update", new FeedUpdateEvent(recordDate));
    dataSyncer.syncAll();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_chart_record, menu);
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    if (menu != null) {
      MenuItem item = menu.findItem(R.id.tracker);
      if (item != null) {
        // The BMI info item is shown only on the weight chart.
        item.setVisible(recordType == 1);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item == null) {
      return true;
    }

    final int id = item.getItemId();
    if (id == android.R.id.home) {
      // finish() in returnResult only schedules the close, so saveRecord still runs afterwards.
      returnResult();
      saveRecord();
      return true;
    }

    if (id == R.id.tracker) {
      EventTracker.logEvent(this, EventName.know_bmi);
      ChartNavigator.openBmiInfo(this);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private float calculateBmi(float height, float weight) {
    // Height is in centimetres and is converted to metres before dividing twice. Callers only pass
    // positive heights.
    float h = height / 100;
    return weight / h / h;
  }

  private int getBmiLevelIndex(float bmi) {
    // The bands are <18.5, ≤24.9, ≤29.9, ≤34.9, ≤39.9 and above. A value such as 24.95 falls into
    // index 2.
    if (bmi < 18.5) {
      return 0;
    }
    else if (bmi <= 24.9) {
      return 1;
    }
    else if (bmi <= 29.9) {
      return 2;
    }
    else if (bmi <= 34.9) {
      return 3;
    }
    else if (bmi <= 39.9) {
      return 4;
    }
    else {
      return 5;
    }
  }
}
