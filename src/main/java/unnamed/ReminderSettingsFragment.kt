/*
 * Shows and edits reminder settings in a bottom sheet: for each reminder kind it reads a time, a
 * days-before count and an on/off flag from the injected preferences, renders them into cells, and
 * writes changes back when a picker dialog is confirmed or a switch is flipped. onViewCreated
 * calls setupClickListeners, which builds every view through setupReminderViews and then attaches
 * click handlers; the sheet then registers on the RxBus so drink-water events can refresh the time
 * list. Switches are tied to Android notification channels, and when a channel is disabled the
 * user is offered system settings. shouldRefresh then makes onResume rebuild the views, and
 * onDestroyView undoes the bus registration.
 */
package unnamed

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.widget.CellView
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.ChartNavigator
import com.zenmeza.period.ui.DrinkWaterRemindEvent
import com.zenmeza.period.ui.widget.FlowRadioGroup
import com.zenmeza.period.ui.widget.ReminderDayParam
import com.zenmeza.period.ui.widget.ReminderDialog
import java.util.ArrayList
import javax.inject.Inject
import com.hwangjr.rxbus.RxBus
import org.threeten.bp.LocalTime

class ReminderSettingsFragment : BaseBottomSheet() {

    /**
     * Stores every reminder value: the time under the reminder key itself, the offset under
     * "days_before_" plus the key, and the on/off flag under "SWITCH_" plus the key.
     */
    @Inject
    lateinit var sharePreferenceUtils: AppPreferences

    @Inject
    lateinit var userHelper: UserHelper

    // Set when the user is sent to the system notification settings, so the views get rebuilt on return.
    private var shouldRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated, because building the views reads
        // both lateinit fields and would throw if they were still unset.
        App.getApp().appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_reminder_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Registration happens after the views exist because the bus handler calls requireView; it
        // is undone in onDestroyView.
        RxBus.get().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before rebuilding, so a later resume that did not come back from the
        // settings screen does not rebuild again.
        if (shouldRefresh) {
            shouldRefresh = false
            setupReminderViews()
        }
    }

    /**
     * Can run more than once, once when the sheet is created and again on return from settings, so
     * every step here sets state outright instead of adding to it.
     */
    private fun setupReminderViews() {
        val ctx = context ?: return
        val frgDrinkWater = requireView().findViewById<FlowRadioGroup>(R.id.frgDrinkWater)
        // Spaces the drink-water time labels 10dp apart vertically and 16dp apart horizontally.
        val verticalSpacing = AndroidUtils.dpToPx(ctx, 10f)
        frgDrinkWater.setVerticalSpacing(verticalSpacing)
        val horizontalSpacing = AndroidUtils.dpToPx(ctx, 16f)
        requireView().findViewById<FlowRadioGroup>(R.id.frgDrinkWater).setHorizontalSpacing(horizontalSpacing)
        val cellSetPeriodStart = requireView().findViewById<CellView>(R.id.cellSetPeriodStart)
        // The fallback offsets must match the pickers: period start and ovulation fall back to 1
        // day, period end to 0 and folic acid to -1; with nothing stored, period start shows
        // ReminderDayParam.of(1).title with the hour and minute of Defaults.defaultTime.
        updateReminderTitle(cellSetPeriodStart, "jop_menstruation_start", 1)
        val cellSetPeriodEnd = requireView().findViewById<CellView>(R.id.cellSetPeriodEnd)
        updateReminderTitle(cellSetPeriodEnd, "jop_menstruation_end", 0)
        val cellSetOvulation = requireView().findViewById<CellView>(R.id.cellSetOvulation)
        updateReminderTitle(cellSetOvulation, "jop_ovulation_remind", 1)
        val cellSetFolicAcid = requireView().findViewById<CellView>(R.id.cellSetFolicAcid)
        updateReminderTitle(cellSetFolicAcid, "jop_folic_acid", -1)

        val frgDrinkWaterTimes = requireView().findViewById<FlowRadioGroup>(R.id.frgDrinkWater)
        populateDrinkWaterTimes(frgDrinkWaterTimes, "jop_drink_water")

        val cellSwitchPeriodStart = requireView().findViewById<CellView>(R.id.cellSwitchPeriodStart)
        bindSwitchCell(cellSwitchPeriodStart, cellSetPeriodStart, "jop_menstruation_start")
        val cellSwitchPeriodEnd = requireView().findViewById<CellView>(R.id.cellSwitchPeriodEnd)
        bindSwitchCell(cellSwitchPeriodEnd, cellSetPeriodEnd, "jop_menstruation_end")
        val cellSwitchOvulation = requireView().findViewById<CellView>(R.id.cellSwitchOvulation)
        bindSwitchCell(cellSwitchOvulation, cellSetOvulation, "jop_ovulation_remind")
        val cellSwitchFolicAcid = requireView().findViewById<CellView>(R.id.cellSwitchFolicAcid)
        // Folic acid and drink water count as off when no flag is stored; the other three count as
        // on.
        bindSwitchCell(cellSwitchFolicAcid, cellSetFolicAcid, "jop_folic_acid", defaultOn = false)
        val cellSwitchDrinkWater = requireView().findViewById<CellView>(R.id.cellSwitchDrinkWater)
        val llSetDrinkWater = requireView().findViewById<LinearLayout>(R.id.llSetDrinkWater)
        bindSwitchCell(cellSwitchDrinkWater, llSetDrinkWater, "jop_drink_water", defaultOn = false)

        // The folic acid reminder is only offered to pregnant users.
        val user = userHelper.currentUser()
        // A missing user or a null wish list gives false through the == true comparison.
        val isPregnant = user?.womanWish?.contains("pregnant") == true
        val ivDividerFolicAcidRemind = requireView().findViewById<ImageView>(R.id.ivDividerFolicAcidRemind)
        UiUtils.setVisibleState(ivDividerFolicAcidRemind) { isPregnant }
        UiUtils.setVisibleState(cellSwitchFolicAcid) { isPregnant }
        // This has to come after bindSwitchCell above, which may have made the folic acid cell
        // visible.
        if (!isPregnant) {
            cellSetFolicAcid.visibility = View.GONE
        }
    }

    /**
     * Besides click handling, this sets the title and builds all views. Without a context it
     * returns before doing any of it.
     */
    private fun setupClickListeners() {
        context ?: return

        setTitle(R.string.apt_reminder_settings)
        setupReminderViews()
        val cellSetPeriodStart = requireView().findViewById<CellView>(R.id.cellSetPeriodStart)
        // The clicked view arrives as it, and each picker method casts it to CellView.
        UiUtils.onThrottledClick(cellSetPeriodStart) {
            showPeriodStartDaysPicker(it)
        }

        val cellSetOvulation = requireView().findViewById<CellView>(R.id.cellSetOvulation)
        UiUtils.onThrottledClick(cellSetOvulation) {
            showOvulationDaysPicker(it)
        }

        val cellSetPeriodEnd = requireView().findViewById<CellView>(R.id.cellSetPeriodEnd)
        UiUtils.onThrottledClick(cellSetPeriodEnd) {
            showPeriodEndDaysPicker(it)
        }

        val cellSetFolicAcid = requireView().findViewById<CellView>(R.id.cellSetFolicAcid)
        UiUtils.onThrottledClick(cellSetFolicAcid) {
            showFolicAcidDaysPicker(it)
        }

        val llSetDrinkWater = requireView().findViewById<LinearLayout>(R.id.llSetDrinkWater)
        UiUtils.onThrottledClick(llSetDrinkWater) {
            // The drink-water row opens no picker; it logs the event and sends the user to the
            // notification settings.
            openNotificationSettings()
        }
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("event_drink_water_remind")]
    )
    /**
     * Runs on the main thread for the "event_drink_water_remind" tag; the event's contents are not
     * read.
     */
    fun drinkWaterRemind(event: DrinkWaterRemindEvent) {
        refreshDrinkWaterVisibility()
    }

    /**
     * Offers offsets 0 to 7 and preselects the stored offset, or 1 when none is stored.
     */
    private fun showPeriodStartDaysPicker(view: View?) {
        val cellView = view as CellView
        showReminderPicker(
            key = "jop_menstruation_start",
            cellView = cellView,
            days = ReminderDayParam.range(0, 7),
            selectedDay = ReminderDayParam.of(getDaysBefore("jop_menstruation_start", 1))
        )
    }

    /**
     * Offers offsets 1 to 2, preselecting the stored offset or 1.
     */
    private fun showOvulationDaysPicker(view: View?) {
        val cellView = view as CellView
        showReminderPicker(
            key = "jop_ovulation_remind",
            cellView = cellView,
            days = ReminderDayParam.range(1, 2),
            selectedDay = ReminderDayParam.of(getDaysBefore("jop_ovulation_remind", 1))
        )
    }

    /**
     * Offers only offset 0 and always preselects it, whatever is stored.
     */
    private fun showPeriodEndDaysPicker(view: View?) {
        val cellView = view as CellView
        showReminderPicker(
            key = "jop_menstruation_end",
            cellView = cellView,
            days = ReminderDayParam.range(0, 0),
            selectedDay = ReminderDayParam.of(0)
        )
    }

    /**
     * Offers only offset -1 and always preselects it.
     */
    private fun showFolicAcidDaysPicker(view: View?) {
        val cellView = view as CellView
        showReminderPicker(
            key = "jop_folic_acid",
            cellView = cellView,
            days = ReminderDayParam.range(-1, -1),
            selectedDay = ReminderDayParam.of(-1)
        )
    }

    private fun openNotificationSettings() {
        val type = "jop_drink_water"
        EventTracker.logEvent(context, EventName.notification_set, "type" to type)
        context?.let { ctx ->
            ChartNavigator.openNotificationSettings(ctx)
        }
    }

    /**
     * Seeds the dialog with the stored time and the given offset. On confirm it saves the time
     * under key and the offset under "days_before_" plus key, then rewrites the cell title in the
     * same format updateReminderTitle uses, so the title stays the same when the view is later
     * rebuilt.
     */
    private fun showReminderPicker(
        key: String,
        cellView: CellView,
        days: ArrayList<ReminderDayParam>,
        selectedDay: ReminderDayParam
    ) {
        EventTracker.logEvent(context, EventName.notification_set, "type" to key)
        // getLocalTime can still return null despite the default, so the elvis falls back to the
        // same default.
        val currentTime = sharePreferenceUtils.getLocalTime(key, Defaults.defaultTime) ?: Defaults.defaultTime
        val dialog = ReminderDialog.create(activity, currentTime, selectedDay, days)
        dialog.setListener(object : ReminderDialog.ReminderDialogListener {
            override fun onConfirm(pickedTime: LocalTime?, daysBefore: ReminderDayParam?) {
                // If the dialog reports no time or no offset, nothing is logged or saved.
                if (pickedTime == null || daysBefore == null) return
                EventTracker.logEvent(context, EventName.notification_ok, "type" to key)
                sharePreferenceUtils.setLocalTime(key, pickedTime)
                sharePreferenceUtils.setInt("days_before_" + key, daysBefore.days)
                // For example, a picked time of 21:30 fills apt_before_day_time with the offset's
                // title, 21 and 30.
                val title = ResourceFormatter.getFormattedString(R.string.apt_before_day_time, daysBefore.title, pickedTime.hour, pickedTime.minute)
                cellView.setCellTitle(title)
                // Called after the preferences are written, so it sees the new values.
                ReminderStats.update()
            }
        })
        dialog.show()
    }

    private fun updateReminderTitle(cellView: CellView, key: String, defaultDaysBefore: Int) {
        val time = sharePreferenceUtils.getLocalTime(key, Defaults.defaultTime) ?: Defaults.defaultTime
        val daysBefore = getDaysBefore(key, defaultDaysBefore)
        val daysLabel = ReminderDayParam.of(daysBefore).title
        cellView.setCellTitle(ResourceFormatter.getFormattedString(R.string.apt_before_day_time, daysLabel, time.hour, time.minute))
    }

    /**
     * Clears the group first so repeated calls do not duplicate labels. It then adds one label for
     * each slot whose "SWITCH_<prefsKey>_<slot>" flag is true, counting a missing flag as true.
     * Each label shows the stored slot time, or the slot's default from DrinkWaterJob, or 8:00
     * when the lookup returns null.
     */
    private fun populateDrinkWaterTimes(flowRadioGroup: FlowRadioGroup, prefsKey: String) {
        val ctx = context ?: return
        flowRadioGroup.removeAllViews()
        for (slot in DrinkWaterJob.ReminderSlot.values()) {
            val switchVisible = sharePreferenceUtils.getBoolean("SWITCH_" + prefsKey + "_" + slot.name, true)
            if (switchVisible) {
                val slotKey = prefsKey + "_" + slot.name
                val defaultTime = DrinkWaterJob.getSlotTime(slot)
                val time = sharePreferenceUtils.getLocalTime(slotKey, defaultTime) ?: LocalTime.of(8, 0, 0)
                val textView = TextView(ctx)
                textView.text = ResourceFormatter.getFormattedString(R.string.tf_hour_minute, time.hour, time.minute)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                textView.setTextColor(ContextCompat.getColor(ctx, R.color.period_color))
                flowRadioGroup.addView(textView)
            }
        }
    }

    /**
     * Reads the offset stored by showReminderPicker, falling back to the caller's default.
     */
    private fun getDaysBefore(key: String, defaultDaysBefore: Int): Int =
        sharePreferenceUtils.getInt("days_before_" + key, defaultDaysBefore)

    /**
     * Matches switchCell against each of the five switch views to pick its notification channel.
     * Any other cell gets null and skips the channel checks.
     */
    private fun bindSwitchCell(
        switchCell: CellView,
        target: View,
        key: String,
        defaultOn: Boolean = true
    ) {
        val ctx = context ?: return
        val switchKey = "SWITCH_" + key
        var isOn = sharePreferenceUtils.getBoolean(switchKey, defaultOn)
        val channelType: NotificationChannelType? = when (switchCell) {
            requireView().findViewById<CellView>(R.id.cellSwitchPeriodStart) -> NotificationChannelType.MenstruationStart
            requireView().findViewById<CellView>(R.id.cellSwitchPeriodEnd) -> NotificationChannelType.MenstruationEnd
            requireView().findViewById<CellView>(R.id.cellSwitchOvulation) -> NotificationChannelType.OvulationRemind
            requireView().findViewById<CellView>(R.id.cellSwitchDrinkWater) -> NotificationChannelType.DrinkWaterRemind
            requireView().findViewById<CellView>(R.id.cellSwitchFolicAcid) -> NotificationChannelType.FolicAcidRemind
            else -> null
        }
        // A switch only shows as on when its notification channel is enabled as well.
        if (channelType != null && isOn) {
            if (!NotificationChannelRegistry.isChannelEnabled(ctx, channelType.name)) {
                isOn = false
            }
        }
        // Shows the stored flag as reduced by the channel check above. The stored flag itself is
        // left unchanged.
        switchCell.setIsSwitchOnNotNotify(isOn)
        target.visibility = if (isOn) View.VISIBLE else View.GONE
        switchCell.setOnCellSwitchChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // The chosen state is saved before any channel check below.
                sharePreferenceUtils.setBoolean(switchKey, isChecked)
                ReminderStats.update()
                target.visibility = if (isChecked) View.VISIBLE else View.GONE
                if (switchCell == requireView().findViewById<CellView>(R.id.cellSwitchDrinkWater)) {
                    if (isChecked) {
                        // Turning drink water on re-enables every slot flag and redraws the time
                        // labels.
                        resetDrinkWaterSwitches()
                    }
                    EventTracker.logEvent(ctx, EventName.drink_water, "type" to if (isChecked) "open" else "close")
                }
                // Only switching on, and only on Android O or later, checks the channel.
                // registerChannel creates the channel before its enabled state is read.
                if (channelType != null && isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelType.registerChannel(ctx)
                    if (!NotificationChannelRegistry.isChannelEnabled(ctx, channelType.name)) {
                        switchCell.setIsSwitchOnNotNotify(false)
                        target.visibility = View.GONE
                        DialogBuilderUtils.createAlertDialogBuilder(ctx)
                            .setMessage(getString(R.string.notification_open_fail))
                            .setNegativeButton(R.string.alert_cancel, null)
                            .setPositiveButton(R.string.set_now, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Set before leaving the app so onResume rebuilds the views
                                    // with the channel state the user chose.
                                    shouldRefresh = true
                                    // If all notifications for the app are off, this opens the
                                    // app-level page; otherwise it opens the page for this one
                                    // channel.
                                    if (!NotificationChannelRegistry.isNotificationEnabled(ctx)) {
                                        NotificationChannelRegistry.openAppNotificationSettings(ctx)
                                    } else {
                                        NotificationChannelRegistry.openChannelSettings(ctx, channelType.name)
                                    }
                                }
                            })
                            .show()
                    }
                }
            }
        })
    }

    /**
     * Sets every drink-water slot flag to true, then rebuilds the labels so all slots show.
     */
    private fun resetDrinkWaterSwitches() {
        for (slot in DrinkWaterJob.ReminderSlot.values()) {
            sharePreferenceUtils.setBoolean("SWITCH_jop_drink_water_" + slot.name, true)
        }
        val times = requireView().findViewById<FlowRadioGroup>(R.id.frgDrinkWater)
        populateDrinkWaterTimes(times, "jop_drink_water")
    }

    /**
     * A missing slot flag counts as false here, unlike in populateDrinkWaterTimes. If no slot is
     * on, the row is hidden and the master switch is turned off; otherwise the labels are rebuilt.
     */
    private fun refreshDrinkWaterVisibility() {
        val anyEnabled = DrinkWaterJob.ReminderSlot.values().any {
            sharePreferenceUtils.getBoolean("SWITCH_jop_drink_water_" + it.name, false)
        }
        val llSetDrinkWater = requireView().findViewById<LinearLayout>(R.id.llSetDrinkWater)
        llSetDrinkWater.visibility = if (anyEnabled) View.VISIBLE else View.GONE
        if (anyEnabled) {
            val times = requireView().findViewById<FlowRadioGroup>(R.id.frgDrinkWater)
            populateDrinkWaterTimes(times, "jop_drink_water")
        } else {
            val cellSwitchDrinkWater = requireView().findViewById<CellView>(R.id.cellSwitchDrinkWater)
            cellSwitchDrinkWater.setIsSwitchOn(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onViewCreated, so bus events stop reaching a fragment whose
        // view is gone.
        RxBus.get().unregister(this)
    }

    companion object {
        /**
         * Creates the sheet with no arguments, since it reads all of its state from preferences.
         */
        fun newInstance(): ReminderSettingsFragment = ReminderSettingsFragment()
    }
}
