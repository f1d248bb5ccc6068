/*
 * Loads sex, height, birth year and weight from DataHelper and shows them in four text views. When
 * height or weight has no saved value, it is looked up in feed records counting back from the
 * intent's "date". Each field opens a picker dialog, and every picker callback updates one field
 * and its text and then re-checks whether Save may be enabled. Save routes to onBackPressed, and
 * onBack stores a CalorieCalculation, commits it, posts a feed update event for the date and
 * finishes with RESULT_OK. onCreate must set mDate before refreshDisplay runs, because the record
 * lookups count back from it.
 */
package com.zenmeza.period.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.data.model.CalorieCalculation;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.ui.FeedUpdateEvent;
import com.zenmeza.period.ui.widget.SingleChoiceDialog;
import com.zenmeza.period.ui.widget.NumberPickerDialog;

import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import com.hwangjr.rxbus.RxBus;
import unnamed.AppPreferences;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.FeedValueFormatter;
import unnamed.FeedSyncItem;
import unnamed.ResourceFormatter;
import unnamed.UserHelper;

/**
 * Form for the four inputs to the calorie calculation: sex, height, birth year and weight. The
 * Save button stays disabled until all four hold a value. The values are written only in
 * onBack, and only when every one of them is set.
 */
public class CalorieCalculateActivity extends BaseActivity {
    @BindView(R.id.tv_sex) TextView mTvSex;
    @BindView(R.id.tv_height) TextView mTvHeight;
    @BindView(R.id.tv_birth_year) TextView mTvBirthYear;
    @BindView(R.id.tv_weight) TextView mTvWeight;
    @BindView(R.id.tv_save) TextView mTvSave;

    @Inject AppPreferences mAppPreferences;
    @Inject UserHelper mRecordRepository;
    @Inject PeriodApi mPeriodApi;
    @Inject DataHelper mUserDataHelper;
    @Inject FeedSyncItem mFeedValueProvider;

    /**
     * Option texts from the calorie_calculation_sex array; onBack stores index 0 as "f" and any
     * other index as "m".
     */
    private String[] mSexOptions;
    private int mSexIndex = 0;
    private float mHeight = 0f;
    /**
     * Placeholder of twenty years before today; refreshDisplay replaces it with the saved year or
     * this same default.
     */
    private int mBirthYear = LocalDate.now().minusYears(20).getYear();
    private float mWeight = 0f;

    /**
     * Taken from the "date" extra; the height and weight lookups step back from this day whenever
     * DataHelper holds no value.
     */
    private LocalDate mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_calculator);
        ButterKnife.bind(this);
        App.getApp().getAppComponent().inject(this);

        // Read before refreshDisplay, since getSavedHeight and getSavedWeight use it as their
        // starting day.
        mDate = (LocalDate) getIntent().getSerializableExtra("date");
        refreshDisplay();
    }

    private void refreshDisplay() {
        setTitle(R.string.calorie_calculation);
        mSexOptions = getResources().getStringArray(R.array.calorie_calculation_sex);
        mSexIndex = mUserDataHelper.getGender();
        // A negative gender from DataHelper means none is stored, so the first option is shown
        // instead.
        if(mSexIndex < 0) {
            mSexIndex = 0;
        }
        mHeight = getSavedHeight();
        mBirthYear = getSavedBirthYear();
        // A birth year of 0 or less means none was found in either source, so the current year
        // minus 20 is used.
        if(mBirthYear <= 0) {
            mBirthYear = LocalDate.now().minusYears(20).getYear();
        }
        mWeight = getSavedWeight();

        mTvSex.setText(mSexOptions[mSexIndex]);
        // getSavedHeight and getSavedWeight return 0 or less when nothing is found, and that case
        // shows the placeholder text instead of a number.
        mTvHeight.setText(mHeight > 0 ? ResourceFormatter.getFormattedString(R.string.record_data_height_tips, ResourceFormatter.formatFloat(mHeight)) : ResourceFormatter.getStringRes(R.string.keyword_placeholder));
        mTvBirthYear.setText(ResourceFormatter.intToString(mBirthYear));
        mTvWeight.setText(mWeight > 0 ? ResourceFormatter.getFormattedString(R.string.record_data_weight_tips, ResourceFormatter.formatFloat(mWeight)) : ResourceFormatter.getStringRes(R.string.keyword_placeholder));

        // After the defaults above, sex and birth year are always set here, so in practice the
        // button state depends on height and weight.
        updateSaveButtonState();
    }

    // 获取保存的出生年份
    private int getSavedBirthYear() {
        // 从用户信息中获取出生年份
        int apiBirthYear = mRecordRepository.getUser() == null
                || mRecordRepository.getUser().getBirthday() == null ? 0
                : mRecordRepository.getUser().getBirthday().getYear();

        // 本地保存的出生年份优先
        apiBirthYear = mUserDataHelper.getBirthYear() > 0 ?
                mUserDataHelper.getBirthYear() : apiBirthYear;

        // Yields 0 when there is no user, no birthday and no positive local year; refreshDisplay
        // replaces that with its default.
        return apiBirthYear;
    }

    /**
     * Called after every change and after each picker cancel, so the Save button always reflects
     * the four current fields.
     */
    private void updateSaveButtonState() {
        // 判断性别 身高 体重 出生年月是否有值来决定记录按钮状态
        boolean isClickable = mSexIndex != -1
                && mHeight > 0f && mBirthYear > 0
                && mWeight > 0f;
        mTvSave.setEnabled(isClickable);
    }

    /**
     * A positive stored weight wins. Otherwise the records for mDate and the 29 days before it are
     * checked from newest to oldest. For example, with weights recorded 3 and 10 days back, the
     * one from 3 days back is returned.
     */
    private float getSavedWeight() {
        float savedWeight = mUserDataHelper.getWeight();
        if(savedWeight > 0) {
            return savedWeight;
        }


        // 搜索记录获取上次体重
        for(int i = 0; i < 30; i++) {
            LocalDate searchDate = mDate.minusDays(i);
            FeedsBean.FeedValuesBean feedValue = mFeedValueProvider.getFeedValue(searchDate);
            savedWeight = FeedValueFormatter.INSTANCE.weightValue(feedValue);
            if(savedWeight > 0) {
                return savedWeight;
            }
        }

        // Reached only when no day in the window had a positive weight, so the value returned is
        // not positive.
        return savedWeight;
    }

    /**
     * Same search as getSavedWeight but for height: the stored value first, then the newest
     * positive height within the 30 days ending at mDate.
     */
    private float getSavedHeight() {
        float savedHeight = mUserDataHelper.getHeight();
        if(savedHeight > 0) {
            return savedHeight;
        }


        // 搜索记录获取上次身高
        for(int i = 0; i < 30; i++) {
            LocalDate searchDate = mDate.minusDays(i);
            FeedsBean.FeedValuesBean feedValue = mFeedValueProvider.getFeedValue(searchDate);
            savedHeight = FeedValueFormatter.INSTANCE.heightValue(feedValue);
            if(savedHeight > 0) {
                return savedHeight;
            }
        }

        // Not positive here, which makes refreshDisplay show the placeholder.
        return savedHeight;
    }

    @OnClick(R.id.tv_sex)
    void onClickSex() {
        // The dialog is given the options as an ArrayList, with the current option as the
        // preselected one.
        ArrayList<String> sexList = new ArrayList<>();
        for(int i = 0 ; i < mSexOptions.length ; ++i){
            sexList.add(mSexOptions[i]);
        }
        EventTracker.logEvent(this, EventName.calorie_gender);
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance(
                this, sexList, mSexOptions[mSexIndex], false);
        dialog.setCallback(this::onSexSelected);
        dialog.show();
    }

    private void onSexSelected(String sex) {
        EventTracker.logEvent(this, EventName.calorie_gender_complete);
        mTvSex.setText(sex);
        // Only the first option's text maps to 0; every other text maps to 1, so the array is used
        // as a two-choice list.
        mSexIndex = TextUtils.equals(mSexOptions[0], sex) ? 0 : 1;

        updateSaveButtonState();
    }

    @OnClick(R.id.tv_height)
    void onClickHeight(){
        EventTracker.logEvent(this, EventName.calorie_height);
        // The height picker starts at 100 and moves in 0.1 steps. It opens on the current height,
        // or on 165 when none is set.
        RecordItem.Builder builder = RecordItem.builder()
                .setTitle(getString(R.string.height))
                .setSubtitle(getString(R.string.your_height_in_cm))
                .setMinValue(100f)
                .setStepSize(0.1f)
                .setTicksPerStep(10)
                .setSegmentCount(150)
                .setType((int) AndroidUtils.dpToPx(App.getApp(), 12f))
                .setDecimals(3);

        if(mHeight > 0f) {
            builder.setDefaultValue(mHeight);
        } else {
            builder.setDefaultValue(165f);
        }

        RecordPickerDialog dialog = RecordPickerDialog.newInstance(this ,builder.build());
        dialog.setCallback(new RecordPickerDialog.Callback() {
            @Override
            public void onConfirm(float value) {
                EventTracker.logEvent(CalorieCalculateActivity.this, EventName.calorie_height_complete);
                mTvHeight.setText(ResourceFormatter.getFormattedString(R.string.record_data_height_tips, ResourceFormatter.formatFloat(value)));
                mHeight = value;

                updateSaveButtonState();
            }

            @Override
            public void onCancel() {
                // A cancel changes no value; the button state is re-checked anyway.
                EventTracker.logEvent(CalorieCalculateActivity.this, EventName.calorie_height_cancel);
                updateSaveButtonState();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_birth_year)
    void onClickBirthYear() {
        EventTracker.logEvent(this, EventName.calorie_birth);
        LocalDate now = LocalDate.now();
        // The selectable years run from 50 years before the current year to 10 years before it,
        // and the current birth year is preselected.
        NumberPickerDialog dialog = NumberPickerDialog.newInstance(this, now.minusYears(50).getYear(), now.minusYears(10).getYear(), mBirthYear, false);
        dialog.setCallback(this::onBirthYearSelected);
        dialog.setHeaderColor(R.color.pink500);
        dialog.setPositiveButtonIcon(R.drawable.ic_title_back);
        dialog.setNegativeButtonIcon(R.drawable.ic_title_back);
        dialog.show();
    }

    private void onBirthYearSelected(int year) {
        EventTracker.logEvent(this, EventName.calorie_birth_complete);
        mTvBirthYear.setText(ResourceFormatter.intToString(year));
        mBirthYear = year;

        updateSaveButtonState();
    }

    @OnClick(R.id.tv_weight)
    void onClickWeight() {
        EventTracker.logEvent(this, EventName.calorie_weight);
        // The weight picker starts at 30 and moves in 0.1 steps. It opens on the current weight,
        // or on 50 when none is set.
        RecordItem.Builder builder = RecordItem.builder()
                .setTitle(getString(R.string.weight))
                .setSubtitle(getString(R.string.your_weight_in_kg))
                .setMinValue(30f)
                .setStepSize(0.1f)
                .setTicksPerStep(10)
                .setSegmentCount(270)
                .setType((int) AndroidUtils.dpToPx(App.getApp(), 12f))
                .setDecimals(4);

        if(mWeight > 0f) {
            builder.setDefaultValue(mWeight);
        } else {
            builder.setDefaultValue(50f);
        }

        RecordPickerDialog dialog = RecordPickerDialog.newInstance(this, builder.build());
        dialog.setCallback(new RecordPickerDialog.Callback() {
            @Override
            public void onConfirm(float value) {
                EventTracker.logEvent(CalorieCalculateActivity.this, EventName.calorie_weight_complete);
                mTvWeight.setText(ResourceFormatter.getFormattedString(R.string.record_data_weight_tips, ResourceFormatter.formatFloat(value)));
                mWeight = value;

                updateSaveButtonState();
            }

            @Override
            public void onCancel() {
                EventTracker.logEvent(CalorieCalculateActivity.this, EventName.calorie_weight_cancel);
                updateSaveButtonState();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_save)
    void onSaveData() {
        // Save does not write anything here. It leaves through the back path, and the values are
        // stored in onBack.
        onBackPressed();
    }

    @Override
    public void onBack() {
        // If any value is unset, the screen finishes with RESULT_OK without saving anything.
        // CalorieInfoActivity still reloads from DataHelper on that result and finds the old
        // values.
        if(mWeight <= 0f ||
                mHeight <= 0f ||
                mBirthYear <= 0 ||
                mSexIndex < 0) {
            this.setResult(RESULT_OK, new Intent());
            this.finish();
            return;
        }

        CalorieCalculation calculation = new CalorieCalculation();
        calculation.weight = mWeight;
        calculation.height = mHeight;
        calculation.birthYear = mBirthYear;
        // Index 0 is written as "f" and every other index as "m".
        calculation.gender = (mSexIndex == 0) ? "f" : "m";
        calculation.isNeedUpdate = true;

        // Saved and committed before the update event is posted for mDate and the screen finishes.
        mUserDataHelper.saveCalorieCalculation(calculation);
        mUserDataHelper.commit();

        // 通知记录数据已更新
        RxBus.get().post("event_record_feed_update", new FeedUpdateEvent(mDate));

        this.setResult(RESULT_OK, new Intent());
        this.finish();
    }
}
