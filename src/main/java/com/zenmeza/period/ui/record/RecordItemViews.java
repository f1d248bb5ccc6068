/*
 * Builds standalone row views for the record screen by inflating a fixed layout and filling its
 * text and icon according to an integer selector. Each factory inflates with no parent, so the
 * caller must attach the returned view itself. A selector outside the handled cases returns the
 * view with whatever the layout defines. The methods share no state and can be called in any
 * order.
 */
package com.zenmeza.period.ui.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.period.R;

/**
 * View factory of category, duration, header, footer, symptom and mood items
 */
public class RecordItemViews {

    /**
     * Selector 0 yields the intercourse row and 1 the pregnancy test row, and any other value
     * leaves the layout's own text and icon. Both cases set name, icon and description together,
     * so a row never mixes the two kinds.
     */
    public static View createCategoryItem(Context context, int viewType) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // until the view is added to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, null);
        TextView name = view.findViewById(R.id.name);
        ImageView icon = view.findViewById(R.id.icon);
        TextView desc = view.findViewById(R.id.desc);
        if (viewType == 0) {
            name.setText(R.string.intercourse);
            icon.setImageResource(R.drawable.icon_cate_intercourse);
            desc.setText(R.string.tap_to_add);
        } else if (viewType == 1) {
            name.setText(R.string.pregnancy_test);
            icon.setImageResource(R.drawable.icon_cate_test);
            desc.setText(R.string.tap_to_add_result);
        }
        return view;
    }

    /**
     * Maps selectors 0 to 3 onto the light, normal, heavy and very heavy labels in that order, so
     * 2 shows the heavy label. Only the label is set here; anything else the row shows comes from
     * the layout.
     */
    public static View createDurationItem(Context context, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duration, null);
        TextView duration = view.findViewById(R.id.duration_label);
        switch (viewType) {
            case 0:
                duration.setText(R.string.duration_light);
                break;
            case 1:
                duration.setText(R.string.duration_normal);
                break;
            case 2:
                duration.setText(R.string.duration_heavy);
                break;
            case 3:
                duration.setText(R.string.duration_very_heavy);
                break;
        }

        return view;
    }

    /**
     * Header and footer need no data, so they are returned exactly as inflated.
     */
    public static View createHeaderView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_record_header, null);
    }

    public static View createFooterView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_record_footer, null);
    }

    /**
     * Selectors 0 to 4 pick breast pain, fatigue, craving, headache and acne. Each case sets icon,
     * title and subtitle as one set, and any other value leaves the layout defaults.
     */
    public static View createSymptomItem(Context context, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_symptom, null);
        ImageView image = view.findViewById(R.id.symptom_icon);
        TextView name = view.findViewById(R.id.symptom_name);
        TextView subtitle = view.findViewById(R.id.symptom_detail);

        switch (viewType) {
            case 0:
                image.setImageResource(R.drawable.icon_breast_pain);
                name.setText(R.string.breast_pain);
                subtitle.setText(R.string.breast_pain_subtitle);
                break;
            case 1:
                image.setImageResource(R.drawable.icon_extreme_tiredness);
                name.setText(R.string.fatigue);
                subtitle.setText(R.string.fatigue_subtitle);
                break;
            case 2:
                image.setImageResource(R.drawable.icon_craving);
                name.setText(R.string.craving);
                subtitle.setText(R.string.craving_subtitle);
                break;
            case 3:
                image.setImageResource(R.drawable.icon_headache);
                name.setText(R.string.headache);
                subtitle.setText(R.string.headache_subtitle);
                break;
            case 4:
                image.setImageResource(R.drawable.icon_acne);
                name.setText(R.string.acne);
                subtitle.setText(R.string.acne_subtitle);
                break;
        }
        return view;
    }

    /**
     * Follows the same pattern as the symptom rows. Tags 0 to 4 select happy, sensitive, sad,
     * emotional or irritable and set the name, icon and detail text, so tag 3 shows the emotional
     * texts and icon.
     */
    public static View createMoodItem(Context context, int tag) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mood, null);
        TextView name = v.findViewById(R.id.mood_name);
        ImageView image = v.findViewById(R.id.mood_icon);
        TextView detail = v.findViewById(R.id.mood_detail);

        switch (tag) {
            case 0:
                name.setText(R.string.mood_happy);
                image.setImageResource(R.drawable.icon_happy);
                detail.setText(R.string.mood_happy_detail);
                break;
            case 1:
                name.setText(R.string.mood_sensitive);
                image.setImageResource(R.drawable.icon_sensitive);
                detail.setText(R.string.mood_sensitive_detail);
                break;
            case 2:
                name.setText(R.string.mood_sad);
                image.setImageResource(R.drawable.icon_sad);
                detail.setText(R.string.mood_sad_detail);
                break;
            case 3:
                name.setText(R.string.mood_emotional);
                image.setImageResource(R.drawable.icon_emotional);
                detail.setText(R.string.mood_emotional_detail);
                break;
            case 4:
                name.setText(R.string.mood_irritable);
                image.setImageResource(R.drawable.icon_irritable);
                detail.setText(R.string.mood_irritable_detail);
                break;
        }

        return v;
    }
}
