package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.db.PeriodRecord;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.period.calenader.MonthCalendarView;
import com.zenmeza.period.ui.period.calenader.WeekCalendarView;
import com.zenmeza.period.ui.widget.calender.CalendarDimens;
import com.zenmeza.period.ui.widget.calender.CalendarTitleView;
import com.zenmeza.period.ui.widget.calender.DayType;
import com.zenmeza.period.ui.widget.calender.MonthView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AppTestSupport;
import unnamed.DateFormatter;
import unnamed.DateProvider;
import unnamed.DateUtils;
import unnamed.PeriodCalendar;
import unnamed.ResourceFormatter;

/** On home's record tab: the day pager and its day card, period days edited on the month grid, the grid's day types. */
@RunWith(RobolectricTestRunner.class)
public class PeriodHomeTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private final LocalDate today = DateProvider.today();

    /** A page turn shows the next day's card and title; the title's menu, tapped at its centre, goes back to today; a week page moves a week. */
    @Test
    public void dayPagerShowsAnotherDayAndGoesBackToToday() {
        SplashActivity home = AppTestSupport.launchHome();
        PeriodView period = find(home.getWindow().getDecorView(), PeriodView.class);
        ViewPager days = period.findViewById(R.id.homeDayViewPager);
        assertEquals(today, shownDay(days).getMDate());

        days.setCurrentItem(days.getCurrentItem() - 1, false);
        AppTestSupport.idle();
        // The pagers run right to left in Arabic (the app's language): the page before today's is tomorrow.
        LocalDate other = today.plusDays(App.getApp().isRunningInMainProcess() ? -1 : 1);
        assertEquals(other, shownDay(days).getMDate());
        assertEquals(other, period.getCurrentDate());
        assertEquals(ResourceFormatter.getFormattedString(R.string.calendar_fullDate, DateFormatter.instance.formatFullDate(other)),
                ((TextView) shownDay(days).findViewById(R.id.tvDate)).getText().toString());
        TextView title = home.findViewById(R.id.tvPeriodTitle);
        assertEquals(DateFormatter.instance.formatDayShort(other) + "i", title.getText().toString());
        // the title's arrow (tinted white by the first commit) has a size and reads on its row
        android.graphics.drawable.Drawable arrow = arrow(title);
        assertTrue(arrow.getBounds().width() > 0);
        assertTrue(AppTestSupport.contrast(AppTestSupport.paintedColour(arrow),
                AppTestSupport.paintedColour(((View) title.getParent()).getBackground())) >= 3);

        View menu = home.findViewById(R.id.tvPeriodMenu);
        assertTrue(AppTestSupport.onScreen(menu));
        int[] at = new int[2];
        menu.getLocationInWindow(at);
        // a finger anywhere on the menu reaches it (no other control lies over it); a tap at its centre
        for (float f : new float[] {0.05f, 0.5f, 0.95f}) {
            for (float g : new float[] {0.05f, 0.5f, 0.95f}) {
                assertSame(menu, AppTestSupport.hit(home.getWindow().getDecorView(), at[0] + f * menu.getWidth(), at[1] + g * menu.getHeight()));
            }
        }
        touch(home, at[0] + menu.getWidth() / 2f, at[1] + menu.getHeight() / 2f);
        AppTestSupport.idle();
        assertEquals(today, shownDay(days).getMDate());
        assertEquals(today, period.getCurrentDate());
        assertEquals(DateFormatter.instance.formatDayShort(today) + "i", title.getText().toString());
        assertEquals(View.GONE, menu.getVisibility());

        // A future day's page has no records, only its way back to today.
        PeriodRecordView tomorrow = AppTestSupport.find(days, PeriodRecordView.class, page -> today.plusDays(1).equals(page.getMDate()));
        days.setCurrentItem(Integer.parseInt((String) tomorrow.getTag()), false);
        AppTestSupport.idle();
        assertEquals(View.GONE, tomorrow.findViewById(R.id.layoutRecord).getVisibility());
        AppTestSupport.tap(tomorrow.findViewById(R.id.tvBackToToday));
        AppTestSupport.idle();
        assertEquals(today, shownDay(days).getMDate());

        // A page of the week strip is a week: the day pager follows to the same weekday.
        ViewPager weeks = find(period, WeekCalendarView.class).findViewById(R.id.pager);
        weeks.setCurrentItem(weeks.getCurrentItem() - 1, false);
        AppTestSupport.idle();
        LocalDate week = today.plusWeeks(App.getApp().isRunningInMainProcess() ? -1 : 1);
        assertEquals(week, period.getCurrentDate());
        assertEquals(week, shownDay(days).getMDate());
    }

    /** Edit, a tap on today in the month grid, Save: the period is in the database and today's card counts its day 1. */
    @Test
    public void periodMarkedOnTheMonthGridIsSaved() throws Exception {
        SplashActivity home = AppTestSupport.launchHome();
        PeriodView period = find(home.getWindow().getDecorView(), PeriodView.class);
        AppTestSupport.tap(period.findViewById(R.id.btnEdit));
        AppTestSupport.idle();
        MonthView month = shownMonth(period);
        tap(home, month, today);
        AppTestSupport.idle();
        assertEquals(DayType.Period, month.mDateCheckHelper.getDayState(today).getType());

        AppTestSupport.tap(period.findViewById(R.id.btnSave));
        AppTestSupport.waitFor(() -> !App.getApp().getAppComponent().getDatabase().periodDao().getAll().isEmpty());
        List<PeriodRecord> stored = App.getApp().getAppComponent().getDatabase().periodDao().getAll();
        assertEquals(1, stored.size());
        assertEquals(today, stored.get(0).getStartDate());
        assertEquals(today.plusDays(App.getApp().getPreferenceStore().getPeriodDuration() - 1), stored.get(0).getEndDate());
        // Edit mode is left and the calendar folds back to the week, with home's tab bar
        assertEquals(View.GONE, period.findViewById(R.id.btnSave).getVisibility());
        // on the period day the weekday names above the week row read on their row
        CalendarTitleView names = find(period, CalendarTitleView.class);
        assertTrue(AppTestSupport.contrast(paint(names).get(0), AppTestSupport.paintedColour(names.getBackground())) >= 4.5);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeTabs).getVisibility());
        PeriodRecordView day = shownDay(period.findViewById(R.id.homeDayViewPager));
        assertEquals(today, day.getMDate());
        assertEquals(home.getString(R.string.txt_dayDescribe_period), ((TextView) day.findViewById(R.id.tvTitle)).getText().toString());
        // the record tab's period card now has the cycle's state to show
        View card = home.findViewById(R.id.periodRecordItemView);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvDayCountDownValue).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.noRecordLayout).getVisibility());
        // and names the day the period ends, its last day as the period length gives it
        assertEquals(ResourceFormatter.getFormattedString(R.string.menstrual_end_date_info, DateFormatter.instance.formatDateWithPattern(
                home.getString(R.string.month_day_format), stored.get(0).getEndDate())), ((TextView) card.findViewById(R.id.tvNextStart)).getText().toString());

        // The opened month's Edit, then Cancel, leaves edit mode.
        home.findViewById(R.id.tvPeriodTitle).performClick();
        AppTestSupport.idle();
        AppTestSupport.tap(period.findViewById(R.id.btnEdit));
        AppTestSupport.tap(period.findViewById(R.id.btnCancel));
        assertEquals(View.GONE, period.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, period.findViewById(R.id.btnEdit).getVisibility());
    }

    /** Each day type the prediction gives is painted in its own colour, the same on every day of that type. */
    @Test
    public void monthGridPaintsEachPredictedDayType() {
        App.getApp().getPreferenceStore().insertPeriod(today.minusDays(20), today.minusDays(16));
        SplashActivity home = AppTestSupport.launchHome();
        PeriodView period = find(home.getWindow().getDecorView(), PeriodView.class);
        TextView title = home.findViewById(R.id.tvPeriodTitle);
        List<RectF> closed = outline(arrow(title));
        title.performClick();
        AppTestSupport.idle();
        // the title's arrow has another shape once the month is open
        assertNotEquals(closed, outline(arrow(title)));

        PeriodCalendar calendar = App.getApp().getPreferenceStore();
        Map<DayType, Set<Integer>> colours = new EnumMap<>(DayType.class);
        ViewGroup pager = find(period, MonthCalendarView.class).findViewById(R.id.pager);
        for (int page = 0; page < pager.getChildCount(); page++) {
            MonthView month = (MonthView) pager.getChildAt(page);
            List<Integer> painted = paint(month);
            int shown = month.getStartDate().plusDays(6).getMonthValue();
            int cell = 0;
            for (LocalDate day = month.getStartDate(); !day.isAfter(month.getEndDate()); day = day.plusDays(1)) {
                if (day.getMonthValue() != shown) continue;
                int colour = painted.get(cell++);
                DayType type = calendar.dayType(day);
                if (type != null) colours.computeIfAbsent(type, t -> new TreeSet<>()).add(colour);
            }
        }
        assertEquals(DayType.values().length, colours.size());
        Set<Integer> distinct = new HashSet<>();
        for (Map.Entry<DayType, Set<Integer>> type : colours.entrySet()) {
            assertEquals(type.getKey().name(), 1, type.getValue().size());
            distinct.addAll(type.getValue());
        }
        assertEquals(colours.toString(), DayType.values().length, distinct.size());
    }

    /** Draws a frame of the view (a month page: its days) and gives the colour of each text it draws, in order. */
    private static List<Integer> paint(View month) {
        List<Integer> colours = new ArrayList<>();
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    /** The arrow that ends the title (the month's open or closed state). */
    private static android.graphics.drawable.Drawable arrow(TextView title) {
        return ((android.text.Spanned) title.getText()).getSpans(0, title.length(), android.text.style.ImageSpan.class)[0].getDrawable();
    }

    /** The rectangles that a drawing (an arrow) paints, in order. */
    private static List<RectF> outline(android.graphics.drawable.Drawable drawing) {
        List<RectF> rects = new ArrayList<>();
        drawing.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                rects.add(new RectF(rect));
            }
        });
        return rects;
    }

    /** A finger's tap on the day's cell of the month page (after a frame, as on a screen). */
    private static void tap(SplashActivity home, MonthView month, LocalDate date) {
        paint(month);
        int position = DateUtils.daysBetween(month.getStartDate(), date);
        int column = App.getApp().isRunningInMainProcess() ? position % 7 : 6 - position % 7;
        float cell = month.getWidth() / 7f;
        int[] at = new int[2];
        month.getLocationInWindow(at);
        touch(home, at[0] + column * cell + cell / 2, at[1] + position / 7 * (cell + 2 * CalendarDimens.INSTANCE.getCellPadding()) + cell / 2);
    }

    /** A finger's tap at (x, y) in the window, delivered as the window delivers it. */
    private static void touch(SplashActivity home, float x, float y) {
        long now = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The month page shown (MonthPagerAdapter tags each page with its position). */
    private static MonthView shownMonth(PeriodView period) {
        ViewPager pager = find(period, MonthCalendarView.class).findViewById(R.id.pager);
        return AppTestSupport.find(pager, MonthView.class, page -> Integer.valueOf(pager.getCurrentItem()).equals(page.getTag(2131296869)));
    }

    /** The day page shown (CalendarPagerAdapter tags each page with its position). */
    private static PeriodRecordView shownDay(ViewPager pager) {
        return AppTestSupport.find(pager, PeriodRecordView.class, page -> String.valueOf(pager.getCurrentItem()).equals(page.getTag()));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return AppTestSupport.find(view, type, found -> true);
    }
}
