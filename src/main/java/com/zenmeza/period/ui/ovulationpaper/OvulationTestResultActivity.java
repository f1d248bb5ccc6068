/*
 * Builds one text block that explains four test outcomes, each a coloured title followed by its
 * description, and sizes an illustration to the screen width. setupViews puts the outcomes in the
 * order invalid, positive, strong positive, negative. buildResultText makes each entry.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;

import unnamed.AndroidUtils;
import unnamed.ResourceFormatter;

public class OvulationTestResultActivity extends BaseActivity {

    @BindView(R.id.tv_analyze_test_result)
    TextView mTvAnalyzeTestResult;

    @BindView(R.id.iv_result_analyze)
    AppCompatImageView mIvResultAnalyze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427381);

        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        setTitle(2131755754);

        // setText starts the block and the appends follow, so this call order is the order shown.
        // Negative comes last and is the only description without trailing blank lines.
        mTvAnalyzeTestResult.setText(buildResultText("invalid"));
        mTvAnalyzeTestResult.append(buildResultText("positive"));
        mTvAnalyzeTestResult.append(buildResultText("strong_positive"));
        mTvAnalyzeTestResult.append(buildResultText("negative"));

        adjustImageSize();
    }

    /**
     * result must be one of the four strings used in setupViews. Any other value leaves
     * resultTitle null, and resultTitle.length() below then throws.
     */
    private CharSequence buildResultText(String result) {
        String resultTitle = null;
        String resultDesc = null;

        switch (result) {
            case "negative":
                resultTitle = ResourceFormatter.getStringRes(2131755743);
                resultDesc = ResourceFormatter.getStringRes(2131755744);
                break;
            case "positive":
                resultTitle = ResourceFormatter.getStringRes(2131755747);
                // The trailing "\n\n" leaves a blank line before the next entry is appended.
                resultDesc = ResourceFormatter.getStringRes(2131755748) + "\n\n";
                break;
            case "strong_positive":
                resultTitle = ResourceFormatter.getStringRes(2131755749);
                resultDesc = ResourceFormatter.getStringRes(2131755751) + "\n\n";
                break;
            case "invalid":
                resultTitle = ResourceFormatter.getStringRes(2131755740);
                resultDesc = ResourceFormatter.getStringRes(2131755742) + "\n\n";
                break;
        }

        SpannableString spannableResult = new SpannableString(resultTitle + resultDesc);
        // Only the first resultTitle.length() characters, the title, get the colour. The
        // description keeps the default colour.
        spannableResult.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(App.getApp(), 2131099711)),
                0, resultTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableResult;
    }

    private void adjustImageSize() {
        float hPadding = AndroidUtils.dpToPx(this, 16.0F);
        int[] screenSize = AndroidUtils.getScreenSize(this);
        // Example: at density 3, 16dp is 48px, so a 1080px screen gives imgWidth = 984.
        int imgWidth = (int) (screenSize[0] - hPadding * 2);
        // Continuing the example, 984 * 186 / 333 = 549.6, which is truncated to 549.
        int imgHeight = (int) (imgWidth * 186f / 333f);

        ViewGroup.LayoutParams lp = mIvResultAnalyze.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
    }
}
