/*
 * Finds the four guide images in the source view by id and stores them in an
 * OvulationTakePicSkillActivity's fields. unbind clears those fields and may be called only once.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class OvulationTakePicSkillActivity_ViewBinding implements Unbinder {
    private OvulationTakePicSkillActivity target;

    public OvulationTakePicSkillActivity_ViewBinding(OvulationTakePicSkillActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type. The quoted
        // field name appears in its error message.
        target.mIvTakePicSkill1 = Utils.findRequiredViewAsType(source, R.id.iv_take_pic_skill_1, "field 'mIvTakePicSkill1'", AppCompatImageView.class);
        target.mIvTakePicSkill2 = Utils.findRequiredViewAsType(source, R.id.iv_take_pic_skill_2, "field 'mIvTakePicSkill2'", AppCompatImageView.class);
        target.mIvTakePicSkill3 = Utils.findRequiredViewAsType(source, R.id.iv_take_pic_skill_3, "field 'mIvTakePicSkill3'", AppCompatImageView.class);
        target.mIvTakePicSkill4 = Utils.findRequiredViewAsType(source, R.id.iv_take_pic_skill_4, "field 'mIvTakePicSkill4'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        OvulationTakePicSkillActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mIvTakePicSkill1 = null;
        target.mIvTakePicSkill2 = null;
        target.mIvTakePicSkill3 = null;
        target.mIvTakePicSkill4 = null;
    }
}
