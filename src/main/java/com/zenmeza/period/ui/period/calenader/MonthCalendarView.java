/*
 * Hosts a ViewPager of month pages from MonthPagerAdapter and a footer that opens the knowledge
 * page. Swiping reports a new month through MonthSelectionListener. Day taps arrive from the pages
 * through the MonthViewListener methods, which move the pager and pass the date on. Period marks
 * come from the injected PeriodCalendar and are pushed into attached pages by refreshPeriodData,
 * which also runs on each NextMensesEvent while the view is attached. The injected
 * PeriodMonthEditor holds the editing state: selectDate starts it, refresh stops it, and long
 * presses act only while it is on.
 */
package com.zenmeza.period.ui.period.calenader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.hwangjr.rxbus.thread.EventThread;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.BaseActivity;
import com.zenmeza.period.ui.BackToTodayEvent;
import com.zenmeza.period.ui.NextMensesEvent;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.period.KnowledgeFragment;
import com.zenmeza.period.ui.widget.calender.MonthView;

import java.util.Date;
import java.util.Map;

import unnamed.DateTimeConversionsKt;
import unnamed.DateUtils;
import unnamed.MensesDay;
import org.threeten.bp.LocalDate;
import unnamed.DateProvider;
import unnamed.EventName;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PeriodCalendar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import unnamed.UiUtils;
import unnamed.ViewUtilsKt;

public class MonthCalendarView extends RelativeLayout implements MonthViewListener {
    public static final String TAG = "f";
    /**
     * Filled, like presenter, by the app component's inject call; in layout-editor mode both stay
     * null.
     */
    PeriodCalendar dataStore;
    PeriodMonthEditor presenter;
    private View footer;
    private ViewPager viewPager;
    private MonthPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Month being shown or last tapped; null until a page selection or setDate sets it.
     */
    private LocalDate currentDate;
    private MonthSelectionListener listener;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthCalendarView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.dialog_calender_two, this);

        footer = findViewById(R.id.footer);
        viewPager = findViewById(R.id.pager);

        // Layout-editor previews skip injection and leave the adapter null, so the pager gets no
        // pages there.
        if (!isInEditMode()) {
            App.getApp().getAppComponent().inject(this);
        }

        if (!isInEditMode()) {
            adapter = new MonthPagerAdapter();
            adapter.setListener(this);
        }
        viewPager.setAdapter(adapter);

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.logEvent(getContext(), EventName.slide_month);
                LocalDate day = DateTimeConversionsKt.toLocalDate(adapter.positionToDate(position));
                // Reports only when the page's month-of-year differs from that of currentDate, or
                // currentDate is still null.
                if (currentDate == null || currentDate.getMonth() != day.getMonth()) {
                    currentDate = day;
                    if (listener != null) {
                        listener.onMonthChanged(currentDate);
                    }
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(240);

        if (!isInEditMode()) {
            // Opens on the month holding the start of the current week, with no animation.
            viewPager.setCurrentItem(adapter.dateToPosition(DateUtils.getWeekStart(new Date())), false);
        }

        // The footer opens the menstrual knowledge page; clicks are throttled
        UiUtils.onThrottledClick(footer, 1500L, view -> {
                    ViewUtilsKt.launchFragmentFromContext(context, new KnowledgeFragment());
                    EventTracker.logEvent(getContext(), EventName.click_menstrual_knowledge);
                    return null;
                }
        );
    }

    /**
     * Bus subscription, active only between onAttachedToWindow and onDetachedFromWindow, that
     * reloads marks when a NextMensesEvent is posted on its tag.
     */
    @Subscribe(
            tags = {@Tag("event_NextMensesEvent")},
            thread = EventThread.MAIN_THREAD
    )
    public void nextMenses(NextMensesEvent event) {
        refreshPeriodData();
    }

    public void setListener(MonthSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Turns editing on, reloads the marks, then applies the date as a tap 100 ms later through the
     * view's queue; a null date only gets the first two steps.
     */
    public void selectDate(final LocalDate date) {
        presenter.startEditing();
        refreshPeriodData();
        postDelayed(() -> applySelectedDate(date), 100);
    }

    private void applySelectedDate(LocalDate date) {
        if (date != null) {
            presenter.onTapDate(date);
        }
    }

    public void refresh() {
        presenter.stopEditing();
        refreshPeriodData();
    }

    public LocalDate getCurrentDate() {
        return currentDate;
    }

    /**
     * Row of currentDate inside the adapter's primary page, or 0 before the pager has set one.
     */
    public int getCurrentMonthCurrentLine() {
        int currentLine = 0;
        if (adapter.getCurrentView() != null) {
            currentLine = adapter.getCurrentView().getRowOfDate(currentDate);
        }
        return currentLine;
    }

    /**
     * Package-private jump used by onDateSelected: on the current page it only reloads marks,
     * otherwise it turns the pager to the date's month.
     */
    void setDate(LocalDate date, boolean isAnimation) {
        currentDate = date;
        Date date1 = DateTimeConversionsKt.toDate(date);
        int pos = adapter.dateToPosition(date1);
        if (pos == viewPager.getCurrentItem()) {
            refreshPeriodData();
        } else {
            // The page listener is detached during the programmatic turn so it does not log a
            // slide or call onMonthChanged.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(pos, isAnimation);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Only pages currently attached to the pager are updated; pages created later get their marks
     * in MonthPagerAdapter.bindView.
     */
    public void refreshPeriodData() {
        Logger.debug(TAG, "onPeriodDataChange");
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof MonthView) {
                MonthView view = (MonthView) v;
                // Pages lacking either bound are skipped, since dayStates is queried with the end
                // date.
                if (view.getStartDate() == null || view.getEndDate() == null) {
                    continue;
                }
                Map<LocalDate, MensesDay> data = dataStore.dayStates(view.getEndDate());
                view.setPeriodData(data);
                view.postInvalidate();
            }
        }
    }



    @Override
    public void onDateSelected(LocalDate date) {
        EventTracker.logEvent(getContext(), EventName.click_month_day);
        setDate(date, true);

        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    @Override
    public void onDateLongPress(LocalDate date) {
        // Long presses do nothing unless the editor is in editing mode.
        if (presenter.isEditing()) {
            // Dates after today first get a notice: a dialog offering to jump to today when the
            // date lies in another month-of-year than today, otherwise a plain message. The tap is
            // applied either way.
            if (date.compareTo(DateProvider.today()) > 0) {
                Context context = getContext();
                if (context != null && context instanceof BaseActivity) {
                    SplashActivity activity = (SplashActivity) context;
                    if (date.getMonth() != DateProvider.today().getMonth()) {
                        activity.showConfirmDialog(R.string.delete_future_period, R.string.go_to_today,
                                view -> onBackToToday(view));
                    } else {
                        activity.showMessage(R.string.delete_future_period);
                    }
                }
            }
            presenter.onTapDate(date);
            refreshPeriodData();
        }
    }

    /**
     * Posts on the back-to-today tag with today's date, for other bus subscribers to handle.
     */
    private static void onBackToToday(View view) {
        RxBus.get().post("event_back_to_today", new BackToTodayEvent(DateProvider.today()));
    }

    public View getFooter() {
        return footer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration ties the nextMenses subscription to the window lifetime; detaching
        // unregisters it.
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    public boolean hasData() {
        return presenter.isEditing();
    }
}
