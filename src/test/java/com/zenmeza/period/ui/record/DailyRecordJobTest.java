package com.zenmeza.period.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.model.FeedsBean;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.period.PeriodRecordView;
import com.zenmeza.period.ui.period.RecordNoteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.util.Collections;
import java.util.List;

import unnamed.AppTestSupport;

/** Today's page of the record tab: its record tiles, the analysis after a save and the weight chart. */
@RunWith(RobolectricTestRunner.class)
public class DailyRecordJobTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * A symptom picked in its dialog brings up its analysis card and is on the day's analysis sheet; the
     * settings page adds tiles; the weight chart's first height and weight give the BMI, its menu opens the BMI page.
     */
    @Test
    public void recordsSymptomAndWeightOfToday() {
        SplashActivity home = AppTestSupport.launchHome();
        PeriodRecordView day = today(home);
        // No period and the default settings: weight, water, symptom, emotion.
        GridLayout grid = day.findViewById(R.id.layoutRecordGridContainer);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) showsItsName(grid.getChildAt(i));
        AppTestSupport.tap(grid.getChildAt(2));
        tapWord("Headache");
        tapWord("OK");
        assertEquals("Headache", ((TextView) grid.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
        Dialog analysis = ShadowDialog.getLatestDialog();
        assertTrue(analysis.isShowing());
        LinearLayout cards = analysis.findViewById(R.id.results_container);
        assertEquals(1, cards.getChildCount());
        assertEquals("Headache", ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) cards.getChildAt(0).findViewById(R.id.analysis)).getText().length() > 0);
        tapWord("OK");
        assertFalse(analysis.isShowing());
        AppTestSupport.tap(day.findViewById(R.id.tvRecordAnalytics));
        AppTestSupport.idle();
        LinearLayout items = home.getCurrentFragment().getView().findViewById(R.id.layoutRecordAnalytic);
        // weight, water, symptoms, emotion
        assertEquals(4, items.getChildCount());
        assertNotNull(AppTestSupport.findText(items.getChildAt(2), "Headache"));
        // the water card's empty cup, drawn after home (whose title arrow is tinted), shows on the page
        ImageView cup = items.getChildAt(1).findViewById(R.id.iv_water_cup);
        assertTrue(AppTestSupport.onScreen(cup) && AppTestSupport.contrast(AppTestSupport.paintedColour(cup.getDrawable()), Color.WHITE) >= 3);
        home.onBackPressed();
        AppTestSupport.idle();

        // The record settings page switches on the other tiles (all but calorie, the normal group's first).
        AppTestSupport.tap(day.findViewById(R.id.layoutCustomSetting));
        AppTestSupport.idle();
        View settings = home.getCurrentFragment().getView();
        for (int group : new int[] {R.id.llPregnantRecordContainer, R.id.llNormalRecordContainer}) {
            ViewGroup cells = settings.findViewById(group);
            for (int i = group == R.id.llNormalRecordContainer ? 1 : 0; i < cells.getChildCount(); i++) {
                AppTestSupport.tap(((ViewGroup) cells.getChildAt(i)).getChildAt(2));
            }
        }
        home.onBackPressed();
        AppTestSupport.idle();
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) showsItsName(grid.getChildAt(i));
        AppTestSupport.tap(grid.getChildAt(8));
        RecordNoteActivity note = startNext(home, RecordNoteActivity.class);
        // The save word reads on the bar before and after typing (the note colours it by whether it changed).
        int bar = AppTestSupport.paintedColour(AppTestSupport.find(note.getWindow().getDecorView(),
                android.support.v7.widget.ActionBarContainer.class, view -> true).getBackground());
        assertTrue(AppTestSupport.contrast(AppTestSupport.barItem(note, "save").getCurrentTextColor(), bar) >= 4.5);
        EditText text = note.findViewById(R.id.et_note);
        assertEquals(((View) text.getParent()).getWidth(), text.getWidth());
        text.setText("Slept badly");
        AppTestSupport.idle();
        assertTrue(AppTestSupport.contrast(AppTestSupport.barItem(note, "save").getCurrentTextColor(), bar) >= 4.5);
        AppTestSupport.tap(AppTestSupport.barItem(note, "save"));
        assertTrue(note.isFinishing());

        AppTestSupport.tap(grid.getChildAt(0));
        ChartRecordActivity chart = startNext(home, ChartRecordActivity.class);
        assertTrue(AppTestSupport.onScreen(chart.findViewById(R.id.chart_record)));
        pick(chart, R.id.ll_height_record_layout); // 165 cm, the picker's default
        pick(chart, R.id.ll_add_record_layout); // 50 kg
        assertTrue(((TextView) chart.findViewById(R.id.tv_add_value)).getText().toString().endsWith(" " + unnamed.ResourceFormatter.formatFloat(50)));
        assertEquals(unnamed.ResourceFormatter.formatFloat(50 / 1.65f / 1.65f), ((TextView) chart.findViewById(R.id.tv_bmi)).getText().toString());
        assertOwnColour(chart.findViewById(R.id.pie_chart), 0); // BMI 18.4, the first band
        AppTestSupport.tap(AppTestSupport.barItem(chart, "bmi"));
        startNext(chart, KnowBMIActivity.class);
        chart.onBackPressed();
        AppTestSupport.idle();

        FeedsBean.FeedValuesBean stored = App.getApp().getAppComponent().getNotifier().getFeedValue(LocalDate.now());
        assertEquals("[17]", String.valueOf(stored.symptom));
        assertEquals("[50.0]", String.valueOf(stored.weight));
        assertEquals("[165.0]", String.valueOf(stored.height));
        assertEquals("[Slept badly]", String.valueOf(stored.daily_note));

        // A note of 1000 characters, the most the page counts, is saved by its save word.
        AppTestSupport.tap(grid.getChildAt(8));
        note = startNext(home, RecordNoteActivity.class);
        String longNote = String.join("", Collections.nCopies(100, "Tired day."));
        ((EditText) note.findViewById(R.id.et_note)).setText(longNote);
        AppTestSupport.idle();
        AppTestSupport.tap(AppTestSupport.barItem(note, "save"));
        assertEquals("[" + longNote + "]", String.valueOf(stored().daily_note));
        // Deleting the weight (the picker's Cancel) takes the day's BMI with it.
        AppTestSupport.tap(grid.getChildAt(0));
        chart = startNext(home, ChartRecordActivity.class);
        AppTestSupport.tap(chart.findViewById(R.id.ll_add_record_layout));
        tapWord("Cancel");
        assertEquals("[] []", stored().weight + " " + stored().bmi);
    }

    /** On a period day: the blood-flow tile leads the record tiles and its card the analysis sheet. */
    @Test
    public void periodDayShowsBloodFlow() {
        App.getApp().getPreferenceStore().insertPeriod(LocalDate.now(), LocalDate.now().plusDays(4));
        SplashActivity home = AppTestSupport.launchHome();
        PeriodRecordView day = today(home);
        GridLayout grid = day.findViewById(R.id.layoutRecordGridContainer);
        assertEquals(5, grid.getChildCount());
        showsItsName(grid.getChildAt(0));
        assertEquals(home.getString(R.string.blood_flow), ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        day.findViewById(R.id.tvRecordAnalytics).performClick();
        AppTestSupport.idle();
        LinearLayout items = home.getCurrentFragment().getView().findViewById(R.id.layoutRecordAnalytic);
        assertEquals(5, items.getChildCount());
        assertTrue(items.getChildAt(0) instanceof com.zenmeza.period.ui.recordanalysis.RecordAnalysisTwoView); // before weight's card
    }

    /**
     * The record tiles by the words and shapes on screen, on a period day: a wrong choice is cancelled, then each record is chosen
     * and confirmed by OK (the chosen blood flow marked, water by + and -), temperature on its chart (37.2 and 36.3 in the
     * analysis' middle band, in its own colour), and the calorie form filled and saved by its word. The blood-flow,
     * water, symptom and emotion icons each have their own colour.
     */
    @Test
    public void recordsByTheDialogsWords() throws Exception {
        App.getApp().getPreferenceStore().insertPeriod(LocalDate.now(), LocalDate.now().plusDays(4));
        SplashActivity home = AppTestSupport.launchHome();
        PeriodRecordView day = today(home);
        AppTestSupport.tap(day.findViewById(R.id.layoutCustomSetting));
        AppTestSupport.idle();
        View settings = home.getCurrentFragment().getView();
        AppTestSupport.tap(((ViewGroup) ((ViewGroup) settings.findViewById(R.id.llPregnantRecordContainer)).getChildAt(1)).getChildAt(2));
        AppTestSupport.tap(((ViewGroup) ((ViewGroup) settings.findViewById(R.id.llNormalRecordContainer)).getChildAt(0)).getChildAt(2));
        home.onBackPressed();
        AppTestSupport.idle();
        // blood flow, weight, water, symptom, emotion, temperature, calorie
        GridLayout grid = day.findViewById(R.id.layoutRecordGridContainer);
        assertEquals(7, grid.getChildCount());
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i : new int[] {0, 2, 3, 4}) colours.add(AppTestSupport.paintedColour(((ImageView) grid.getChildAt(i).findViewById(R.id.ivIcon)).getDrawable()));
        assertEquals(4, colours.size());

        AppTestSupport.tap(grid.getChildAt(0));
        tapWord("Heavy");
        tapWord("Cancel");
        AppTestSupport.tap(grid.getChildAt(4));
        tapWord("Sad");
        tapWord("Cancel");
        AppTestSupport.tap(grid.getChildAt(2));
        AppTestSupport.idle();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_add_water));
        tapWord("Cancel");
        assertNull(stored());

        AppTestSupport.tap(grid.getChildAt(0));
        TextView medium = tapWord("Medium");
        TextView light = AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Light");
        assertTrue(medium.isSelected());
        assertNotEquals(AppTestSupport.paintedColour(light.getBackground()), AppTestSupport.paintedColour(medium.getBackground()));
        tapWord("OK");
        AppTestSupport.tap(grid.getChildAt(4));
        tapWord("Happy");
        tapWord("OK");
        AppTestSupport.tap(grid.getChildAt(2));
        AppTestSupport.idle();
        Dialog water = ShadowDialog.getLatestDialog();
        // the pop's cup shows on the pop, empty at 0 and full after a step, the two in colours of their own
        ImageView cup = water.findViewById(R.id.iv_water_cup);
        int pop = AppTestSupport.paintedColour(water.getWindow().getDecorView().getBackground());
        int empty = AppTestSupport.paintedColour(cup.getDrawable());
        for (int step : new int[] {R.id.iv_add_water, R.id.iv_add_water, R.id.iv_reduce_water}) AppTestSupport.tap(water.findViewById(step));
        AppTestSupport.idle();
        int full = AppTestSupport.paintedColour(cup.getDrawable());
        assertTrue(AppTestSupport.onScreen(cup) && AppTestSupport.contrast(empty, pop) >= 3 && AppTestSupport.contrast(full, pop) >= 3);
        assertNotEquals(empty, full);
        tapWord("OK");
        // 37.2 (the picker's 36 dragged 12 ticks on, 12 px each, leftward as the ruler runs in Arabic), then 36.3 (9
        // back): each summarised and charted (the pie's highlighted slice) in the analysis' middle band.
        java.lang.reflect.Field band = com.zenmeza.period.ui.record.PieChartView.class.getDeclaredField("selectedIndex");
        band.setAccessible(true);
        for (int ticks : new int[] {12, -9}) {
            AppTestSupport.tap(grid.getChildAt(5));
            ChartRecordActivity chart = startNext(home, ChartRecordActivity.class);
            AppTestSupport.tap(chart.findViewById(R.id.ll_add_record_layout));
            AppTestSupport.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.hp_picker).scrollBy(-12 * ticks, 0);
            tapWord("OK");
            chart.onBackPressed(); // the chart stores its values as it closes
            AppTestSupport.idle();
            AppTestSupport.tap(day.findViewById(R.id.tvRecordAnalytics));
            AppTestSupport.idle();
            View card = AppTestSupport.find(home.getCurrentFragment().getView(), com.zenmeza.period.ui.recordanalysis.RecordAnalysisOneView.class,
                    view -> AppTestSupport.findText(view, "wellness temperatures") != null);
            assertNotNull(AppTestSupport.findText(card, "summary between 36 3 37 2"));
            assertEquals(1, band.get(card.findViewById(R.id.pie_chart_view)));
            assertOwnColour(card.findViewById(R.id.pie_chart_view), 1);
            home.onBackPressed();
            AppTestSupport.idle();
        }
        FeedsBean.FeedValuesBean stored = stored();
        assertEquals("[5] [1] [0.25] [36.3]", stored.blood_flow + " " + stored.emotion + " " + stored.water_drink + " " + stored.temperature);
        assertEquals("Happy", ((TextView) grid.getChildAt(4).findViewById(R.id.tvTitle)).getText().toString());

        AppTestSupport.tap(grid.getChildAt(6));
        CalorieInfoActivity info = startNext(home, CalorieInfoActivity.class);
        AppTestSupport.tap(info.findViewById(R.id.btn_calorie_record));
        CalorieCalculateActivity form = startNext(info, CalorieCalculateActivity.class);
        for (int field : new int[] {R.id.tv_height, R.id.tv_weight}) {
            AppTestSupport.tap(form.findViewById(field));
            tapWord("OK"); // 165 cm and 50 kg, the pickers' defaults
        }
        TextView save = AppTestSupport.findText(form.getWindow().getDecorView(), "Save");
        assertTrue(save.isEnabled());
        AppTestSupport.tap(save);
        assertTrue(form.isFinishing());
        assertEquals("165.0 50.0", App.getApp().getAppComponent().getDataHelper().getHeight() + " " + App.getApp().getAppComponent().getDataHelper().getWeight());
    }

    /** Before a record too, the tile shows a word beside its icon (not under it) and inside the tile. */
    private static void showsItsName(View tile) {
        View icon = tile.findViewById(R.id.ivIcon);
        TextView name = tile.findViewById(R.id.tvTitle);
        assertTrue(AppTestSupport.onScreen(name) && name.getText().length() > 0);
        assertTrue(name.getLeft() >= icon.getRight() || name.getRight() <= icon.getLeft());
        assertTrue(name.getLeft() >= 0 && name.getRight() <= tile.getWidth());
    }

    /** Opens the picker behind a row of the chart page and confirms the value it starts on by its OK. */
    private static void pick(ChartRecordActivity chart, int row) {
        AppTestSupport.tap(chart.findViewById(row));
        tapWord("OK");
    }

    /** Lets the dialog in front show, then taps its word, which must be on screen with a size, as a finger does. */
    private static TextView tapWord(String word) {
        AppTestSupport.idle();
        TextView view = AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
        AppTestSupport.tap(view);
        AppTestSupport.idle();
        return view;
    }

    /** The pie paints the user's band in a colour of its own among its slices. */
    private static void assertOwnColour(View pie, int band) {
        List<Integer> slices = AppTestSupport.paintedColours(pie::draw);
        assertEquals(slices.toString(), 1, Collections.frequency(slices, slices.get(band)));
    }

    private static FeedsBean.FeedValuesBean stored() {
        return App.getApp().getAppComponent().getNotifier().getFeedValue(LocalDate.now());
    }

    static PeriodRecordView today(SplashActivity home) {
        PeriodRecordView day = AppTestSupport.find(home.getWindow().getDecorView(), PeriodRecordView.class, view -> LocalDate.now().equals(view.getMDate()));
        assertNotNull(day);
        return day;
    }

    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        AppTestSupport.idle();
        return started;
    }
}
