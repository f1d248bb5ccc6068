/*
 * Shows a dialog of symptom choices split into six flow groups and reports the chosen symptom ids
 * when the user confirms. onCreateView injects the calendar and repository, parses the incoming
 * string ids into one integer list, then builds each group's buttons from catalog labels. That
 * single list is shared by every click handler and is the exact object handed to the listener on
 * confirm. The none group is exclusive: choosing it clears everything else, and choosing any other
 * symptom removes it. Cancel only logs an event and closes, so the edited list is not reported.
 */
package com.zenmeza.period.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.widget.BaseDialog;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PeriodCalendar;

public class SymptomPickerDialog extends BaseDialog {

    /**
     * Optional; when it is unset, confirm just closes the dialog.
     */
    private OnSymptomsSelectedListener listener;

    private FlowRadioGroup generalGroup;
    private FlowRadioGroup moodGroup;
    private FlowRadioGroup discomfortGroup;
    private FlowRadioGroup bleedingGroup;
    private FlowRadioGroup secretionGroup;
    private FlowRadioGroup noneGroup;

    private ScrollView scrollView;

    /**
     * The incoming list must be non-null. It is copied into an ArrayList because Bundle stores
     * string lists only as that type. The date decides which bleeding options appear.
     */
    public static SymptomPickerDialog newInstance(Activity activity, List<String> intSelectedSymptoms, LocalDate recordsDate) {
        Bundle arguments = new Bundle();

        ArrayList<String> selectedSymptoms = new ArrayList<>();
        selectedSymptoms.addAll(intSelectedSymptoms);
        arguments.putStringArrayList("list", selectedSymptoms);
        arguments.putSerializable("date", recordsDate);
        return new SymptomPickerDialog(activity, arguments);
    }

    private SymptomPickerDialog(Activity activity, Bundle arguments) {
        super(activity, arguments);
    }

    /**
     * Both fields are filled by the injection at the start of onCreateView and are null before it.
     */
    PeriodCalendar calculator;

    RecordRepository repository;

    @Override
    protected View onCreateView(Bundle arguments) {
        // Must run first, since populateGroups reads the calendar and addSymptomViews reads the
        // repository.
        App.getApp().getAppComponent().inject(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.dialog_symptom, null, false);
        scrollView = v.findViewById(R.id.symptoms_container);
        generalGroup = v.findViewById(R.id.general);
        moodGroup = v.findViewById(R.id.mood);
        discomfortGroup = v.findViewById(R.id.discomfort);
        bleedingGroup = v.findViewById(R.id.bleeding);
        secretionGroup = v.findViewById(R.id.secretion);
        noneGroup = v.findViewById(R.id.none);
        setGroupSpacing(generalGroup, moodGroup, discomfortGroup, bleedingGroup, secretionGroup);

        List<String> selectedSymptoms = arguments.getStringArrayList("list");
        if (selectedSymptoms == null) selectedSymptoms = new ArrayList<>();
        List<Integer> selectedSymptomIds = new ArrayList<>();
        // Ids arrive as strings. Any entry that does not parse as an integer is logged and dropped
        // rather than failing the dialog, so "17" becomes 17 while a non-numeric entry is skipped.
        for (int i =0; i< selectedSymptoms.size(); i++ ) {
            try {
                selectedSymptomIds.add(Integer.valueOf(selectedSymptoms.get(i)));
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }

        LocalDate LocalDate = (LocalDate) arguments.getSerializable("date");
        populateGroups(selectedSymptomIds, LocalDate);

        // The confirm lambda captures the same list the symptom buttons edit, so it reports the
        // state at the moment of the click.
        v.findViewById(R.id.confirm).setOnClickListener(view -> onConfirmClicked(selectedSymptomIds, view));
        v.findViewById(R.id.cancel).setOnClickListener(view -> onCancelClicked(view));

        return v;
    }

    private void onConfirmClicked(List<Integer> selectedSymptoms, View view) {
        if (listener != null) {
            listener.onSymptomsSelected(selectedSymptoms);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        EventTracker.logEvent(getContext(), EventName.symptom_cancel);
        dismiss();
    }

    /**
     * Applies the same 10dp gap in both directions. The none group is not passed in and keeps its
     * layout spacing.
     */
    private void setGroupSpacing(FlowRadioGroup ...groups) {
        for (FlowRadioGroup group : groups) {
            group.setVerticalSpacing(AndroidUtils.dpToPx(getContext(), 10.0F));
            group.setHorizontalSpacing(AndroidUtils.dpToPx(getContext(), 10.0F));
        }
    }

    private void populateGroups(List<Integer> selectedSymptoms, LocalDate recordsDate) {
        // Set max height of symptoms list
        int[] screenSize = AndroidUtils.getScreenSize(getContext());
        ((LinearLayout.LayoutParams) scrollView.getLayoutParams()).height = screenSize[1] / 2;

        // Lays out three columns with four 10dp gaps across the screen width. If dpToPx gave 20 on
        // a 720-wide screen, each item would be (720 - 80) / 3 = 213, with the fraction cut by the
        // int cast.
        final int itemWidth = (int) ((screenSize[0] - AndroidUtils.dpToPx(getContext(), 10.0F) * 4.0F) / 3.0F);
        final int generalIds[] = {17, 38, 40};
        final int moodIds[] = {19};
        final int discomfortIds[] = {42, 43, 16, 39};
        int bleedingIds[];
        final int secretionIds[] = {47};
        final int noneIds[] = {15};

        // On a day the calendar marks as a menstruation day, the bleeding group offers four ids;
        // otherwise it offers only 44 and 46. A null record also gets the shorter set.
        DailyRecord record = calculator.dailyRecord(recordsDate);
        if (record != null && record.getDayKind() == DailyRecord.DayKind.menstruationDayIndex) {
            bleedingIds = new int[]{44, 45, 18, 46};
        } else {
            bleedingIds = new int[]{44, 46};
        }

        addSymptomViews(generalIds, selectedSymptoms, generalGroup, itemWidth);
        addSymptomViews(moodIds, selectedSymptoms, moodGroup, itemWidth);
        addSymptomViews(discomfortIds, selectedSymptoms, discomfortGroup, itemWidth);
        addSymptomViews(bleedingIds, selectedSymptoms, bleedingGroup, itemWidth);
        addSymptomViews(secretionIds, selectedSymptoms, secretionGroup, itemWidth);
        addSymptomViews(noneIds, selectedSymptoms, noneGroup, itemWidth);
    }

    /**
     * Every id must exist in the repository, because the returned item's label is read without a
     * null check. Selection is shown through the view's selected state.
     */
    private void addSymptomViews(int[] ids, List<Integer> selectedSymptoms, FlowRadioGroup group, int itemWidth) {
        for (int i = 0; i < ids.length; i++) {
            SymptomCatalog.CatalogItem item = repository.findItem(String.valueOf(ids[i]));
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_radio_button, null).findViewById(R.id.rbn_item_radio_button);
            tv.setText(item.getLabel());
            // Preselect symptoms that were already chosen
            if (selectedSymptoms.contains(ids[i])) {
                tv.setSelected(true);
            }

            // The width is set after addView because the view was inflated without a parent and
            // only gets layout params from the group.
            group.addView(tv);
            tv.getLayoutParams().width = itemWidth;

            // Copied to a final local so the lambda can capture the loop position.
            final int index = i;
            tv.setOnClickListener(view -> onSymptomClicked(group, tv, ids, selectedSymptoms, index, view));
        }
    }

    /**
     * Routing depends only on which group the view sits in, so moving an id into or out of the
     * none group changes how it behaves.
     */
    private void onSymptomClicked(FlowRadioGroup group, TextView tv, int[] ids, List<Integer> selectedSymptoms, int i, View view) {
        if (group != noneGroup) {
            toggleSymptom(tv, ids, selectedSymptoms, group, ids[i]);
        } else {
            toggleExclusiveSymptom(tv, ids[i], selectedSymptoms);
        }
    }

    private void toggleExclusiveSymptom(TextView selectedSymptomView, int currentSymptomId, List<Integer> selectedSymptoms) {
        if (selectedSymptomView.isSelected()) {
            // Boxing the id makes remove delete by value. A plain int would delete by position, so
            // remove(15) on a three-item list would throw.
            selectedSymptoms.remove(Integer.valueOf(currentSymptomId));
            selectedSymptomView.setSelected(false);
        } else {
            // Choosing the exclusive option discards every earlier choice, so the list ends up
            // holding exactly that id.
            selectedSymptoms.clear();
            selectedSymptoms.add(currentSymptomId);
            selectedSymptomView.setSelected(true);

            // clear other groups
            clearGroupSelections(generalGroup, moodGroup, discomfortGroup, bleedingGroup, secretionGroup);
        }
    }

    /**
     * Relies on each child being a TextView, which is what addSymptomViews adds.
     */
    private void clearGroupSelections(FlowRadioGroup ...groups) {
        for (FlowRadioGroup group : groups) {
            for (int j = 0; j < group.getChildCount(); j++) {
                ((TextView) group.getChildAt(j)).setSelected(false);
            }
        }
    }

    private void toggleSymptom(TextView selectedSymptomView, int[] ids, List<Integer> selectedSymptoms, FlowRadioGroup group, int currentSymptomId) {
        // 15 is the only id in the none group. Dropping it here, together with clearing that
        // group's views, keeps the list and the screen agreeing that none and a real symptom are
        // never both chosen.
        selectedSymptoms.remove(Integer.valueOf(15));

        // Clear none radio group
        clearGroupSelections(noneGroup);

        // The view's selected state decides the direction of the toggle, so the list and the view
        // must change together as below.
        if (selectedSymptomView.isSelected()) { // marked item is selected, set to unselected
            selectedSymptoms.remove(Integer.valueOf(currentSymptomId));
            selectedSymptomView.setSelected(false);
        } else {
            selectedSymptoms.add(currentSymptomId);
            selectedSymptomView.setSelected(true);
        }
    }

    public void setListener(OnSymptomsSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSymptomsSelectedListener {
        void onSymptomsSelected(List<Integer> symptomIds);
    }
}
