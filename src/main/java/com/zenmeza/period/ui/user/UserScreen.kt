/*
 * A fragment whose view is a list of entries, each of which opens another screen when tapped.
 * onCreateView has the app component fill the three injected fields and then inflates the layout.
 * onViewCreated attaches one click listener per entry. Some entries go through Navigator, and
 * others launch a fragment from the tapped view's context.
 */
package com.zenmeza.period.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.user.PushSettingsFragment
import com.zenmeza.beautytouch.ui.user.ReadHistoryFragment
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import javax.inject.Inject
import unnamed.BaseFragment
import unnamed.Navigator
import unnamed.PeriodCalendar
import unnamed.UserHelper
import unnamed.launchFragmentFromContext

/**
 * The user page: entries to the reminders, the push switches, the cycle charts, the password lock, feedback, the about page and the
 * read history.
 */
class UserScreen : BaseFragment() {

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var periodCalendar: PeriodCalendar

    @Inject
    lateinit var periodApi: PeriodApi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs before inflation, so the lateinit fields are set before onViewCreated or
        // any listener can run. Reading one of them before this point throws.
        App.getApp().appComponent.inject(this)
        return inflater.inflate(R.layout.fragment_user_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.user_screen_reminders).setOnClickListener { Navigator.openReminderSettings(it.context) }
        // A new PushSettingsFragment is built on each tap rather than reused.
        view.findViewById<View>(R.id.user_screen_push_settings).setOnClickListener {
            launchFragmentFromContext(it.context, PushSettingsFragment())
        }
        view.findViewById<View>(R.id.user_screen_charts).setOnClickListener { Navigator.openChartsPage(it.context) }
        view.findViewById<View>(R.id.user_screen_psw_lock).setOnClickListener { Navigator.openPswLockSetting(it.context) }
        view.findViewById<View>(R.id.user_screen_feedback).setOnClickListener { Navigator.openFeedback(it.context) }
        view.findViewById<View>(R.id.user_screen_about).setOnClickListener { Navigator.openAboutHayaa(it.context) }
        // newInstance is called inside the listener, so every tap launches a fresh history
        // fragment.
        view.findViewById<View>(R.id.user_screen_read_history).setOnClickListener {
            launchFragmentFromContext(it.context, ReadHistoryFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserScreen = UserScreen()
    }
}
