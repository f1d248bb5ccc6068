/*
 * ButterKnife binding for RecordNoteActivity. The constructor looks up et_note and tv_font_num in
 * the given view and assigns them to the activity's fields. unbind sets both fields to null and
 * clears target.
 */
package com.zenmeza.period.ui.period;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenmeza.period.R;

import butterknife.internal.Utils;

public class RecordNoteActivity_ViewBinding implements Unbinder {
    private RecordNoteActivity target;

    public RecordNoteActivity_ViewBinding(RecordNoteActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type, naming the field
        // in its message.
        target.mEtNote = Utils.findRequiredViewAsType(view,
            R.id.et_note, "field 'mEtNote'", EditText.class);
        target.mTvFontNum = Utils.findRequiredViewAsType(view,
            R.id.tv_font_num, "field 'mTvFontNum'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordNoteActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtNote = null;
        target.mTvFontNum = null;
    }
}
