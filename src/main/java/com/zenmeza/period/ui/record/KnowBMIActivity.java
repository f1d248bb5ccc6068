/*
 * Shows the BMI explanation screen, titles it and restyles the last two characters of the best-BMI
 * text in pink at 24dp.
 */
package com.zenmeza.period.ui.record;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.BaseActivity;

public class KnowBMIActivity extends BaseActivity {
    @BindView(R.id.tv_best_bmi)
    TextView mTvBestBmi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_bmi);
        // mTvBestBmi is null until binding, so bind must come before highlightBestBmi.
        ButterKnife.bind(this);
        highlightBestBmi();
    }

    private void highlightBestBmi() {
        setTitle(R.string.bmi);
        // The text is trimmed first so the last two characters are visible ones. It must be at
        // least two characters long, or the span start is negative and setSpan throws.
        SpannableString ss = new SpannableString(mTvBestBmi.getText().toString().trim());
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPink1)), 
                mTvBestBmi.getText().toString().trim().length()- 2, 
                mTvBestBmi.getText().toString().trim().length(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 24 a dip size, not pixels.
        ss.setSpan(new AbsoluteSizeSpan(24, true),
                mTvBestBmi.getText().toString().trim().length()- 2,
                mTvBestBmi.getText().toString().trim().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBestBmi.setText(ss);
    }
}
