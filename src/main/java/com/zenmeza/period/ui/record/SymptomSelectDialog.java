/*
 * Lets the user pick symptom options in three groups and reports the final choice. newInstance
 * stores the preselected ids as strings plus a date in the Bundle; onCreateView injects the
 * repository, parses the ids into an integer list and builds one labelled view per option id,
 * marking those already chosen. Clicks edit that same list, with selecting an option clearing the
 * rest of its group; confirm passes the list to the listener, while cancel logs an event and
 * passes nothing.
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
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.widget.BaseDialog;
import com.zenmeza.period.ui.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AndroidUtils;
import org.threeten.bp.LocalDate;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.Logger;

public class SymptomSelectDialog extends BaseDialog {

    @Inject
    RecordRepository repository;

    private Listener listener;

    public static SymptomSelectDialog newInstance(Activity context, List<String> defaultItems, LocalDate date) {
        Bundle args = new Bundle();
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(defaultItems);
        args.putStringArrayList("list", temp);
        args.putSerializable("date", date);
        return new SymptomSelectDialog(context, args);
    }

    private SymptomSelectDialog(Activity context, Bundle args) {
        super(context, args);
    }

    private FlowRadioGroup firstGroup;
    private FlowRadioGroup secondGroup;
    private FlowRadioGroup thirdGroup;
    private ScrollView scrollView;

    @Override
    protected View onCreateView(Bundle args) {
        // Must come before populateGroups, since addOptions reads repository for each option's
        // label.
        App.getApp().getAppComponent().inject(this);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.dialog_bleeding_symptom, null, false);

        scrollView = layout.findViewById(R.id.sv_container);
        firstGroup = layout.findViewById(R.id.rg_main);
        secondGroup = layout.findViewById(R.id.rg_first);
        thirdGroup = layout.findViewById(R.id.rg_second);

        setGroupSpacing(firstGroup, secondGroup, thirdGroup);
        List<String> items = args.getStringArrayList("list");
        if (items == null) {
            items = new ArrayList<>();
        }
        // 转换成数字
        List<Integer> realItems = new ArrayList<>();
        // Strings that don't parse are logged and dropped: ["5", "x"] yields [5].
        for (int i = 0; i < items.size(); i++) {
            try {
                int value = Integer.valueOf(items.get(i));
                realItems.add(value);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
        populateGroups(realItems, (LocalDate) args.getSerializable("date"));
        // realItems is the list toggleOption edits, so the listener receives the selection as it
        // stands at confirm.
        layout.findViewById(R.id.tv_confirm).setOnClickListener((v) -> onSaveClicked(realItems, v));
        layout.findViewById(R.id.tv_cancel).setOnClickListener((v) -> onCancelClicked(v));
        return layout;
    }

    private void onSaveClicked(List<Integer> items, View v) {
        if (listener != null) {
            listener.onSelected(items);
        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        EventTracker.INSTANCE.logEvent(getContext(), EventName.blood_flow_cancel);
        dismiss();
    }

    private void setGroupSpacing(FlowRadioGroup... groups) {
        for (FlowRadioGroup g : groups) {
            g.setVerticalSpacing(AndroidUtils.dpToPx(getContext(), 10f));
            g.setHorizontalSpacing(AndroidUtils.dpToPx(getContext(), 10f));
        }
    }

    private void populateGroups(List<Integer> items, LocalDate record) {
        int[] screenSize = AndroidUtils.getScreenSize(getContext());
        // 设置滚动视图的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Index 1 of the screen size is used as the height, so the list area takes half of it;
        // index 0 is the width below.
        layoutParams.height = screenSize[1] / 2;
        // 计算出宽度
        int width = (int) ((screenSize[0] - 4 * AndroidUtils.dpToPx(getContext(), 10f)) / 3f);

        // Option ids looked up as strings in the repository; their order here is the child order
        // in each group, which toggleOption relies on.
        int[] mainOptions = {26, 4, 5, 6, 7};
        int[] firstOptions = {27, 28, 48, 29, 30, 31};
        int[] secondOptions = {32, 33, 34};

        addOptions(mainOptions, items, firstGroup, width);
        addOptions(firstOptions, items, secondGroup, width);
        addOptions(secondOptions, items, thirdGroup, width);
    }

    private void addOptions(int[] opts, List<Integer> items, FlowRadioGroup group, int width) {
        for (int i = 0; i < opts.length; i++) {
            SymptomCatalog.CatalogItem current = repository.findItem(String.valueOf(opts[i]));
            View outer = LayoutInflater.from(getContext()).inflate(R.layout.item_flow_radio_btn, null);

            TextView radioBtn = outer.findViewById(R.id.tv_text);
            radioBtn.setText(current.getLabel());

            if (items.contains(opts[i])) {
                radioBtn.setSelected(true);
            }

            group.addView(radioBtn);
            // Width is set after addView because the view, inflated without a parent, only gets
            // layout params when added.
            radioBtn.getLayoutParams().width = width;
            int finalIndex = i;

            radioBtn.setOnClickListener((v) -> onOptionClicked(radioBtn, opts, items, group, finalIndex, v));
        }
    }

    private void onOptionClicked(TextView radioBtn, int[] opts, List items, FlowRadioGroup group, int index, View v) {
        toggleOption(radioBtn, opts, items, group, opts[index]);
    }

    /**
     * Clicking a selected option clears it; clicking another clears the whole group and its ids
     * first. Items [5, 27] and a tap on 28 in the second group give [5, 28].
     */
    private void toggleOption(TextView textView, int[] opts, List<Integer> items, FlowRadioGroup group, int id) {
        if (textView.isSelected()) {
            // Boxing picks remove(Object), so the id is removed by value; remove(int) would treat
            // it as an index.
            items.remove(Integer.valueOf(id));
            textView.setSelected(false);
        } else {
            for (int i = 0; i < opts.length; i++) {
                // Child i must be the view for opts[i], as addOptions adds them in that order.
                TextView temp = (TextView) group.getChildAt(i);
                temp.setSelected(false);
                // 还要清除掉数据
                if (items.contains(opts[i])) {
                    items.remove(Integer.valueOf(opts[i]));
                }
            }
            items.add(id);
            textView.setSelected(true);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelected(List<Integer> items);
    }
}
