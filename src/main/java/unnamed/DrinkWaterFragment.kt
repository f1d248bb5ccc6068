/*
 * Bottom sheet that lists eight drink-water reminder slots. Each slot is a CellView whose title
 * shows the slot's time and whose switch turns it on or off. Both values live in
 * SharePreferenceUtils under keys built from the slot name: "jop_drink_water_<name>" holds the
 * time, and the same key with a "SWITCH_" prefix holds the flag. Injection in onCreate must come
 * before onViewCreated runs setupCells, because every cell reads the injected preferences. Each
 * switch or time change refreshes ReminderStats and posts "event_drink_water_remind" on RxBus.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.hwangjr.rxbus.RxBus
import com.zenmeza.beautytouch.widget.CellView
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.ui.DrinkWaterRemindEvent
import javax.inject.Inject
import unnamed.DrinkWaterJob.ReminderSlot as DrinkWaterKind
import org.threeten.bp.LocalTime

class DrinkWaterFragment : BaseBottomSheet() {

    @Inject
    lateinit var sharePreferenceUtils: SharePreferenceUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills sharePreferenceUtils, which setupCells uses once the view exists.
        App.getApp().appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_drink_water, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCells()
    }

    private fun setupCells() {
        setTitle(R.string.drink_water_popup_title)
        // Titles are filled first and the switches bound below. Each view id, slot and string
        // triple must match the one used in the bindSwitch block.
        updateCellTitle(requireView().findViewById(R.id.cellSwitchFirst), DrinkWaterKind.first, R.string.drink_water_set1)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchSecond), DrinkWaterKind.second, R.string.drink_water_set2)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchThird), DrinkWaterKind.third, R.string.drink_water_set3)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchFourTh), DrinkWaterKind.fourth, R.string.drink_water_set4)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchFifth), DrinkWaterKind.fifth, R.string.drink_water_set5)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchSixth), DrinkWaterKind.sixth, R.string.drink_water_set6)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchSeventh), DrinkWaterKind.seventh, R.string.drink_water_set7)
        updateCellTitle(requireView().findViewById(R.id.cellSwitchEighth), DrinkWaterKind.eighth, R.string.drink_water_set8)


        bindSwitch(requireView().findViewById(R.id.cellSwitchFirst), DrinkWaterKind.first, R.string.drink_water_set1)
        bindSwitch(requireView().findViewById(R.id.cellSwitchSecond), DrinkWaterKind.second, R.string.drink_water_set2)
        bindSwitch(requireView().findViewById(R.id.cellSwitchThird), DrinkWaterKind.third, R.string.drink_water_set3)
        bindSwitch(requireView().findViewById(R.id.cellSwitchFourTh), DrinkWaterKind.fourth, R.string.drink_water_set4)
        bindSwitch(requireView().findViewById(R.id.cellSwitchFifth), DrinkWaterKind.fifth, R.string.drink_water_set5)
        bindSwitch(requireView().findViewById(R.id.cellSwitchSixth), DrinkWaterKind.sixth, R.string.drink_water_set6)
        bindSwitch(requireView().findViewById(R.id.cellSwitchSeventh), DrinkWaterKind.seventh, R.string.drink_water_set7)
        bindSwitch(requireView().findViewById(R.id.cellSwitchEighth), DrinkWaterKind.eighth, R.string.drink_water_set8)
    }

    private fun updateCellTitle(cellView: CellView, kind: DrinkWaterKind, title: Int) {
        // The slot's default time from DrinkWaterJob applies when nothing is stored. For slot
        // first, the key is "jop_drink_water_first".
        val defaultTime = DrinkWaterJob.getSlotTime(kind)
        val timeKey = "jop_drink_water_${kind.name}"
        // Falls back to LocalTime.of(8, 0, 0) when getLocalTime returns null.
        val time = sharePreferenceUtils.getLocalTime(timeKey, default = defaultTime) ?: LocalTime.of(8, 0, 0)
        // Hour and minute are passed as two separate format arguments. For 8:05, the call gets 8
        // and 5.
        cellView.cellTitle = ResourceFormatter.getFormattedString(title, time.hour, time.minute)
    }

    private fun bindSwitch(cellView: CellView, kind: DrinkWaterKind, title: Int) {
        // The flag defaults to true, so a slot that has never been toggled shows as on.
        val switchKey = "SWITCH_jop_drink_water_${kind.name}"
        cellView.setIsSwitchOn(sharePreferenceUtils.getBoolean(switchKey, true))
        // The new flag is stored before ReminderStats.update and the bus post, so both run after
        // the change is saved. The picker opens only when the switch is turned on.
        cellView.onCellSwitchChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            sharePreferenceUtils.setBoolean(switchKey, isChecked)
            ReminderStats.update()
            if (isChecked) {
                showTimePicker(cellView, kind, title)
            }
            RxBus.get().post("event_drink_water_remind", DrinkWaterRemindEvent())
            EventTracker.logEvent(context, EventName.drink_water_cup, "type" to kind.name, "isOpen" to isChecked.toString())
        }
        // A tap on the cell opens the picker only while its switch is on; taps on switched-off
        // slots do nothing.
        cellView.onThrottledClick {
            if (cellView.isSwitchOn()) {
                showTimePicker(cellView, kind, title)
            }
        }
    }

    private fun showTimePicker(cellView: CellView, kind: DrinkWaterKind, title: Int) {
        EventTracker.logEvent(context, EventName.drink_water_set, "type" to kind.name)
        val defaultTime = DrinkWaterJob.getSlotTime(kind)
        val timeKey = "jop_drink_water_${kind.name}"
        // Uses the same key and fallback as updateCellTitle, so the picker opens at the time the
        // title shows.
        val time = sharePreferenceUtils.getLocalTime(timeKey, default = defaultTime) ?: LocalTime.of(8, 0, 0)
        val timeSelectDialog = TimeSelectDialog.create(activity, time)

        timeSelectDialog.setOnTimeChangeListener(object : TimeSelectDialog.OnTimeChangeListener {
            override fun onTimeChanged(localTime: LocalTime?) {
                // A null time means nothing is stored, logged or posted.
                localTime ?: return
                EventTracker.logEvent(context, EventName.drink_water_ok, "type" to kind.name)
                // The time is saved before the title, stats and event are updated, so those all
                // reflect the new value.
                sharePreferenceUtils.setLocalTime(timeKey, localTime)
                cellView.cellTitle = ResourceFormatter.getFormattedString(title, localTime.hour, localTime.minute)
                ReminderStats.update()
                RxBus.get().post("event_drink_water_remind", DrinkWaterRemindEvent())
            }
        })
        timeSelectDialog.show()
    }

    companion object Factory {
        fun newInstance(): DrinkWaterFragment {
            return DrinkWaterFragment()
        }
    }
}
