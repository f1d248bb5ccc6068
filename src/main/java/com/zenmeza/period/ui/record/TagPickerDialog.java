/*
 * Shows a dialog of tags for one catalog record, chosen by the type argument, and returns the ids
 * of the checked tags when the user confirms. onCreateView resolves the type to the enum, then
 * loadTags fetches that record and adds one checkable view per item, prechecking those whose id is
 * in the incoming list. Each view reports check changes back to this dialog, which applies the
 * item's xor rule to uncheck conflicting tags. The result is read from the views' checked state,
 * so the incoming list only seeds the first display.
 */
package com.zenmeza.period.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.widget.BaseDialog;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.ResourceFormatter;

public class TagPickerDialog extends BaseDialog implements OnCheckChangeListener {

    /**
     * Holds the ids passed in. It is used only to precheck views and is never updated by clicks.
     */
    private List<String> selectedTags;
    private FlowRadioGroup tagGroup;
    private TextView titleView;
    private OnTagsSelectedListener listener;
    private TagType type;

    /**
     * type must equal one of the TagType names (sex_life, emotion or secretions). Any other value
     * leaves the type unresolved, and loadTags then fails on it.
     */
    public static TagPickerDialog newInstance(Activity activity, ArrayList<String> selectedTags, String type) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("list", selectedTags);
        arguments.putString("type", type);
        return new TagPickerDialog(activity, arguments);
    }

    private TagPickerDialog(Activity activity, Bundle arguments) {
        super(activity, arguments);
    }

    RecordRepository repository;

    @Override
    protected View onCreateView(Bundle arguments) {
        App.getApp().getAppComponent().inject(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.dialog_tag, null, false);
        tagGroup = v.findViewById(R.id.tag_group);
        tagGroup.setVerticalSpacing(AndroidUtils.dpToPx(getContext(), 10.0F));
        tagGroup.setHorizontalSpacing(AndroidUtils.dpToPx(getContext(), 10.0F));
        titleView = v.findViewById(R.id.title);

        selectedTags = arguments.getStringArrayList("list");
        if (selectedTags == null) selectedTags = new ArrayList<>();

        // Matches by exact enum name, so the case must agree.
        final String typeStr = arguments.getString("type");
        TagType[] types = TagType.values();
        for (TagType t : types) {
            if (t.name().equals(typeStr)) {
                type = t;
                break;
            }
        }
        loadTags();

        v.findViewById(R.id.confirm).setOnClickListener(view -> onConfirmClicked(view));
        // The raw type string is passed on so that cancel can log the event for that type.
        v.findViewById(R.id.cancel).setOnClickListener(view -> onTagCancelClicked(typeStr, view));

        return v;
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onTagsSelected(getSelectedTags());
        }
        dismiss();
    }

    private void onTagCancelClicked(String typeStr, View view) {
        // Only the three known type strings log an event, but the dialog closes in every case.
        switch (typeStr) {
            case "sex_life":
                EventTracker.logEvent(getContext(), EventName.sex_life_cancel);
                break;
            case "emotion":
                EventTracker.logEvent(getContext(), EventName.emotion_cancel);
                break;
            case "secretions":
                EventTracker.logEvent(getContext(), EventName.secretions_cancel);
                break;
        }
        dismiss();
    }

    /**
     * Builds the answer from the views each time, in their order in the group, so it reflects xor
     * unchecks as well as taps. Returns an empty list when nothing is checked.
     */
    public List<String> getSelectedTags() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            CheckableItemView itemView = (CheckableItemView) tagGroup.getChildAt(i);
            if (itemView.isChecked()) {
                result.add(itemView.getItemId());
            }
        }
        return result;
    }

    private void loadTags() {
        // Three columns with four 10-unit gaps. If dpToPx gave 30 on a 1080-wide screen, each item
        // would be (1080 - 120) / 3 = 320.
        final int width = (int) ((AndroidUtils.getScreenSize(getContext())[0] - AndroidUtils.dpToPx(getContext(), 10.0F) * 4.0F) / 3.0F);
        // The record is looked up by the enum name, and each of its items is looked up again by id
        // in addTagView.
        SymptomCatalog catalog = repository.findRecord(type.name());
        for (int i =0; i< catalog.items.size(); i++) {
            addTagView(catalog.items.get(i).getItemId(), width);
        }
    }

    /**
     * Only valid after onCreateView, because titleView is assigned there.
     */
    public void setTitle(int resId) {
        String text = ResourceFormatter.getStringRes(resId);
        setTitleText(text);
    }

    private void setTitleText(String text) {
        titleView.setText(text);
    }

    private void addTagView(String itemId, int width) {
        SymptomCatalog.CatalogItem item = repository.findItem(itemId);
        CheckableItemView itemView = new CheckableItemView(getContext());
        itemView.setText(item.getLabel());
        itemView.setOnCheckChangeListener(this);
        // The xor string bound here is what onCheckChanged reads for this item.
        itemView.bind(item.getItemId(), item.getXor());

        // Check if this tag should be preselected
        for (int i = 0; i < selectedTags.size(); i++) {
            if (TextUtils.equals(selectedTags.get(i), itemId)) {
                itemView.setChecked(true);
                break;
            }
        }

        tagGroup.addView(itemView);
        // The width is set after addView so that the group has already supplied layout params.
        itemView.getLayoutParams().width = width;
    }

    @Override
    public void onCheckChanged(View view, boolean isChecked) {
        // Ignores callbacks from anything other than tag views.
        if (view == null || !(view instanceof CheckableItemView)) {
            return;
        }

        CheckableItemView itemView = (CheckableItemView) view;

        String xor = itemView.getXor();
        // An empty xor means the tag conflicts with nothing. Unchecking a tag never triggers
        // exclusions.
        if (TextUtils.isEmpty(xor)) {
            return;
        }
        if (!isChecked) {
            return;
        }
        // "all" makes the tag exclusive: checking it unchecks every other tag in the group.
        if (xor.equals("all")) {
            for (int i = 0; i < tagGroup.getChildCount(); i++) {
                CheckableItemView v = (CheckableItemView) tagGroup.getChildAt(i);
                if (v != itemView) {
                    v.setCheckedNoCallback(false);
                }
            }
        } else {
            // Otherwise xor lists conflicting ids separated by commas. For "3,5", checking this
            // tag unchecks the items whose ids are "3" and "5" and leaves other tags as they are.
            // Ids are compared exactly, so a space after a comma would stop the match.
            String tags[] = xor.split(",");
            for (String tag : tags) {
                for (int i = 0; i < tagGroup.getChildCount(); i++) {
                    CheckableItemView v = (CheckableItemView) tagGroup.getChildAt(i);
                    if (v.getItemId().equals(tag)) {
                        v.setCheckedNoCallback(false);
                    }
                }
            }
        }
    }

    public void setListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Values must match the type strings given to newInstance, and they double as the record names
     * passed to findRecord.
     */
    private enum TagType {
        sex_life, emotion, secretions
    }

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<String> selectedTags);
    }
}
