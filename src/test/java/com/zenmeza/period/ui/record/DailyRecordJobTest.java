package com.zenmeza.period.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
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

import unnamed.AppTestSupport;

/** J8-J10: today's page of the record tab: its record tiles, the analysis after a save and the weight chart. */
@RunWith(RobolectricTestRunner.class)
public class DailyRecordJobTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * J8-J10: a symptom picked in its dialog brings up its analysis card and is on the day's analysis sheet; the
     * settings page adds tiles; the weight chart's first height and weight give the BMI, its menu opens the BMI page.
     */
    @Test
    public void recordsSymptomAndWeightOfToday() {
        SplashActivity home = AppTestSupport.launchHome();
        PeriodRecordView day = today(home);
        // No period and the default settings: weight, water, symptom, emotion.
        GridLayout grid = day.findViewById(R.id.layoutRecordGridContainer);
        assertEquals(4, grid.getChildCount());
        AppTestSupport.tap(grid.getChildAt(2));
        Dialog symptoms = ShadowDialog.getLatestDialog();
        assertNotNull(String.valueOf(symptoms), symptoms.findViewById(R.id.confirm));
        AppTestSupport.findText(symptoms.getWindow().getDecorView(), "Headache").performClick();
        symptoms.findViewById(R.id.confirm).performClick();
        AppTestSupport.idle();
        assertEquals("Headache", ((TextView) grid.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
        Dialog analysis = ShadowDialog.getLatestDialog();
        assertTrue(analysis.isShowing());
        LinearLayout cards = analysis.findViewById(R.id.results_container);
        assertEquals(1, cards.getChildCount());
        assertEquals("Headache", ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) cards.getChildAt(0).findViewById(R.id.analysis)).getText().length() > 0);
        AppTestSupport.tap(day.findViewById(R.id.tvRecordAnalytics));
        AppTestSupport.idle();
        LinearLayout items = home.getCurrentFragment().getView().findViewById(R.id.layoutRecordAnalytic);
        // weight, water, symptoms, emotion
        assertEquals(4, items.getChildCount());
        assertNotNull(AppTestSupport.findText(items.getChildAt(2), "Headache"));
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
        for (int i = 0; i < 9; i++) assertTrue("tile " + i, AppTestSupport.onScreen(grid.getChildAt(i)));
        AppTestSupport.tap(grid.getChildAt(8));
        RecordNoteActivity note = startNext(home, RecordNoteActivity.class);
        ((EditText) note.findViewById(R.id.et_note)).setText("Slept badly");
        AppTestSupport.idle();
        AppTestSupport.tap(AppTestSupport.barItem(note, "save"));
        assertTrue(note.isFinishing());

        AppTestSupport.tap(grid.getChildAt(0));
        ChartRecordActivity chart = startNext(home, ChartRecordActivity.class);
        assertTrue(AppTestSupport.onScreen(chart.findViewById(R.id.chart_record)));
        pick(chart, R.id.ll_height_record_layout); // 165 cm, the picker's default
        pick(chart, R.id.ll_add_record_layout); // 50 kg
        assertEquals(unnamed.ResourceFormatter.formatFloat(50 / 1.65f / 1.65f), ((TextView) chart.findViewById(R.id.tv_bmi)).getText().toString());
        AppTestSupport.tap(AppTestSupport.barItem(chart, "bmi"));
        startNext(chart, KnowBMIActivity.class);
        chart.onBackPressed();
        AppTestSupport.idle();

        FeedsBean.FeedValuesBean stored = App.getApp().getAppComponent().getNotifier().getFeedValue(LocalDate.now());
        assertEquals("[17]", String.valueOf(stored.symptom));
        assertEquals("[50.0]", String.valueOf(stored.weight));
        assertEquals("[165.0]", String.valueOf(stored.height));
        assertEquals("[Slept badly]", String.valueOf(stored.daily_note));
    }

    /** J8-J9 on a period day: the blood-flow tile leads the record tiles and its card the analysis sheet. */
    @Test
    public void periodDayShowsBloodFlow() {
        App.getApp().getPreferenceStore().insertPeriod(LocalDate.now(), LocalDate.now().plusDays(4));
        SplashActivity home = AppTestSupport.launchHome();
        PeriodRecordView day = today(home);
        GridLayout grid = day.findViewById(R.id.layoutRecordGridContainer);
        assertEquals(5, grid.getChildCount());
        day.findViewById(R.id.tvRecordAnalytics).performClick();
        AppTestSupport.idle();
        LinearLayout items = home.getCurrentFragment().getView().findViewById(R.id.layoutRecordAnalytic);
        assertEquals(5, items.getChildCount());
        assertTrue(items.getChildAt(0) instanceof com.zenmeza.period.ui.recordanalysis.RecordAnalysisTwoView); // before weight's card
    }

    /** Opens the picker behind a row of the chart page and confirms the value it starts on. */
    private static void pick(ChartRecordActivity chart, int row) {
        chart.findViewById(row).performClick();
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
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
