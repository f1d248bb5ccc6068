/*
 * Shows four pickers prefilled from the stored user settings. On Done it reads them back and saves
 * a copy of the user with the chosen values. It inserts the last period only when the calendar
 * holds none, then leaves the guide. The pickers are the only state, since nothing is kept in
 * fields between onViewCreated and finishGuide, which reads everything from the view it is given.
 */
package com.zenmeza.period.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import com.google.gson.Gson
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.data.model.UserInfo
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.ui.SplashActivity
import org.threeten.bp.LocalDate
import unnamed.AppPreferences
import unnamed.BaseFragment
import unnamed.ChartStore
import unnamed.DiskCache
import unnamed.PeriodCalendar
import unnamed.UserHelper
import javax.inject.Inject

/**
 * The profile guide of a new user: birthday, cycle length, period length and the start of the last
 * period. Done stores them on the user with the tracking mode "menses" (uploaded to the server),
 * records the last period, then the splash screen goes on to home.
 */
class GuideFragment : BaseFragment() {

    @Inject lateinit var userHelper: UserHelper
    @Inject lateinit var periodManager: PeriodCalendar
    @Inject lateinit var sharePreferenceUtils: AppPreferences
    @Inject lateinit var gson: Gson
    @Inject lateinit var periodApi: PeriodApi
    @Inject lateinit var chartStore: ChartStore
    @Inject lateinit var cacheManager: DiskCache
    @Inject lateinit var api: Api

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.getApp().appComponent.inject(this)
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = userHelper.userInfo
        val today = LocalDate.now()
        // With no user or no stored birthday, the picker starts 25 years before today.
        val birthday = user?.birthday ?: today.minusYears(DEFAULT_AGE)
        view.findViewById<DatePicker>(R.id.dpBirthday).apply {
            // Blocks future dates; DatePicker months are zero-based, hence the minus one (month 3
            // is passed as 2, and finishGuide adds the one back).
            maxDate = System.currentTimeMillis()
            updateDate(birthday.year, birthday.monthValue - 1, birthday.dayOfMonth)
        }
        view.findViewById<NumberPicker>(R.id.npCycleLength).apply {
            // Bounds are set before the value because NumberPicker checks a new value against its
            // current range.
            minValue = MIN_CYCLE
            maxValue = MAX_CYCLE
            value = userHelper.cycleLength
        }
        view.findViewById<NumberPicker>(R.id.npPeriodLength).apply {
            minValue = MIN_PERIOD
            maxValue = MAX_PERIOD
            value = userHelper.periodDuration
        }
        view.findViewById<DatePicker>(R.id.dpLastPeriod).apply {
            maxDate = System.currentTimeMillis()
            updateDate(today.year, today.monthValue - 1, today.dayOfMonth)
        }
        view.findViewById<View>(R.id.btnGuideDone).setOnClickListener { finishGuide(view) }
    }

    private fun finishGuide(view: View) {
        val birthday = view.findViewById<DatePicker>(R.id.dpBirthday).let {
            LocalDate.of(it.year, it.month + 1, it.dayOfMonth)
        }
        val lastPeriod = view.findViewById<DatePicker>(R.id.dpLastPeriod).let {
            LocalDate.of(it.year, it.month + 1, it.dayOfMonth)
        }
        val cycleLength = view.findViewById<NumberPicker>(R.id.npCycleLength).value
        val periodLength = view.findViewById<NumberPicker>(R.id.npPeriodLength).value

        // Edits a copy made from the stored user, or a new UserInfo when none is stored, and
        // assigns it back to userHelper only once every field is set.
        val user = userHelper.userInfo?.let { UserInfo(it) } ?: UserInfo()
        user.birthday = birthday
        user.gender = GENDER_FEMALE
        user.womanWish = WISH_MENSES
        user.mensesInterval = cycleLength
        user.mensesDuration = periodLength
        user.needSettingUpdate = true
        userHelper.userInfo = user
        // Runs after the new user is stored, since it is given userHelper rather than the user
        // object.
        DataHelper.setupUser(periodApi, userHelper)

        // Existing records are never overwritten: the guide's last-period date is used only for an
        // empty calendar. The end is inclusive, so a start on day 1 with length 5 ends on day 5.
        if (periodManager.hasNoPeriod()) {
            periodManager.insertPeriod(lastPeriod, lastPeriod.plusDays((periodLength - 1).toLong()))
        }

        // Only a SplashActivity host is told to go on; any other host just sees the guide popped.
        pop()
        (activity as? SplashActivity)?.showPendingFragment(false)
    }

    companion object {
        private const val DEFAULT_AGE = 25L
        /**
         * Cycle range is 15 to 100 and period range 2 to 15, in days; these are the only values
         * Done can save.
         */
        private const val MIN_CYCLE = 15
        private const val MAX_CYCLE = 100
        private const val MIN_PERIOD = 2
        private const val MAX_PERIOD = 15
        /** The value the app's calorie calculation also uses for a woman. */
        private const val GENDER_FEMALE = "f"
        /** The tracking mode of a period tracker's user, as updateUserSetting sends it. */
        private const val WISH_MENSES = "menses"
    }
}
