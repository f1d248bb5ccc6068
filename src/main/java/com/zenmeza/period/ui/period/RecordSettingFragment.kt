/*
 * A bottom sheet that lists record item types in three groups and lets the user switch items in
 * two of those groups on or off. Dependencies are injected in onCreate, and onViewCreated then
 * calls setupContent. setupContent loads the saved RecordItemSetting, or creates a new one, and
 * builds one CellView per known type. Each switch listener writes into that shared setting object.
 * When the sheet is closed with back, the setting is saved, pushed to the remote helper, and
 * announced on RxBus.
 */
package com.zenmeza.period.ui.period

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenmeza.beautytouch.widget.CellView
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.helper.RecordItemSetting
import com.zenmeza.period.data.helper.RemoteUserSettingHelper
import com.zenmeza.period.ui.PeriodRecordSetEvent
import com.zenmeza.period.ui.record.RecordRepository
import kotlinx.android.synthetic.main.f_record_setting.*
import unnamed.BaseBottomSheet
import org.threeten.bp.LocalDate
import com.hwangjr.rxbus.RxBus
import unnamed.UserHelper
import javax.inject.Inject

class RecordSettingFragment : BaseBottomSheet() {

    /**
     * Only the constant names are used, as lookup keys for findRecord and the saved setting, so
     * renaming a constant changes which record it finds.
     */
    private enum class RecordType {
        emotion,
        blood_flow,
        daily_note,
        sex_life,
        secretions,
        symptom,
        weight,
        water_drink,
        temperature,
        calorie,
        ovulation_paper
    }

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var mRemoteUserSettingHelper: RemoteUserSettingHelper

    @Inject
    lateinit var mFeedTypesHelper: RecordRepository

    /**
     * Shared by setupContent, the switch listeners and onBackPressed; after setupContent it is
     * never null.
     */
    private var recordItemSetting: RecordItemSetting? = null

    companion object {
        fun newInstance(localDate: LocalDate): RecordSettingFragment {
            val args = Bundle()
            // The date is stored under the key "date" in the fragment arguments.
            args.putSerializable("date", localDate)
            val fragment = RecordSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here fills the lateinit fields before onViewCreated calls setupContent.
        App.getApp().appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.f_record_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        setupContent()
    }

    private fun setupContent() {
        // With no saved setting, a fresh default object is used, so the switches and the save in
        // onBackPressed still have a target.
        recordItemSetting = mRemoteUserSettingHelper.getSetting(RecordItemSetting::class.java)
        if (recordItemSetting == null) {
            recordItemSetting = RecordItemSetting()
        }
        setTitle(2131755595)
        addOptionCells(llCustomOptionContainer,
                RecordType.weight.name,
                RecordType.water_drink.name,
                RecordType.symptom.name,
                RecordType.emotion.name)
        addOptionCells(llPregnantRecordContainer,
                RecordType.ovulation_paper.name,
                RecordType.temperature.name,
                RecordType.sex_life.name)
        addOptionCells(llNormalRecordContainer,
                RecordType.calorie.name,
                RecordType.secretions.name,
                RecordType.daily_note.name)
    }

    private fun addOptionCells(layout: LinearLayout, vararg typeNames: String) {
        context?.let {
            for (index in typeNames.indices) {
                // Names the repository does not know are skipped, so a group can show fewer cells
                // than names passed.
                val recordType = mFeedTypesHelper.findRecord(typeNames[index]) ?: continue
                val cellView = CellView(it)
                cellView.setCellTitle(recordType.remark)
                // Only items outside the custom option group get a switch bound to the saved setting
                if (llCustomOptionContainer !== layout) {
                    cellView.setSwitchVisible(View.VISIBLE)
                    // Each listener captures its own typeNames[index], so toggling a cell only
                    // changes that item's status.
                    cellView.setIsSwitchOn(RecordItemSetting.getItemStatus(recordItemSetting?.customSettingBean, typeNames[index]))
                    cellView.setOnCellSwitchChangeListener { _, isChecked ->
                        recordItemSetting?.setItemStatus(typeNames[index], isChecked)
                    }
                }
                layout.addView(cellView)
            }
        }
    }

    /**
     * The setting is saved first, then stored remotely, and only then is the event posted, so
     * listeners see the updated state. Returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        recordItemSetting?.save()
        mRemoteUserSettingHelper.set(recordItemSetting, RecordItemSetting::class.java)
        RxBus.get().post("event_period_record_set", PeriodRecordSetEvent())
        close()
        return true
    }
}
