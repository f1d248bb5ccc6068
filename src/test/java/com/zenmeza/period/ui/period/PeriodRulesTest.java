/*
 * Drives the period editor, the cycle predictor and the cycle day types against the app's
 * preference store, writing every date as a day offset from a single today so that expected ranges
 * read like "-20..-16". Before each test, findCalendar sets a 28-day interval and a 5-day duration
 * on the user info. The expected values below assume those two numbers. An example is the five
 * days one tap adds, or the 28 days between the ovulation days of two cycles.
 */
package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.db.PeriodRecord;
import com.zenmeza.period.data.model.NextMensesBean;
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor;
import com.zenmeza.period.ui.widget.calender.DayType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CyclePredictor;
import unnamed.DateProvider;
import unnamed.MenstrualCycle;
import unnamed.PeriodCalendar;

/** The rules the period edit and the day types rest on: PeriodMonthEditor's taps and their save, CyclePredictor, MenstrualCycle's day types. */
@RunWith(RobolectricTestRunner.class)
public class PeriodRulesTest {
    /**
     * Read once per test instance, so day(), offset() and the assertions all count from the same
     * date.
     */
    private final LocalDate today = DateProvider.today();
    private PeriodCalendar calendar;

    @Before
    public void findCalendar() {
        calendar = App.getApp().getPreferenceStore();
        UserInfo user = new UserInfo();
        // The interval and duration are set on a new UserInfo each time;
        // pregnancyChanceOfSafeAndFertileDays changes the wish on this same object.
        user.setMensesInterval(28);
        user.setMensesDuration(5);
        App.getApp().getSyncManager().setUserInfo(user);
    }

    /** Add, extend, split, merge and clip to today, then a save and a later edit that drops a stored range. */
    @Test
    public void editorTapsAndTheirSave() {
        PeriodMonthEditor editor = new PeriodMonthEditor();
        editor.setPeriodManager(calendar);
        editor.startEditing();
        // A tap on an empty day adds a range of the 5-day duration, -20 to -16.
        editor.onTapDate(day(-20));
        assertEquals("[-20..-16]", ranges(editor));
        // A tap on the day just after a range extends that range by one day instead of starting a
        // new one.
        editor.onTapDate(day(-15));
        assertEquals("[-20..-15]", ranges(editor));
        // A tap inside a past range removes that one day and splits the range, and a second tap on
        // the same day joins the two parts again.
        editor.onTapDate(day(-18));
        assertEquals("[-20..-19, -17..-15]", ranges(editor));
        editor.onTapDate(day(-18));
        assertEquals("[-20..-15]", ranges(editor));
        editor.onTapDate(day(-1));
        editor.onTapDate(day(-2));
        assertEquals("[-20..-15, -2..2]", ranges(editor));
        // Day 1 lies after today and inside -2..2, but unlike the tap at -18 it does not split the
        // range.
        editor.onTapDate(day(1));
        assertEquals("[-20..-15, -2..2]", ranges(editor));

        calendar.savePeriodEdits(editor.getResultPeriodItems());
        assertEquals("[-20..-15, -2..2]", stored());
        // Editing starts again from what was saved, so a tap on -20, the first stored day,
        // shortens the stored range to -19..-15 on the next save.
        editor.startEditing();
        editor.onTapDate(day(-20));
        calendar.savePeriodEdits(editor.getResultPeriodItems());
        assertEquals("[-19..-15, -2..2]", stored());
    }

    /** No prediction from fewer than three periods, a short period, odd or uneven gaps, or a last start long ago. */
    @Test
    public void predictorGivesNoPredictionOutsideItsCases() {
        CyclePredictor predictor = calendar.getCycleSettings();
        // Two periods are too few.
        assertNull(predictor.predictNextMenses(periods(-38, -10)));
        // The middle period lasts only 2 days.
        assertNull(predictor.predictNextMenses(Arrays.asList(period(-68, 5), period(-38, 2), period(-10, 5))));
        // The gaps are 75 and 5 days.
        assertNull(predictor.predictNextMenses(periods(-90, -15, -10)));
        // The gaps are 20 and 50 days.
        assertNull(predictor.predictNextMenses(periods(-80, -60, -10)));
        // The gaps are regular (30 and 28), but the last start is 50 days back.
        assertNull(predictor.predictNextMenses(periods(-108, -78, -50)));

        // The gaps of 30 and 28 days average to the expected cycle of 29, while the expected
        // start, day 18, is 28 days after the last start at -10.
        NextMensesBean next = predictor.predictNextMenses(periods(-68, -38, -10));
        assertEquals(today.plusDays(18), next.getStart());
        assertEquals(5, next.getDuration());
        assertEquals(29, next.getCycle());
    }

    /** Interval 28 and 5 menses days: safe, fertile, ovulation and menses days; menses after today are predicted. */
    @Test
    public void cycleDayTypes() {
        // With the next period at -17, the ovulation day -31 lies 14 days before it; the fertile
        // checks at -36 and -27 are 5 days before and 4 days after -31. Day -12, after the period
        // ends, gets no type.
        MenstrualCycle past = MenstrualCycle.Factory.fromPeriod(day(-40), PeriodRecord.create(day(-17), day(-13)));
        assertEquals(DayType.SafetyPeriod, past.getDayType(day(-40)));
        assertEquals(DayType.EasyPregnancy, past.getDayType(day(-36)));
        assertEquals(DayType.PredictionOvulationDay, past.getDayType(day(-31)));
        assertEquals(DayType.EasyPregnancy, past.getDayType(day(-27)));
        assertEquals(DayType.SafetyPeriod, past.getDayType(day(-26)));
        assertEquals(DayType.Period, past.getDayType(day(-17)));
        assertNull(past.getDayType(day(-12)));

        // The next cycle's ovulation day is -3, 28 days after -31.
        assertEquals(DayType.PredictionOvulationDay, past.nextCycle().getDayType(day(-3)));
        MenstrualCycle current = MenstrualCycle.Factory.fromPeriod(day(-25), PeriodRecord.create(day(-2), day(2)));
        assertEquals(DayType.Period, current.getDayType(day(-1)));
        // Both days fall in the period -2..2, but day 1 lies after today, so it is a predicted
        // menses day.
        assertEquals(DayType.PredictionPeriod, current.getDayType(day(1)));
    }

    /** A user trying for a baby ("pregnant"): fertile days have a high chance, the safe days before and after none. */
    @Test
    public void pregnancyChanceOfSafeAndFertileDays() {
        App.getApp().getSyncManager().getUserInfo().setWomanWish("pregnant");
        PeriodMonthEditor editor = new PeriodMonthEditor();
        editor.setPeriodManager(calendar);
        editor.startEditing();
        // One tap adds -10..-6. Counting 28 days from -10 puts the next start at 18, and the
        // very-high day 4 is 14 days before it, the same spacing as -31 before -17 above.
        editor.onTapDate(day(-10));
        calendar.savePeriodEdits(editor.getResultPeriodItems());
        assertEquals(DailyRecord.DayChance.none, calendar.dailyRecord(day(-3)).getChance());
        assertEquals(DailyRecord.DayChance.high, calendar.dailyRecord(day(0)).getChance());
        assertEquals(DailyRecord.DayChance.veryHigh, calendar.dailyRecord(day(4)).getChance());
        assertEquals(DailyRecord.DayChance.none, calendar.dailyRecord(day(12)).getChance());
    }

    private LocalDate day(int offset) {
        return today.plusDays(offset);
    }

    private PeriodRecord period(int start, int days) {
        // The end date is inclusive, so period(-68, 5) covers -68..-64.
        return PeriodRecord.create(day(start), day(start + days - 1));
    }

    private List<PeriodRecord> periods(int... starts) {
        List<PeriodRecord> list = new ArrayList<>();
        for (int start : starts) list.add(period(start, 5));
        return list;
    }

    /**
     * Items flagged for deletion are skipped, so a removed range does not show among the editor's
     * results.
     */
    private String ranges(PeriodMonthEditor editor) {
        List<String> out = new ArrayList<>();
        for (PeriodMonthEditor.PeriodItem item : editor.getResultPeriodItems()) {
            if (!item.isDelete()) out.add(offset(item.getStart()) + ".." + offset(item.getEnd()));
        }
        return out.toString();
    }

    private String stored() {
        List<String> out = new ArrayList<>();
        for (PeriodRecord record : calendar.getPeriods()) {
            out.add(offset(record.getStartDate()) + ".." + offset(record.getEndDate()));
        }
        return out.toString();
    }

    private long offset(LocalDate date) {
        // Negative for past days, for example -20 for twenty days ago.
        return unnamed.DateUtils.daysBetween(today, date);
    }
}
