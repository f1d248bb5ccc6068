/*
 * Shows four guide images and resizes them to the screen width, keeping each image's aspect ratio.
 * The first two span the width less 16dp on each side. The last two share a row split by an 8dp
 * gap.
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

public class OvulationTakePicSkillActivity extends BaseActivity {

    @BindView(R.id.iv_take_pic_skill_1)
    AppCompatImageView mIvTakePicSkill1;

    @BindView(R.id.iv_take_pic_skill_2)
    AppCompatImageView mIvTakePicSkill2;

    @BindView(R.id.iv_take_pic_skill_3)
    AppCompatImageView mIvTakePicSkill3;

    @BindView(R.id.iv_take_pic_skill_4)
    AppCompatImageView mIvTakePicSkill4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427379);

        // Binding must precede adjustImageSizes, which reads the bound image fields.
        ButterKnife.bind(this);

        // This runs in onCreate, before the views are first measured, so the layout params edited
        // in place are used by the first layout pass.
        adjustImageSizes();
    }

    private void adjustImageSizes() {
        setTitle(2131755724);

        int[] screenSize = AndroidUtils.getScreenSize(this);
        // Example: on a 1080px-wide screen at density 3, 16dp is 48px, so imgWidth = 1080 - 96 =
        // 984.
        int imgWidth = (int) (screenSize[0] - AndroidUtils.dpToPx(this, 16) * 2);
        // With 984px, the first image gets a height of 984 * 200 / 328 = 600.
        setImageSize(mIvTakePicSkill1, imgWidth, 328, 200);
        setImageSize(mIvTakePicSkill2, imgWidth, 328, 160);
        // Half of the width left after the 8dp gap: (984 - 24) / 2 = 480, so the third and fourth
        // images get a height of 480 * 120 / 160 = 360.
        imgWidth = (int) ((imgWidth - AndroidUtils.dpToPx(this, 8)) / 2f);
        setImageSize(mIvTakePicSkill3, imgWidth, 160, 120);
        setImageSize(mIvTakePicSkill4, imgWidth, 160, 120);
    }

    /**
     * The width received here is in pixels, as passed by adjustImageSizes. The two original values
     * only supply the height-to-width ratio.
     */
    private void setImageSize(AppCompatImageView image, int widthDp, int originalWidthDp, int originalHeightDp) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = widthDp;
        // Multiplying by 1f switches the arithmetic to float, so the ratio is not truncated by
        // integer division before scaling.
        lp.height = (int) (widthDp * (1f) * originalHeightDp / originalWidthDp);
    }

}
