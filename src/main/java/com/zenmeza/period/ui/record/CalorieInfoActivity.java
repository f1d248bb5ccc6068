/*
 * Computes a daily calorie figure from the sex, height, birth year and weight stored in
 * DataHelper. The shown number counts toward the result in 20 ms ticks. Below it, the screen lists
 * categories parsed from the raw JSON resource feed_data. The button opens
 * CalorieCalculateActivity with request code 1000 and passes on the "date" extra. A RESULT_OK
 * return reruns refreshCalorieInfo, which starts a new count from whatever number is on screen,
 * and onDestroy removes any pending tick.
 */
package com.zenmeza.period.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.data.model.CalorieCategory;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import unnamed.AppPreferences;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.ResourceFormatter;
import com.google.gson.reflect.TypeToken;

public class CalorieInfoActivity extends BaseActivity {
    @BindView(R.id.ll_calorie_info_container) LinearLayout mLlCalorieInfoContainer;
    @BindView(R.id.tv_need_calorie) TextView mTvNeedCalorie;
    @BindView(R.id.btn_calorie_record) AppCompatButton mBtnCalorieRecord;

    @Inject AppPreferences mAppPreferences;
    @Inject DataHelper mUserDataHelper;
    @Inject Gson mJsonConverter;

    private int mGender = 0;
    private float mHeight = 0f;
    private int mBirthYear = LocalDate.now().minusYears(20).getYear();
    private float mWeight = 0f;

    /**
     * The number currently on screen; it starts at 0, so the first count runs up from 0.
     */
    private int mDisplayedCalorie = 0;
    private int mTargetCalorie = 0;

    /**
     * mIncreasing and mStep are set in startCalorieAnimation and read by every tick of
     * mCalorieAnimator.
     */
    private Handler mHandler = new Handler();
    private boolean mIncreasing = false;
    private int mStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_info);
        ButterKnife.bind(this);
        App.getApp().getAppComponent().inject(this);

        loadCategoryData();
    }

    private void loadCategoryData() {
        setTitle(R.string.calorie_calculation);
        refreshCalorieInfo();

        // try-with-resources closes the stream. Any Throwable while parsing or building views is
        // logged, and categories already added stay on screen.
        try (InputStream is = getResources().openRawResource(R.raw.feed_data)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Gson returns null for empty input, and that case adds no categories.
            List<CalorieCategory> categoryList = (List<CalorieCategory>) mJsonConverter.fromJson(reader, new TypeToken<ArrayList<CalorieCategory>>(){}.getType());
            if(categoryList == null) {
                return;
            }
            for(int i = 0 ; i < categoryList.size() ; ++i) {
                addCategoryView(categoryList.get(i));
            }
        } catch(Throwable t) {
            Logger.logThrowable(t);
        }
    }

    /**
     * 刷新卡路里消耗计算数据
     */
    private void refreshCalorieInfo() {
        // 获取保存的参数
        mGender = mUserDataHelper.getGender();
        mHeight = mUserDataHelper.getHeight();
        mBirthYear = mUserDataHelper.getBirthYear();
        mWeight = mUserDataHelper.getWeight();
        // With any value missing, the placeholder and the "record" label are shown and no count
        // runs; mTargetCalorie keeps its earlier value.
        if(mGender < 0
                || mHeight <= 0f
                || mBirthYear <= 0
                || mWeight <= 0f) {
            mTvNeedCalorie.setText(R.string.keyword_placeholder);
            mBtnCalorieRecord.setText(R.string.record);
            return;
        }

        // The result is truncated to int. For example, gender 0, weight 50, height 165 and age 30
        // give 655 + 480 + 297 - 141 = 1291.
        mTargetCalorie = (int)calculateBmr();
        // The old displayed value is shown first, and the count then moves from there to the new
        // target.
        mTvNeedCalorie.setText(ResourceFormatter.intToString(mDisplayedCalorie));
        mBtnCalorieRecord.setText(R.string.calculate_again);

        startCalorieAnimation();
    }

    /**
     * 开始计算数据动画
     */
    private void startCalorieAnimation() {
        // Differences of 50 or less move by 1 per tick. Larger ones divide by 50, truncating. For
        // example, 0 to 1291 gives a step of 25: after 51 ticks the value is 1275, and the 52nd
        // tick is clamped at 1291.
        int difference = Math.abs(mTargetCalorie - mDisplayedCalorie);
        if(difference <= 50) {
            // When target and display are equal, the step is -1 with mIncreasing false, and the
            // first tick clamps straight back to the target.
            mStep = mTargetCalorie > mDisplayedCalorie ? 1 : -1;
        } else {
            mStep = (mTargetCalorie - mDisplayedCalorie) / 50;
        }
        mIncreasing = mTargetCalorie > mDisplayedCalorie;

        mHandler.postDelayed(mCalorieAnimator, 20);
    }

    private Runnable mCalorieAnimator = new Runnable() {
        @Override
        public void run() {
            // The clamp below stops the last step from overshooting, since the target is seldom a
            // multiple of the step.
            mDisplayedCalorie += mStep;
            if(mIncreasing) {
                if(mDisplayedCalorie > mTargetCalorie) {
                    mDisplayedCalorie = mTargetCalorie;
                }
            } else {
                if(mDisplayedCalorie < mTargetCalorie) {
                    mDisplayedCalorie = mTargetCalorie;
                }
            }

            mTvNeedCalorie.setText(ResourceFormatter.intToString(mDisplayedCalorie));
            // The tick reposts itself until the display reaches the target exactly, which the
            // clamp guarantees.
            if(mDisplayedCalorie != mTargetCalorie) {
                mHandler.postDelayed(mCalorieAnimator, 20);
            }
        }
    };

    /**
     * 根据数据计算卡路里消耗
     * @return 卡路里消耗数据
     */
    private float calculateBmr() {
        // Age is whole calendar years (current year minus birth year), ignoring the birthday
        // within the year.
        int currentYear = LocalDate.now().getYear();
        int years = currentYear - mBirthYear;
        float result = 0;
        // Gender 1 uses the first set of rounded Harris–Benedict coefficients, and every other
        // value uses the second. For example, 70 kg, 175 cm and age 30 give 66 + 959 + 875 - 204 =
        // 1696.
        if(mGender == 1) {
            result = 66f + 13.7f * mWeight + 5f * mHeight - 6.8f * (float) years;
        } else {
            result = 655f + 9.6f * mWeight + 1.8f * mHeight - 4.7f * (float) years;
        }
        return result;
    }

    private void addCategoryView(CalorieCategory category) {
        if(category == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_calorie_category, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        FlowRadioGroup radioGroup = view.findViewById(R.id.rg_data);
        radioGroup.setHorizontalSpacing(AndroidUtils.dpToPx(this, 20f));
        radioGroup.setVerticalSpacing(AndroidUtils.dpToPx(this, 6f));
        tvTitle.setText(category.title);
        // labels, units and values are read at the same index, so units and values need at least
        // as many entries as labels. Each entry shows as "label(unit):value".
        for(int i = 0 ; i < category.labels.size() ; ++i) {
            TextView item = new TextView(this);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(ContextCompat.getColor(this, R.color.black54));
            item.setText(category.labels.get(i) + "(" + category.units.get(i) + "):" + String.valueOf(category.values.get(i)));
            radioGroup.addView(item);
        }
        mLlCalorieInfoContainer.addView(view);
    }

    @OnClick(R.id.btn_calorie_record)
    void onClickRecord() {
        // The same completeness check as refreshCalorieInfo chooses between the first-calculation
        // event and the recalculation event.
        if(mGender < 0
                || mHeight <= 0f
                || mBirthYear <= 0
                || mWeight <= 0f) {
            EventTracker.logEvent(this, EventName.calculate_calorie);
        } else {
            EventTracker.logEvent(this, EventName.calculate_calorie_again);
        }
        // The date is forwarded because CalorieCalculateActivity counts its height and weight
        // lookups back from it.
        LocalDate date = (LocalDate) getIntent().getSerializableExtra("date");
        Intent intent = new Intent(this, CalorieCalculateActivity.class);
        intent.putExtra("date", date);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending tick stops the count from setting text after the screen is gone.
        mHandler.removeCallbacks(mCalorieAnimator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // Only request 1000 triggers a reload, and CalorieCalculateActivity finishes with
        // RESULT_OK on both of its exit paths.
        if(requestCode == 1000) {
            refreshCalorieInfo();
        }
    }
}
