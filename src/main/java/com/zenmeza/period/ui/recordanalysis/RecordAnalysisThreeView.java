package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.ui.record.CalorieCalculateActivity;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.ResourceStrings;

/**
 * Shows the daily calorie need computed from the stored profile. When the profile is incomplete,
 * it shows a prompt to fill it in.
 */
public class RecordAnalysisThreeView extends LinearLayout {
    @BindView(R.id.tv_calorie_record) TextView mTvCalorieRecord;
    @BindView(R.id.tv_need_calorie) TextView mTvNeedCalorie;
    @BindView(R.id.tv_record_analysis_title) TextView mTvRecordAnalysisTitle;

    @Inject DataHelper profileHelper;

    public RecordAnalysisThreeView(Context context) {
        this(context, null);
    }

    public RecordAnalysisThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnalysisThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(2131427642, this);
        setPadding(0, 0, 0, (int) AndroidUtils.dpToPx(getContext(), 10));
        ButterKnife.bind(this);

        // profileHelper is only set here and is first used by bindCalorieData.
        App.getApp().getAppComponent().inject(this);
    }

    public void bindCalorieData(LocalDate date) {
        int sex = profileHelper.getGender();
        float height = profileHelper.getHeight();
        int birthYear = profileHelper.getBirthYear();
        float weight = profileHelper.getWeight();

        mTvRecordAnalysisTitle.setText(2131755113);

        // Incomplete means any of these: negative sex, non-positive height or weight, or
        // non-positive birth year.
        if (sex < 0 || height <= 0f || birthYear <= 0 || weight <= 0f) {
            mTvNeedCalorie.setText(2131755806);
            mTvCalorieRecord.setText(2131755110);

        } else {
            // Age counts calendar years only; the birthday within the year is ignored.
            int age = LocalDate.now().getYear() - birthYear;

            // Daily calorie need from weight, height and age, with separate factors per sex
            int burnedCalorie;
            if (sex == 1) {
                // Used only for sex 1. Weight 70, height 175 and age 30 give 66 + 959 + 875 − 204
                // = 1696.
                burnedCalorie = (int) (66 + 13.7f * weight + 5 * height - 6.8f * age);
            } else {
                // Weight 60, height 165 and age 30 give 655 + 576 + 297 − 141 = 1387. The cast
                // drops any fraction.
                burnedCalorie = (int) (655 + 9.6f * weight + 1.8f * height - 4.7f * age);
            }

            mTvNeedCalorie.setText(ResourceStrings.intToString(burnedCalorie));
            mTvCalorieRecord.setText(2131755631);
        }

        // The click uses the profile values captured at bind time and does not reread them.
        mTvCalorieRecord.setOnClickListener(view -> onCalorieRecordClick(sex, height, birthYear, weight, date, view));
    }

    private void onCalorieRecordClick(int sex, float height, int birthYear, float weight, LocalDate date, View view) {
        // The same completeness test as the display decides which event is logged.
        if (sex < 0 || height <= 0f || birthYear <= 0 || weight <= 0f) {
            EventTracker.logEvent(getContext(), EventName.calculate_calorie);
        } else {
            EventTracker.logEvent(getContext(), EventName.calculate_calorie_again);
        }

        Intent intent = new Intent(getContext(), CalorieCalculateActivity.class);
        // The day is passed under the key "date".
        intent.putExtra("date", date);
        getContext().startActivity(intent);
    }
}
