/*
 * Shows one day's record panel: a day-info header, then either a back-to-today prompt for future
 * dates or a grid of record tiles built from that day's stored feed values. showDate stores the
 * date, loads the values and rebuilds the grid. Tapping a tile either opens a picker dialog or
 * navigates to another screen. Picker callbacks go through saveRecordValues, which reloads the
 * stored values, replaces one field, writes them back and starts a sync. The feedValues cache is
 * shared by the grid, the click handlers and every dialog callback. While attached to a window,
 * the view listens on RxBus so a drink-water notification can open the water picker for today.
 */
package com.zenmeza.period.ui.period

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.base.ChartNavigator
import com.zenmeza.period.data.DailyRecord
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.data.helper.RecordItemSetting
import com.zenmeza.period.data.helper.RemoteUserSettingHelper
import com.zenmeza.period.data.model.FeedsBean
import com.zenmeza.period.ui.BackToTodayEvent
import com.zenmeza.period.ui.DrinkWaterEvent
import com.zenmeza.period.ui.SplashActivity
import com.zenmeza.period.ui.record.DayInfoItemView
import com.zenmeza.period.ui.record.QuarterWidthLayout
import com.zenmeza.period.ui.record.RecordItemView
import com.zenmeza.period.ui.record.RecordPickerDialog
import com.zenmeza.period.ui.record.RecordScrollView
import com.zenmeza.period.ui.record.SelectWaterPop
import com.zenmeza.period.ui.record.SymptomPickerDialog
import com.zenmeza.period.ui.record.SymptomSelectDialog
import com.zenmeza.period.ui.record.TagPickerDialog
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisDialog
import javax.inject.Inject
import unnamed.AndroidUtils
import unnamed.ClickGuard
import unnamed.DataSyncer
import unnamed.DateProvider
import unnamed.DateUtils
import org.threeten.bp.LocalDate
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FeedSyncItem
import unnamed.FeedValueFormatter
import unnamed.PeriodCalendar
import unnamed.ResourceFormatter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.launchFragmentFromContext
import unnamed.onThrottledClick

/**
 * The tile dialogs cast context to Activity, so this view must be inflated with an Activity
 * context; otherwise a tap on a dialog tile throws ClassCastException.
 */
@Suppress("UNUSED_PARAMETER")
class PeriodRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Reads and writes the feed values stored per date through getFeedValue and setFeedValue. Like
     * the other injected fields, it is lateinit and only filled by the inject call in init, so
     * touching it earlier throws.
     */
    @Inject lateinit var mRecordDatabaseManager: FeedSyncItem
    @Inject lateinit var mDataSyncManager: DataSyncer
    @Inject lateinit var mRemoteUserSettingHelper: RemoteUserSettingHelper
    @Inject lateinit var mPeriodManager: PeriodCalendar
    /**
     * Used only to decide whether the calorie tile shows as checked, from the user's age, height,
     * birth year and weight.
     */
    @Inject lateinit var mCalorieHelper: DataHelper
    /**
     * Called by showAnalysis after most saves, with the freshly updated values.
     */
    @Inject lateinit var mRecordAnalysisDialogUtil: RecordAnalysisDialog

    /**
     * Date currently shown, or null until showDate receives a non-null day. The custom-setting and
     * analytics clicks return early while it is null, but the tile handlers pass it on as it is.
     */
    var mDate: LocalDate? = null

    /**
     * Cached values for mDate. showDate sets it only for today or past dates, click handlers load
     * it when it is null, and saveRecordValues always reassigns it. Dialog callbacks read it right
     * after saving, so tile text reflects what was just stored.
     */
    private var feedValues: FeedsBean.FeedValuesBean? = null
    /**
     * Water tile from the latest grid render, kept so drinkWater can simulate a tap on it; each
     * render replaces it.
     */
    private var waterDrinkView: QuarterWidthLayout? = null

    init {
        // Inflating must come before the findViewById calls below, and injecting before any
        // injected field is used.
        View.inflate(context, R.layout.layout_period_part_record, this)
        App.getApp().appComponent.inject(this)

        // The cast assumes the header sits in a LinearLayout. Its height is fixed at 180dp,
        // converted to pixels for the current density.
        findViewById<DayInfoItemView>(R.id.dayInfoItemView)
            .layoutParams.apply {
            (this as LinearLayout.LayoutParams).height =
                AndroidUtils.dpToPx(context, 180f).toInt()
        }

        // The event is posted only when the host context is a SplashActivity; in any other host
        // this click does nothing. The event carries today's date.
        findViewById<TextView>(R.id.tvBackToToday)?.onThrottledClick {
            if (context is SplashActivity) {
                RxBus.get().post("event_back_to_today", BackToTodayEvent(DateProvider.today()))
            }
        }

        findViewById<FrameLayout>(R.id.layoutCustomSetting)?.onThrottledClick {
            // No date shown yet means there is nothing to configure, so the tap is ignored.
            val date = mDate ?: return@onThrottledClick
            EventTracker.logEvent(context, EventName.record_custom_setting)
            context.launchFragmentFromContext(RecordSettingFragment.newInstance(date))
        }

        findViewById<TextView>(R.id.tvRecordAnalytics)?.onThrottledClick {
            // Same guard as above: analytics opens only once a date has been shown.
            val date = mDate ?: return@onThrottledClick
            EventTracker.logEvent(context, EventName.record_analytics)
            ChartNavigator.openAnalytics(context, date)
        }
    }

    /**
     * Edit-period button exposed from the header, or null if the header view is not found.
     */
    val btnCardEditPeriod: View?
        get() = findViewById<DayInfoItemView>(R.id.dayInfoItemView)?.getCardEditPeriodButton

    /**
     * Registering here and unregistering on detach keep the two calls balanced, so drinkWater is
     * only delivered while the view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RxBus.get().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxBus.get().unregister(this)
    }

    /**
     * Re-renders the current date; it does nothing while mDate is null.
     */
    fun refresh() = showDate(mDate)

    /**
     * A null day is ignored and leaves the previous date and grid as they are. The scroll view is
     * tagged with the date's ISO text form.
     */
    fun showDate(day: LocalDate?) {
        if (day != null) {
            this.findViewById<RecordScrollView>(R.id.scrollView).tag = day.toString()

            mDate = day
            findViewById<DayInfoItemView>(R.id.dayInfoItemView).setDate(day)

            // Back to today layout.
            if (day > DateProvider.today()) {
                // A date after today hides the record grid and shows the back-to-today prompt; the
                // grid is not rebuilt and nothing is read.
                findViewById<LinearLayout>(R.id.layoutRecord).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutBackToday).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.layoutBackToday).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutRecord).visibility = View.VISIBLE

                // Read data.
                feedValues = mRecordDatabaseManager.getFeedValue(day)
                // Only today or earlier dates load stored values and rebuild the tiles.
                renderRecordGrid(feedValues)
            }
        }
    }

    // DisplayByRecordGrid

    private fun renderRecordGrid(feeds: FeedsBean.FeedValuesBean?) {
        // Clearing first stops repeated renders from stacking duplicate tiles; the order of the
        // addRecordItem calls below sets the tile order.
        findViewById<GridLayout>(R.id.layoutRecordGridContainer).apply {
            visibility = View.VISIBLE
            removeAllViews()
        }

        // Falls back to a default RecordItemSetting when no setting is stored. Its flags decide
        // which optional tiles appear.
        val customSetting = (mRemoteUserSettingHelper
            .getSetting(RecordItemSetting::class.java) ?: RecordItemSetting()).customSettingBean
        // record stays null when mDate is null; then the blood flow check below fails and that
        // tile is left out.
        val record = mDate?.let { mPeriodManager.dailyRecord(it) }

        // 经血
        if (customSetting.blood_flow && record?.dayKind == DailyRecord.DayKind.menstruationDayIndex) {
            // The blood flow tile appears only when its flag is on and the shown day is a
            // menstruation day.
            RecordItemView.factory.createAltTitledItem(
                context, FeedValueFormatter.bloodFlowText(feeds),
                FeedValueFormatter.bloodFlowChecked(feeds)
            )?.let {
                addRecordItem(it, RecordItemType.blood_flow.name)
            }
        }

        // 体重
        RecordItemView.factory.createCheckItem(
            context,
            FeedValueFormatter.weightValue(feeds) > 0
        )?.let {
            // The weight tile has no setting flag and is added whenever the factory returns a
            // view. It is checked when the stored weight is above zero.
            addRecordItem(it, RecordItemType.weight.name)
        }

        // 喝水
        waterDrinkView = RecordItemView.factory
            .createTitledCheckItem(
                context,
                ResourceFormatter.getStringRes(R.string.record_param_water_label),
                FeedValueFormatter.waterChecked(feeds)
            )
        // The water tile is added with no flag and no null check, so a null from the factory
        // throws here. It is kept in waterDrinkView for drinkWater.
        addRecordItem(waterDrinkView!!, RecordItemType.water_drink.name)

        // 症状
        RecordItemView.factory.createFlowItem(
            context,
            FeedValueFormatter.symptomText(feeds),
            FeedValueFormatter.symptomChecked(feeds)
        )?.let {
            addRecordItem(it, RecordItemType.symptom.name)
        }

        // 情绪
        RecordItemView.factory.createSymbolItem(
            context,
            FeedValueFormatter.emotionText(feeds),
            FeedValueFormatter.emotionChecked(feeds)
        )?.let {
            addRecordItem(it, RecordItemType.emotion.name)
        }

        // 排卵试纸
        if (customSetting.ovulation_paper) {
            RecordItemView.factory.createActivityItem(
                context,
                ResourceFormatter.getStringRes(R.string.tab_ovulation_paper),
                FeedValueFormatter.ovulationChecked(feeds)
            )?.let {
                addRecordItem(it, RecordItemType.ovulation_paper.name)
            }
        }

        // 体温
        if (customSetting.temperature) {
            RecordItemView.factory.createAltCheckItem(
                context,
                FeedValueFormatter.temperatureValue(feeds) > 0f
            )?.let {
                addRecordItem(it, RecordItemType.temperature.name)
            }
        }

        // 性生活
        if (customSetting.sex_life) {
            RecordItemView.factory.createCategoryItem(
                context,
                FeedValueFormatter.sexLifeText(feeds),
                FeedValueFormatter.sexLifeChecked(feeds)
            )?.let {
                addRecordItem(it, RecordItemType.sex_life.name)
            }
        }

        // 卡路里
        if (customSetting.calorie) {
            // Calorie is checked once age is zero or more and height, birth year and weight are all
            // above zero.
            val calorieToday = (
                    mCalorieHelper.getAge() >= 0 &&
                        mCalorieHelper.getHeight() > 0 &&
                        mCalorieHelper.getBirthYear() > 0 &&
                        mCalorieHelper.getWeight() > 0
                    )
            // For example, age 0 with height 160, weight 50 and any positive birth year gives a
            // checked tile, while height 0 leaves it unchecked. The result does not depend on the
            // day's feed values.
            RecordItemView.factory.createNoteItem(
                context,
                ResourceFormatter.getStringRes(R.string.share_calorie_title),
                calorieToday
            )?.let {
                addRecordItem(it, RecordItemType.calorie.name)
            }
        }

        // 分泌物
        if (customSetting.secretions) {
            RecordItemView.factory.createMoodItem(
                context,
                FeedValueFormatter.secretionsText(feeds),
                FeedValueFormatter.secretionsChecked(feeds)
            )?.let {
                addRecordItem(it, RecordItemType.secretions.name)
            }
        }

        // 日记
        if (customSetting.daily_note) {
            RecordItemView.factory.createSymptomItem(
                context,
                ResourceFormatter.getStringRes(R.string.note_sub_title),
                FeedValueFormatter.dailyNoteChecked(feeds)
            )?.let {
                addRecordItem(it, RecordItemType.daily_note.name)
            }
        }
    }

    /**
     * Fast repeated taps are dropped by ClickGuard. Otherwise the tap is logged and dispatched by
     * the key string. Each tile spans its grid cell's width and wraps its content height.
     */
    private fun addRecordItem(view: QuarterWidthLayout, key: String) {
        view.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            EventTracker.logEvent(context, EventName.click_check_record_item)
            handleRecordItemClick(view, key)
        }
        val params = GridLayout.LayoutParams().apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        findViewById<GridLayout>(R.id.layoutRecordGridContainer).addView(view, params)
    }

    /**
     * Keys are RecordItemType names; a key not listed here does nothing. Branches that need
     * existing values load feedValues first when the cache is null.
     */
    private fun handleRecordItemClick(view: QuarterWidthLayout, key: String) {
        when (key) {
            // 经血
            RecordItemType.blood_flow.name -> showBloodFlowDialog(view)
            // 体重 (value record type 1)
            RecordItemType.weight.name -> {
                EventTracker.logEvent(context, EventName.record_weight)
                ChartNavigator.openRecordDetail(context, mDate, 1)
            }
            // 喝水
            RecordItemType.water_drink.name -> showWaterDrinkDialog(view)
            // 症状
            RecordItemType.symptom.name -> {
                feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
                showSymptomDialog(FeedValueFormatter.symptomList(feedValues), view)
            }
            // 情绪
            RecordItemType.emotion.name -> {
                feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
                showMultiSelectDialog(key, FeedValueFormatter.emotionList(feedValues), view)
            }
            // 排卵试纸
            RecordItemType.ovulation_paper.name -> {
                EventTracker.logEvent(context, EventName.ovula_paper_click)
                ChartNavigator.openOvulationPaper(context)
            }
            // 体温 (value record type 0)
            RecordItemType.temperature.name -> {
                EventTracker.logEvent(context, EventName.record_temperature)
                ChartNavigator.openRecordDetail(
                    context,
                    mDate,
                    0
                )
            }
            // 性生活
            RecordItemType.sex_life.name -> {
                feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
                showMultiSelectDialog(key, FeedValueFormatter.sexLifeList(feedValues), view)
            }
            // 卡路里
            RecordItemType.calorie.name -> {
                EventTracker.logEvent(context, EventName.open_calorie)
                ChartNavigator.openCalorie(context, mDate)
            }
            // 分泌物
            RecordItemType.secretions.name -> {
                feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
                showMultiSelectDialog(key, FeedValueFormatter.secretionsList(feedValues), view)
            }
            // 日记
            RecordItemType.daily_note.name -> {
                EventTracker.logEvent(context, EventName.daily_note)
                feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
                ChartNavigator.openDailyNote(context, mDate, FeedValueFormatter.dailyNoteText(feedValues))
            }
        }
    }

    /**
     * The values are copied into a new ArrayList for the dialog. Only the emotion, secretions and
     * sex_life keys reach this method, and only these get a title and event.
     */
    private fun showMultiSelectDialog(key: String, list: List<String>, view: QuarterWidthLayout) {
        val _list = ArrayList<String>()
        _list.addAll(list)
        val dialog = TagPickerDialog.newInstance(context as Activity, _list, key)

        when (key) {
            RecordItemType.emotion.name -> {
                EventTracker.logEvent(context, EventName.emotion)
                dialog.setTitle(R.string.emotion)
            }
            RecordItemType.secretions.name -> {
                EventTracker.logEvent(context, EventName.secretions)
                dialog.setTitle(R.string.secretions)
            }
            RecordItemType.sex_life.name -> {
                EventTracker.logEvent(context, EventName.sex_life)
                dialog.setTitle(R.string.record_param_sex_life_label)
            }
        }
        dialog.setListener(
            (object : TagPickerDialog.OnTagsSelectedListener {
                override fun onTagsSelected(list: List<String>) {
                    // Saving comes first because saveRecordValues reassigns feedValues; the text
                    // and checked state below are then read from the values just stored.
                    saveRecordValues(key, 0f, list)
                    var text: String? = null
                    var checked = false
                    when (key) {
                        RecordItemType.emotion.name -> {
                            EventTracker.logEvent(context, EventName.emotion_complete)
                            text = FeedValueFormatter.emotionText(feedValues)
                            checked = FeedValueFormatter.emotionChecked(feedValues)
                        }
                        RecordItemType.secretions.name -> {
                            EventTracker.logEvent(context, EventName.secretions_complete)
                            text = FeedValueFormatter.secretionsText(feedValues)
                            checked = FeedValueFormatter.secretionsChecked(feedValues)
                        }
                        RecordItemType.sex_life.name -> {
                            EventTracker.logEvent(context, EventName.sex_life_complete)
                            text = FeedValueFormatter.sexLifeText(feedValues)
                            checked = FeedValueFormatter.sexLifeChecked(feedValues)
                        }
                    }
                    // Only RecordItemView tiles are rebound here; any other tile type keeps its
                    // old text until the next render.
                    if (view is RecordItemView) {
                        view.bindItem(view, text, checked)
                    }
                }
            })
        )
        dialog.show()
    }

    /**
     * The symptom dialog gets a copy of the current symptom list and the shown date.
     */
    private fun showSymptomDialog(list: List<String>, item: View) {
        EventTracker.logEvent(context, EventName.symptom)
        val _list = mutableListOf<String>()
        _list.addAll(list)
        val dialog = SymptomPickerDialog.newInstance(context as Activity, _list, mDate)

        dialog.setListener(object : SymptomPickerDialog.OnSymptomsSelectedListener {
            // The dialog returns numbers, which are stored as strings, so [3, 7] becomes ["3",
            // "7"] before saving.
            override fun onSymptomsSelected(numberList: List<Int>) {
                EventTracker.logEvent(context, EventName.symptom_complete)
                val stringList = mutableListOf<String>()
                for (i in 0 until numberList.size) {
                    stringList.add("" + numberList[i])
                }
                saveRecordValues(RecordItemType.symptom.name, 0f, stringList)
                if (item is RecordItemView) {
                    item.bindItem(
                        item,
                        FeedValueFormatter.symptomText(feedValues),
                        FeedValueFormatter.symptomChecked(feedValues)
                    )
                }
            }
        })
        dialog.show()
    }

    /**
     * Works like the symptom flow, but uses SymptomSelectDialog with the stored blood flow
     * selection.
     */
    private fun showBloodFlowDialog(item: QuarterWidthLayout) {
        EventTracker.logEvent(context, EventName.blood_flow)

        feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
        val selected = FeedValueFormatter.bloodFlowList(feedValues)
        val dialog = SymptomSelectDialog.newInstance(context as Activity, selected, mDate)

        dialog.setListener(object : SymptomSelectDialog.Listener {
            override fun onSelected(list: List<Int>?) {
                // A null result means nothing was chosen: nothing is logged, saved or rebound.
                if (list == null) {
                    return
                }
                EventTracker.logEvent(context, EventName.blood_flow_complete)
                val _list = mutableListOf<String>()
                for (i in 0 until list.size) {
                    _list.add("" + list[i])
                }
                saveRecordValues(RecordItemType.blood_flow.name, 0f, _list)
                if (item is RecordItemView) {
                    item.bindItem(
                        item,
                        FeedValueFormatter.bloodFlowText(feedValues),
                        FeedValueFormatter.bloodFlowChecked(feedValues)
                    )
                }
            }
        })
        dialog.show()
    }

    private fun showWaterDrinkDialog(item: QuarterWidthLayout) {
        EventTracker.logEvent(context, EventName.record_drink)
        feedValues = feedValues ?: mRecordDatabaseManager.getFeedValue(mDate)
        // A negative stored amount is clamped to 0f before it seeds the picker, so -1 becomes 0f
        // while 250 stays 250.
        val selected = FeedValueFormatter.waterValue(feedValues).let {
            if (it < 0) 0f else it
        }

        SelectWaterPop.newInstance(context as Activity, selected).run {
            setListener(object : RecordPickerDialog.Callback {
                // The tile is rebound before saving and counts as checked only for an amount above
                // zero, so confirming 0 unchecks it.
                override fun onConfirm(selectedValue: Float) {
                    EventTracker.logEvent(this@PeriodRecordView.context, EventName.record_drink_complete)
                    if (item is RecordItemView) {
                        item.bindItem(item, ResourceFormatter.getStringRes(R.string.record_param_water_label), selectedValue > 0)
                    }
                    saveRecordValues(RecordItemType.water_drink.name, selectedValue, null)
                }

                // Cancelling only logs an event; the stored water value is left unchanged.
                override fun onCancel() {
                    EventTracker.logEvent(this@PeriodRecordView.context, EventName.record_drink_delete)
                }
            })
            show()
        }
    }

    /**
     * Starts from a fresh read of the stored values rather than the cache, or a new empty bean
     * when nothing is stored. The matching list is replaced only when valueList is non-null. Water
     * instead uses value and ignores valueList. sex_life is the only key saved here without an
     * analysis dialog.
     */
    private fun saveRecordValues(key: String, value: Float, valueList: List<String>?) {
        feedValues = mRecordDatabaseManager.getFeedValue(mDate)
        feedValues = feedValues ?: FeedsBean.FeedValuesBean()

        when (key) {
            RecordItemType.emotion.name -> {
                if (valueList != null) {
                    feedValues?.emotion = mutableListOf()
                    feedValues?.emotion?.addAll(valueList)
                }
                showAnalysis(RecordAnalysisDialog.RecordAnalysisCategory.emotion)
            }
            RecordItemType.secretions.name -> {
                if (valueList != null) {
                    feedValues?.secretions = mutableListOf()
                    feedValues?.secretions?.addAll(valueList)
                }
                showAnalysis(RecordAnalysisDialog.RecordAnalysisCategory.secretions)
            }
            RecordItemType.symptom.name -> {
                if (valueList != null) {
                    feedValues?.symptom = mutableListOf()
                    feedValues?.symptom?.addAll(valueList)
                }
                showAnalysis(RecordAnalysisDialog.RecordAnalysisCategory.symptom)
            }
            RecordItemType.sex_life.name -> {
                if (valueList != null) {
                    feedValues?.sex_life = mutableListOf()
                    feedValues?.sex_life?.addAll(valueList)
                }
            }
            RecordItemType.blood_flow.name -> {
                if (valueList != null) {
                    feedValues?.blood_flow = mutableListOf()
                    feedValues?.blood_flow?.addAll(valueList)
                }
                showAnalysis(RecordAnalysisDialog.RecordAnalysisCategory.blood_flow)
            }
            RecordItemType.water_drink.name -> {
                // Water is stored as a one-element list, so confirming 500 gives [500.0].
                feedValues?.water_drink = mutableListOf()
                feedValues?.water_drink?.add(value)
                showAnalysis(RecordAnalysisDialog.RecordAnalysisCategory.water_drink)
            }
        }

        // showAnalysis has already run with the updated in-memory values; the write to storage and
        // the full sync happen only after that.
        mRecordDatabaseManager.setFeedValue(mDate, feedValues)
        mDataSyncManager.syncAll()
    }

    /**
     * Passes the current cached values, the shown date and the analytics TextView to the analysis
     * dialog helper.
     */
    private fun showAnalysis(category: RecordAnalysisDialog.RecordAnalysisCategory) {
        mRecordAnalysisDialogUtil.show(
            context, category, feedValues, mDate, this.findViewById<TextView>(R.id.tvRecordAnalytics)
        )
    }

    /**
     * Constant names are the key strings compared in addRecordItem, handleRecordItemClick,
     * showMultiSelectDialog and saveRecordValues, and they are also passed to TagPickerDialog.
     * Renaming a constant changes all of these keys together.
     */
    private enum class RecordItemType {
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

    /**
     * Runs on the main thread while the view is attached. It does nothing until a grid has been
     * rendered, because waterDrinkView is null before then.
     */
    @Subscribe(tags = [Tag("event_drink_water_notification")], thread = EventThread.MAIN_THREAD)
    fun drinkWater(event: DrinkWaterEvent) {
        // Only when today is the shown date does this simulate a tap on the water tile. That goes
        // through the listener set in addRecordItem, including the ClickGuard check, and opens the
        // water picker.
        if (DateUtils.isSameDay(DateProvider.today(), mDate)) {
            waterDrinkView?.performClick()
        }
    }
}
