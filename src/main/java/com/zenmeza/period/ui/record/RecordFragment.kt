/*
 * Hosts the period calendar screen. After a half-second delay it prepares the data helpers,
 * corrects the user's cycle length if needed, starts a sync and places a fresh PeriodView in the
 * container. The fragment then acts as that view's listener: it shows the view's notes as the
 * title and keeps an editing flag that picks the menu label and tells a parent HomeFragment to
 * toggle. RxBus events for returning to today or editing a day reach the PeriodView only while the
 * fragment is registered, from onViewCreated to onDestroyView.
 */
package com.zenmeza.period.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.ui.BackToTodayEvent
import com.zenmeza.period.ui.EditPeriodEvent
import com.zenmeza.period.ui.home.HomeFragment
import com.zenmeza.period.ui.period.PeriodView
import com.zenmeza.period.ui.period.RecordListener
import com.zenmeza.period.ui.period.TextConsumer
import javax.inject.Inject
import unnamed.AppPreferences
import unnamed.BaseFragment
import unnamed.DataSyncer
import unnamed.DateProvider
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.runIfActive
import unnamed.runSafely
import unnamed.setGoneState
import unnamed.setVisibleState
import unnamed.throttledClick

class RecordFragment : BaseFragment(), TextConsumer, RecordListener {

	companion object {
		fun newInstance(): RecordFragment = RecordFragment()
	}

	/**
	 * Set true by onRecordSaved and false by onRecordCancelled; updateMenuLabel reads it to choose
	 * between the detail and calendar labels.
	 */
	private var isEditing: Boolean = false

	/**
	 * Null until the delayed setup runs, so every use goes through a safe call and does nothing
	 * before then.
	 */
	private var periodView: PeriodView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Fills the @Inject fields at the bottom of the class, which setupPeriodView reads, so
		// this must happen before the view is set up.
		App.getApp().appComponent.inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.fragment_record, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		RxBus.get().register(this)
		// The setup waits 500 ms and runs only if this fragment's current view is still the same
		// instance, so a view destroyed or recreated in the meantime is left alone.
		requireView().findViewById<FrameLayout>(R.id.recordViewContainer).postDelayed({ if (getView() === view) setupPeriodView() }, 500)
	}

	private fun setupPeriodView() {
		getContext()?.let { context ->
			DataHelper.setup(context, mPeriodApi, mSharePreferenceUtils.fcmDeviceToken)
			// Reset an implausibly short cycle length to the default one
			if ((mUserHelper.user?.mensesInterval ?: 28) < 16) {
				// A null user counts as 28 and is skipped; an interval of 14, for example, becomes
				// 28, is stored back through mUserHelper.user and is then pushed with
				// DataHelper.setupUser, which runs only when apply returned a user.
				mUserHelper.user?.apply {
					mensesInterval = 28
					mUserHelper.user = this
				}?.let {
					DataHelper.setupUser(mPeriodApi, mUserHelper)
				}
			}
			mDataSyncManager.syncAll()
			mSharePreferenceUtils.initFirstOpenTime()
			// Clearing first leaves the new PeriodView as the container's only child.
			requireView().findViewById<FrameLayout>(R.id.recordViewContainer).removeAllViews()
			periodView = PeriodView(context)
			requireView().findViewById<FrameLayout>(R.id.recordViewContainer).addView(periodView)
			requireView().findViewById<TextView>(R.id.tvPeriodTitle).throttledClick {
				periodView?.reloadCalendar()
			}
			requireView().findViewById<TextView>(R.id.tvPeriodMenu).throttledClick {
				periodView?.goToToday()
			}
			periodView?.setIPagerListener(this)
			periodView?.setIPeriodEditListener(this)
			periodView?.updateTitle()
		}
	}

	/**
	 * Shows the text as the title and refreshes the menu label, inside runIfActive because both
	 * steps look up views on the fragment's view.
	 */
	override fun setNote(text: CharSequence?) {
		runIfActive {
			requireView().findViewById<TextView>(R.id.tvPeriodTitle).text = text
			updateMenuLabel()
		}
	}

	/**
	 * While editing, the label is action_detail and the predicate given to setGoneState is true
	 * when the shown date is in today's month and year. Otherwise the label is action_calendar and
	 * the predicate given to setVisibleState is true when the shown date is not today.
	 */
	private fun updateMenuLabel() {
		if (isEditing) {
			requireView().findViewById<TextView>(R.id.tvPeriodMenu).setText(R.string.action_detail)
			requireView().findViewById<TextView>(R.id.tvPeriodMenu).setGoneState {
				periodView?.currentDate?.month == DateProvider.today().month &&
						periodView?.currentDate?.year == DateProvider.today().year
			}
		} else {
			requireView().findViewById<TextView>(R.id.tvPeriodMenu).setText(R.string.action_calendar)
			requireView().findViewById<TextView>(R.id.tvPeriodMenu).setVisibleState {
				periodView?.currentDate != DateProvider.today()
			}
		}
	}

	/**
	 * Enters the editing state and, if the parent is a HomeFragment, calls onToggle(false);
	 * onRecordCancelled reverses both.
	 */
	override fun onRecordSaved() {
		isEditing = true
		(parentFragment as? HomeFragment)?.apply {
			onToggle(false)
		}
	}

	override fun onRecordCancelled() {
		isEditing = false
		(parentFragment as? HomeFragment)?.apply {
			onToggle(true)
		}
	}

	/**
	 * Delegates to the PeriodView; before it exists the answer is false.
	 */
	override fun onBackPressed(): Boolean {
		return periodView?.handleBackPress() ?: false
	}

	/**
	 * Runs on the main thread for events tagged event_back_to_today; before setup the safe call
	 * does nothing.
	 */
	@Subscribe(tags = [(Tag("event_back_to_today"))], thread = EventThread.MAIN_THREAD)
	fun backToToday(event: BackToTodayEvent) {
		runSafely {
			periodView?.goToToday()
		}
	}

	@Subscribe(tags = [(Tag("event_edit_period"))], thread = EventThread.MAIN_THREAD)
	/**
	 * Opens edit mode on the day record carried by the event.
	 */
	fun editPeriod(event: EditPeriodEvent) {
		runSafely {
			periodView?.enterEditMode(event.dayRecord)
		}
	}

	override fun onDestroyView() {
		// Pairs with the register call in onViewCreated, so bus events stop reaching the fragment
		// once its view is gone.
		RxBus.get().unregister(this)
		super.onDestroyView()
	}

	@Inject lateinit var mUserHelper: UserHelper

	@Inject lateinit var mPeriodApi: PeriodApi

	@Inject lateinit var mSharePreferenceUtils: AppPreferences

	@Inject lateinit var mDataSyncManager: DataSyncer

}
