/*
 * Shows one explanatory image and scales it to the screen width less 34dp on each side, keeping a
 * 286:358 width-to-height ratio.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import com.zenmeza.period.base.BaseActivity;

import unnamed.AndroidUtils;

public class OvulationTestMethodActivity extends BaseActivity {

    @BindView(R.id.iv_test_theory)
    AppCompatImageView mIvTestTheory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427380);

        ButterKnife.bind(this);

        setTitle(2131755515);

        adjustImageSize();
    }

    private void adjustImageSize() {
        // Example: at density 3, 34dp is 102px, so a 1080px screen gives imgWidth = 1080 - 204 =
        // 876.
        float hPadding = AndroidUtils.dpToPx(this, 34.0F);
        int[] screenSize = AndroidUtils.getScreenSize(this);
        int imgWidth = (int) (screenSize[0] - hPadding * 2);
        // Continuing the example, 876 * 358 / 286 = 1096.5, which the int cast truncates to 1096.
        int imgHeight = (int) (imgWidth * 358f / 286f);

        // The params are edited in place during onCreate, before first layout, so no further
        // request is made.
        ViewGroup.LayoutParams lp = mIvTestTheory.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
    }

}
