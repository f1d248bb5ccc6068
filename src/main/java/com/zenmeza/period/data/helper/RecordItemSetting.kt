/*
 * Holds a CustomSettingBean of record item switches, flips one switch by its item name, and writes
 * the whole bean as JSON to private shared preferences. The companion's getItemStatus reads one
 * switch back from any bean by the same names, so the names in both when blocks must match for a
 * switch to round-trip.
 */
package com.zenmeza.period.data.helper

import android.content.Context
import com.google.gson.Gson
import com.zenmeza.period.base.App
import com.zenmeza.period.data.model.CustomSettingBean

/**
 * Which optional record items the day page shows (RecordSettingFragment's switches). Kept through
 * RemoteUserSettingHelper; save() also keeps a local copy in the "record_item_setting"
 * preferences.
 */
class RecordItemSetting {

    var customSettingBean: CustomSettingBean = CustomSettingBean()

    fun setItemStatus(itemName: String, isOn: Boolean) {
        val bean = customSettingBean
        // An item name that matches no branch leaves the bean unchanged, and the change stays in
        // memory only until save() runs.
        when (itemName) {
            "ovulation_paper" -> bean.ovulation_paper = isOn
            "blood_flow" -> bean.blood_flow = isOn
            "temperature" -> bean.temperature = isOn
            "sex_life" -> bean.sex_life = isOn
            "calorie" -> bean.calorie = isOn
            "secretions" -> bean.secretions = isOn
            "daily_note" -> bean.daily_note = isOn
        }
    }

    fun save() {
        // apply() writes in the background, so a read right after sees the in-memory value; each
        // call serializes with a fresh Gson instance.
        App.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_SETTING, Gson().toJson(customSettingBean))
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "record_item_setting"
        private const val KEY_SETTING = "custom_setting"

        /**
         * False for a null bean and for items without a switch.
         */
        @JvmStatic
        fun getItemStatus(bean: CustomSettingBean?, itemName: String): Boolean = when (itemName) {
            "ovulation_paper" -> bean?.ovulation_paper
            "blood_flow" -> bean?.blood_flow
            "temperature" -> bean?.temperature
            "sex_life" -> bean?.sex_life
            "calorie" -> bean?.calorie
            "secretions" -> bean?.secretions
            "daily_note" -> bean?.daily_note
            else -> null
        } ?: false
    }
}
