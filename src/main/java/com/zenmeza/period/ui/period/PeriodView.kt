/*
 * Shows period data in an expandable calendar, lets the user edit period days, and saves the edits
 * in the background. Construction injects dependencies, inflates the layout and wires the save,
 * edit and cancel buttons. The calendar reports toggles and date changes back through the
 * OnCalendarListener callbacks, which recompute the title passed to pagerListener. While attached,
 * the view listens on RxBus for several data events and reloads the calendar on each. The editing
 * state lives in mDateCheckHelper, whose isEditing flag decides title formatting, whether the
 * calendar may toggle, and how back presses are handled.
 */
package com.zenmeza.period.ui.period

import android.app.ProgressDialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.ui.FeedUpdateEvent
import com.zenmeza.period.ui.LoginExtraEvent
import com.zenmeza.period.ui.PeriodEditEvent
import com.zenmeza.period.ui.PeriodFeedUpdateEvent
import com.zenmeza.period.ui.PeriodRestoreEvent
import com.zenmeza.period.ui.PeriodSettingChangeEvent
import com.zenmeza.period.ui.period.calenader.ExpandableCalendarView
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor
import com.zenmeza.period.ui.widget.CenteredImageSpan
import com.zenmeza.period.ui.widget.LoadingDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_period_panel_calendar.view.*

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import unnamed.CrashReporter
import unnamed.DataSyncer
import unnamed.DateFormatter
import unnamed.DateProvider
import org.threeten.bp.LocalDate
import io.reactivex.disposables.CompositeDisposable
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import io.reactivex.Observable
import unnamed.PeriodCalendar
import unnamed.ReminderStats
import io.reactivex.schedulers.Schedulers
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.dpToPx
import unnamed.findActivity
import unnamed.getTintedDrawable
import unnamed.onThrottledClick

class PeriodView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ExpandableCalendarView.OnCalendarListener {

    @Inject
    lateinit var mPeriodManager: PeriodCalendar
    @Inject
    lateinit var mDataSyncManager: DataSyncer
    @Inject
    lateinit var mDateCheckHelper: PeriodMonthEditor

    /**
     * Receives onRecordSaved when edit mode starts or the calendar opens, and onRecordCancelled
     * when it closes; it is nulled on detach, so it must be set again after a reattach.
     */
    private var periodEditListener: RecordListener? = null
    /**
     * Receives every title update; also nulled on detach.
     */
    private var pagerListener: TextConsumer? = null

    /**
     * Holds the save subscription; clearing it on detach stops a pending save from calling back
     * into a detached view.
     */
    private val disposables = CompositeDisposable()

    init {
        // Injection must come first because the lateinit fields throw if they are read before they
        // are assigned.
        App.getApp().appComponent.inject(this)
        mPeriodManager.clearCache()
        // Inflate xml layout
        LayoutInflater.from(context).inflate(R.layout.view_period_panel_calendar, this)
        // Must run after inflation because the synthetic view references resolve against the
        // inflated layout; its title update does nothing here because pagerListener is still null.
        bindListeners()
        btnSave.onThrottledClick {
            // Disabling the button for 2000 ms blocks a repeated tap from starting a second save;
            // enterEditMode also re-enables it.
            btnSave.isEnabled = false
            btnSave.postDelayed({ btnSave.isEnabled = true }, 2000)
            saveChanges()
        }
        btnEdit.onThrottledClick {
            enterEditMode(null)
        }
        btnCancel.onThrottledClick {
            resetEditState()
        }
    }

    /**
     * In edit mode this is the plain short date. Otherwise a placeholder character is appended and
     * covered by an arrow icon: if the date text has 6 characters, text has 7 and the span covers
     * index 6 to 7. The arrow points up when the calendar is open and down when it is closed.
     */
    val title: CharSequence
        get() {
            val string = DateFormatter.formatDayShort(expandableCalendarView.currentDate)
            if (mDateCheckHelper.isEditing) {
                return string
            }
            // The trailing placeholder character is replaced by the arrow icon
            val text = "${string}i"
            val spannableString = SpannableString(text)
            val drawable = if (expandableCalendarView.isOpen)
                context.getTintedDrawable(R.drawable.ic_arrow_drop_up_white_24px, R.color.white)
            else
                context.getTintedDrawable(R.drawable.ic_arrow_drop_down_white_24px, R.color.white)
            // Without bounds the drawable has an empty rectangle and the span would draw nothing.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val tinyPaddingPx = dpToPx(context, 18f).toInt()
            val span = CenteredImageSpan(context, drawable, tinyPaddingPx)
            spannableString.setSpan(span, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

    val currentDate: LocalDate
        get() = expandableCalendarView.currentDate

    override fun onAttachedToWindow() {
        // Paired with unregister on detach, so bus events reach the view only while it is in a
        // window.
        RxBus.get().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        periodEditListener = null
        pagerListener = null
        disposables.clear()
        RxBus.get().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun bindListeners() {
        expandableCalendarView.setListener(this)
        updateTitle()
    }

    /**
     * These four handlers overload one name by event type; RxBus dispatches on the tag and
     * parameter type, and each reloads the calendar.
     */
    @Subscribe(tags = [Tag("event_record_feed_update")], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: FeedUpdateEvent) {
        reloadData()
    }

    @Subscribe(tags = [Tag("event_login_extra")], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: LoginExtraEvent) {
        reloadData()
    }

    @Subscribe(tags = [Tag("event_period_edit")], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: PeriodEditEvent) {
        reloadData()
    }

    @Subscribe(tags = [Tag("event_period_setting_change")], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: PeriodSettingChangeEvent) {
        reloadData()
    }

    @Subscribe(tags = [Tag("event_restore_period_data")], thread = EventThread.MAIN_THREAD)
    fun periodDataRestore(event: PeriodRestoreEvent) {
        Logger.debug("---periodDataRestore---")
        // The cache is cleared only after a real restore, so the reload reads the restored data
        // rather than stale cached items.
        if (event.isRestored) {
            mPeriodManager.clearCache()
            reloadData()
        }
    }

    fun goToToday() {
        expandableCalendarView.setDate(DateProvider.today(), true)
        updateTitle()
    }

    fun updateTitle() {
        pagerListener?.setNote(title)
    }

    /**
     * Reminder stats are updated before the calendar redraws.
     */
    private fun reloadData() {
        ReminderStats.update()
        expandableCalendarView.refresh()
    }

    /**
     * Does nothing while editing. Otherwise it toggles the calendar, passing toBottom through, and
     * then updates the title so the arrow matches the new open state.
     */
    private fun refreshCalendar(toBottom: Boolean = false) {
        if (mDateCheckHelper.isEditing) {
            return
        }
        expandableCalendarView.toggle(toBottom)
        pagerListener?.setNote(title)
    }

    /**
     * The edit buttons pass null as the date. The title is set to the plain date directly, so it
     * has no arrow even before isEditing is read.
     */
    fun enterEditMode(date: LocalDate?) {
        expandableCalendarView.selectDate(date)
        EventTracker.logEvent(context, EventName.period_edit_calendar)
        pagerListener?.setNote(DateFormatter.formatDayShort(expandableCalendarView.currentDate))
        periodEditListener?.onRecordSaved()
        EventTracker.logEvent(context, EventName.home_period_edit)
        btnEdit.visibility = View.GONE
        btnSave.visibility = View.VISIBLE
        btnCancel.visibility = View.VISIBLE
        btnSave.isEnabled = true
    }

    private fun showEditButton() {
        btnEdit.animation = AnimationUtils.loadAnimation(context, R.anim.bottom_top)
        btnEdit.visibility = View.VISIBLE
    }

    /**
     * Returns the buttons to their non-editing layout and recomputes the title, which shows the
     * arrow again once editing has ended.
     */
    private fun resetEditState() {
        expandableCalendarView.showFooter()
        btnEdit.setText(R.string.edit_period_begin)
        btnSave.visibility = View.GONE
        btnCancel.visibility = View.GONE
        btnEdit.visibility = View.VISIBLE
        pagerListener?.setNote(title)
    }

    /**
     * Without an activity the method returns quietly after logging. With no changed items it
     * leaves edit mode, toggles the calendar and jumps to today after 500 ms. Otherwise it shows a
     * dialog, saves on an IO thread, and on success posts a feed update, refreshes, resets, and
     * after 1000 ms toggles the calendar, syncs, jumps to today and dismisses the dialog.
     */
    private fun saveChanges() {
        try {
            EventTracker.logEvent(context, EventName.period_save_calendar)
            context.findActivity() ?: return
            if (mDateCheckHelper.getResultPeriodItems().isEmpty()) {
                // Nothing changed: leave edit mode without saving
                resetEditState()
                refreshCalendar(true)
                expandableCalendarView.postDelayed({ goToToday() }, 500)
                return
            }
            val progressDialog = LoadingDialog.create(context)
            progressDialog.show()
            // subscribeOn runs the save on the IO scheduler, and observeOn delivers the result on
            // the main thread so the view can be touched safely.
            disposables.add(Observable.create<Boolean> { emitter ->
                mPeriodManager.savePeriodEdits(mDateCheckHelper.getResultPeriodItems())
                emitter.onNext(true)
                emitter.onComplete()
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ event ->
                        RxBus.get().post("event_record_period_feed_update", PeriodFeedUpdateEvent())
                        expandableCalendarView.refresh()
                        resetEditState()
                        expandableCalendarView.postDelayed({
                            refreshCalendar(true)
                            mDataSyncManager.syncAll()
                            goToToday()
                            progressDialog.dismiss()
                        }, 1000)
                    }, DismissOnErrorConsumer(progressDialog)))
        } catch (e: Exception) {
            // Only synchronous failures while the save is being set up land here; errors from the
            // save itself go to DismissOnErrorConsumer.
            Logger.logThrowable(e)
            CrashReporter.report(e)
        }
    }

    fun reloadCalendar() {
        refreshCalendar()
    }

    /**
     * Leaving edit mode takes priority over closing the calendar; returning false lets the caller
     * handle the back press itself.
     */
    fun handleBackPress(): Boolean {
        if (mDateCheckHelper.isEditing) {
            resetEditState()
            return true
        }
        if (expandableCalendarView.isOpen) {
            refreshCalendar()
            return true
        }
        return false
    }

    /**
     * Opening replaces the throttled click handler set in init with a plain listener that also
     * calls enterEditMode(null). Closing animates the edit button out and hides it.
     */
    override fun onToggle(open: Boolean) {
        if (open) {
            btnEdit.setOnClickListener { enterEditMode(null) }
            showEditButton()
        } else {
            btnEdit.animation = AnimationUtils.loadAnimation(context, R.anim.top_bottom)
            btnEdit.visibility = View.GONE
        }
        periodEditListener?.let { if (open) it.onRecordSaved() else it.onRecordCancelled() }
        pagerListener?.setNote(title)
    }

    /**
     * Both date callbacks only refresh the title, which is built from the calendar's currentDate.
     */
    override fun onDateChanged(date: LocalDate) {
        updateTitle()
    }

    override fun onDateSelected(date: LocalDate) {
        updateTitle()
    }

    fun setIPeriodEditListener(iPeriodEditListener: RecordListener) {
        this.periodEditListener = iPeriodEditListener
    }

    fun setIPagerListener(iPagerListener: TextConsumer) {
        this.pagerListener = iPagerListener
    }

    /**
     * Logs the save error and dismisses the loading dialog so it does not stay on screen.
     */
    private class DismissOnErrorConsumer(private val dialog: ProgressDialog) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.logThrowable(throwable)
            dialog.dismiss()
        }
    }
}
