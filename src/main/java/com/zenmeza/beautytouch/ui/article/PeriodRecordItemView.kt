/*
 * Shows a card with the current period state in the article list: the constructor injects
 * dependencies, inflates the profile layout and fills it from PeriodCalendar.stateDayCard().
 * refreshView rebuilds all text, visibility and the status icon from that card, and runs again
 * whenever one of four RxBus events arrives. The view is registered on RxBus only while attached
 * to a window. A null card switches the view to its no-record layout.
 */
package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.ui.LoginExtraEvent
import com.zenmeza.period.ui.PeriodFeedUpdateEvent
import com.zenmeza.period.ui.PeriodRestoreEvent
import com.zenmeza.period.ui.PeriodSettingChangeEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_period_profile_view.*
import unnamed.AndroidUtils
import unnamed.PeriodCalendar
import unnamed.PeriodCardHintStore
import unnamed.ResourceFormatter
import unnamed.SharePreferenceUtils
import unnamed.UiUtils
import unnamed.UserHelper

class PeriodRecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
  @Inject
  lateinit var periodManager: PeriodCalendar
  @Inject
  lateinit var sharePreferenceUtils: SharePreferenceUtils

  init {
    // Injection has to run before refreshView, because periodManager is a lateinit property and
    // reading it earlier throws UninitializedPropertyAccessException.
    App.getApp().appComponent.inject(this)
    LayoutInflater.from(context).inflate(R.layout.layout_period_profile_view, this)
    val wrapper = getChildAt(0)
    // Sets the inflated root's width to the first value from UiUtils.getScreenSize.
    wrapper.layoutParams.width = UiUtils.getScreenSize(context)[0]
    refreshView()
  }

  private fun refreshView() {
    // Every visibility toggle below depends only on whether this card is null.
    val dayCard = periodManager.stateDayCard()

    UiUtils.setVisibleState(tvTitle) { dayCard != null }
    UiUtils.setVisibleState(tvDesc) { dayCard != null }
    UiUtils.setVisibleState(tvDayCountDownValue) { dayCard != null }
    UiUtils.setVisibleState(tvNextStart) { dayCard != null }
    UiUtils.setGoneState(noRecordLayout) { dayCard != null }
    if (dayCard == null) {
      // With a card present, the tip's visibility is decided further down from the card's hint
      // instead.
      tipLayout.visibility = View.GONE
    }

    UiUtils.runSafely {
      // The probability text starts hidden, so it stays hidden in the menses branch and when the
      // card has no status.
      UiUtils.setVisibleState(tvProbability) { false }
      if (UserHelper.getInstance().status == "menses") {
        val status = dayCard?.periodStatus ?: "no_data"
        // The icon name comes from the status; for example status "x" loads "ic_period_status_x".
        // If no drawable is found, the previous image stays.
        val drawable = AndroidUtils.getDrawableByName(context, "ic_period_status_$status")
        drawable?.let { icPeriodStatus.setImageDrawable(it) }


      } else {
        // Outside the menses status, any non-null periodStatus selects the pregnancy icon.
        val status = if (dayCard?.periodStatus != null) "pregnancy" else "no_data"
        val drawable = AndroidUtils.getDrawableByName(context, "ic_period_status_$status")
        drawable?.let { icPeriodStatus.setImageDrawable(it) }

        // Worked example: a periodStatus of "p40" produces "40%", which is formatted into
        // R.string.r3233.
        val probability = dayCard?.periodStatus
        if (probability != null) {
          // the last two characters of the status hold the probability value
          tvProbability.text = ResourceFormatter.getFormattedString(R.string.r3233, probability.substring(probability.length - 2, probability.length) + "%")
          UiUtils.setVisibleState(tvProbability) { true }
        }
      }
    }

    dayCard?.let {
      tvTitle.text = it.type
      tvDesc.text = it.title
      tvDayCountDownValue.text = it.days
      tvNextStart.text = it.bottomTitle

      // A null hint counts as empty, so the tip is shown only when the hint has text.
      UiUtils.setVisibleState(tipLayout) { it.hint?.isNotEmpty() ?: false }
      it.hint?.let { days ->
        if (days.isNotEmpty()) {
          tvPeriodTip.text = it.hint
          // The close button hides the tip and, when the card has a key, passes that key to
          // PeriodCardHintStore.markShown.
          UiUtils.onThrottledClick(ivTipClose) { _ ->
            tipLayout.visibility = View.GONE
            it.key?.let { savedKey ->
              PeriodCardHintStore(context).markShown(savedKey)
            }
          }

        }
      }

    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // This registration is paired with the unregister in onDetachedFromWindow, so events reach
    // only views that are attached.
    RxBus.get().register(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    RxBus.get().unregister(this)
  }

  @Subscribe(tags = [Tag("event_record_period_feed_update")], thread = EventThread.MAIN_THREAD)
  fun recordPeriodFeedUpdate(event: PeriodFeedUpdateEvent) {
    refreshView()
  }

  @Subscribe(tags = [Tag("event_period_setting_change")], thread = EventThread.MAIN_THREAD)
  fun periodSettingChange(event: PeriodSettingChangeEvent) {
    refreshView()
  }

  @Subscribe(tags = [Tag("event_login_extra")], thread = EventThread.MAIN_THREAD)
  fun loginExtra(event: LoginExtraEvent) {
    refreshView()
  }

  @Subscribe(tags = [Tag("event_restore_period_data")], thread = EventThread.MAIN_THREAD)
  fun restoreExtra(event: PeriodRestoreEvent) {
    // A restore event triggers a refresh only when it reports isRestored.
    if (event.isRestored)
      refreshView()
  }
}
