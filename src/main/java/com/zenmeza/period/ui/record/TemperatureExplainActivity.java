/*
 * Displays an explanation screen whose content depends on the int extra "tag" of the starting
 * Intent. 1 shows base temperature items, 2 shows ovulation symptom items and 3 shows mood items,
 * each built by RecordItemViews and added to one LinearLayout. Without the extra the activity
 * finishes at once. Binding must run after setContentView and before setupContent, because the
 * container field is filled from the inflated layout.
 */
package com.zenmeza.period.ui.record;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.BaseActivity;

import unnamed.Logger;

public class TemperatureExplainActivity extends BaseActivity {

    public static final int EXPLAIN_TYPE_BASE_TEMPERATURE = 1;
    public static final int EXPLAIN_TYPE_OVULATION_SYMPTOMS = 2;
    public static final int EXPLAIN_TYPE_MOOD = 3;

    @BindView(R.id.ll_base_temperature_container)
    LinearLayout mLlBaseTemperatureContainer;
    private int explainType = EXPLAIN_TYPE_BASE_TEMPERATURE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_explain);
        // bind needs the content view set first so the container can be found by id.
        ButterKnife.bind(this);

        setupContent();
    }

    private void setupContent() {
        // -1 marks a missing extra. Any other unlisted value, such as 4, matches no branch below
        // and leaves an empty container with no title set here.
        explainType = getIntent().getIntExtra("tag", -1);
        if (explainType == -1) {
            finish();
            return;
        }
        // An exception while building an item is logged and skips the remaining additions, so
        // items added before it stay on screen.
        try {
            if (explainType == EXPLAIN_TYPE_BASE_TEMPERATURE) {
                setTitle(R.string.base_temperature);
                // A LinearLayout shows its children in the order they are added, so the order of
                // these calls is the order on screen.
                mLlBaseTemperatureContainer.addView(RecordItemViews.createCategoryItem(this, 0));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createCategoryItem(this, 1));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createDurationItem(this, 0));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createDurationItem(this, 1));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createDurationItem(this, 2));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createDurationItem(this, 3));
            } else if (explainType == EXPLAIN_TYPE_OVULATION_SYMPTOMS) {
                setTitle(R.string.ovulation_symptoms);
                mLlBaseTemperatureContainer.addView(RecordItemViews.createHeaderView(this));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createFooterView(this));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createSymptomItem(this, 0));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createSymptomItem(this, 1));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createSymptomItem(this, 2));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createSymptomItem(this, 3));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createSymptomItem(this, 4));
            } else if (explainType == EXPLAIN_TYPE_MOOD) {
                setTitle(R.string.mood);
                mLlBaseTemperatureContainer.addView(RecordItemViews.createMoodItem(this, 0));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createMoodItem(this, 1));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createMoodItem(this, 2));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createMoodItem(this, 3));
                mLlBaseTemperatureContainer.addView(RecordItemViews.createMoodItem(this, 4));
            }
        } catch (Exception e){
            Logger.logThrowable(e);
        }
    }
}
