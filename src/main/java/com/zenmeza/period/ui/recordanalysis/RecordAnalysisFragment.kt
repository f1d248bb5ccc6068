/*
 * Shows a bottom sheet that analyses one day's records; the day comes from the fragment arguments.
 * Once the view exists, loadData reads the user's record settings, renders that day's cached
 * values as a column of row views, and fetches that day's ovulation paper records from the server.
 * It also subscribes to RxBus events that repeat the render and the fetch. The ovulation paper row
 * is inserted at a fixed child position, so it depends on the row order that renderFeedValues
 * builds. The bus registration made in loadData is undone in onDestroy.
 */
package com.zenmeza.period.ui.recordanalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.framework.http.subscribeHttp
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.DailyRecord.DayKind
import com.zenmeza.period.data.helper.RecordItemSetting
import com.zenmeza.period.data.helper.RemoteUserSettingHelper
import com.zenmeza.period.data.model.CustomSettingBean
import com.zenmeza.period.data.model.FeedsBean
import com.zenmeza.period.data.model.OvulationRecord
import com.zenmeza.period.ui.FeedUpdateEvent
import com.zenmeza.period.ui.OvulationPaperEvent
import com.zenmeza.period.ui.record.RecordRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_record_analysis.*
import unnamed.BaseBottomSheet
import unnamed.DateFormatter
import org.threeten.bp.LocalDate
import io.reactivex.disposables.CompositeDisposable
import com.hwangjr.rxbus.RxBus
import unnamed.FeedSyncItem
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.bindLifecycle
import unnamed.dpToPx
import unnamed.getStatusBarHeight

class RecordAnalysisFragment : BaseBottomSheet() {
    /** 用户的缓存数据 */
    @Inject
    lateinit var mRecordDatabaseManager: FeedSyncItem

    @Inject
    lateinit var recordManager: RecordRepository

    /** 远端用户设置缓存 */
    @Inject
    lateinit var mRemoteUserSettingHelper: RemoteUserSettingHelper

    @Inject
    lateinit var mPeriodApi: PeriodApi

    /** 当前解析的时间 */
    private var date: LocalDate? = null

    /** 自定义设置内容:身体症状/情绪/性事/分泌物/备注等 */
    private var customSettingBean: CustomSettingBean? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getApp().appComponent.inject(this)
        // A missing or non-LocalDate argument leaves date null, and onViewCreated then skips
        // loading entirely.
        date = arguments?.getSerializable("date") as? LocalDate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View = inflater.inflate(R.layout.fragment_record_analysis, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (this.date != null) {
            loadData()
        }
    }

    /**
     * customSettingBean must be assigned before rendering, because every optional row and the
     * ovulation paper fetch check its flags. A null remote setting falls back to a default
     * RecordItemSetting.
     */
    private fun loadData() {
        /** 获取自定义设置 */
        val recordItemSetting: RecordItemSetting = mRemoteUserSettingHelper.getSetting(RecordItemSetting::class.java)
            ?: RecordItemSetting()
        customSettingBean = recordItemSetting.customSettingBean
        renderFeedValues(mRecordDatabaseManager.getFeedValue(date))
        // The loading indicator is shown only when fetchOvulationPapers will actually make a
        // request.
        if (customSettingBean?.ovulation_paper == true) {
            showLoading(R.string.data_loading)
        }
        fetchOvulationPapers()
        /** 注册 Rxbus 事件订阅 */
        RxBus.get().register(this)
    }

    /** 排卵试纸 Rxbus SUBSCRIBE */
    @Subscribe(tags = [(Tag("event_ovulation_paper"))], thread = EventThread.MAIN_THREAD)
    fun ovulationPaper(event: OvulationPaperEvent) {
        fetchOvulationPapers()
    }

    /** 记录数据更新 Rxbus SUBSCRIBE */
    @Subscribe(tags = [(Tag("event_record_feed_update"))], thread = EventThread.MAIN_THREAD)
    fun recordFeedUpdate(event: FeedUpdateEvent) {
        // 当前选择的是否记录更新的日期 : true - 则重新解析记录
        if (event.date == date) {
            renderFeedValues(mRecordDatabaseManager.getFeedValue(date))
            fetchOvulationPapers()
        }
    }

    /** 向远程拉取排卵试纸记录数据 */
    private fun fetchOvulationPapers() {
        if (customSettingBean?.ovulation_paper == true) {
            // 远程拉取排卵试纸记录数据
            val date = date ?: return
            // The request key is the day formatted as yyyy-MM-dd under a Chinese locale, so the
            // numbers are fixed-width and not localised.
            mPeriodApi.getOvulationPaperListOfTime(DateFormatter.formatDateWithPatternLocale("yyyy-MM-dd", date, Locale("zh"))).bindLifecycle(this)
                .subscribeHttp {
                    // The response arrives asynchronously and is tied to this fragment's lifecycle
                    // by bindLifecycle. It must be bound after renderFeedValues has rebuilt the
                    // rows.
                    bindOvulationPapers(it.result.data)
                }
        }
    }

    /** 渲染数据解析结果 */
    private fun renderFeedValues(bean: FeedsBean.FeedValuesBean?) {
        val date = date ?: return
        val bean = bean ?: FeedsBean.FeedValuesBean()
        // Clearing first keeps a repeated render from stacking duplicate rows.
        layoutRecordAnalytic.removeAllViews()
        val provider = RecordAnalysisRunner()
        provider.setDate(date)
        val physiological = App.getApp().getPreferenceStore().dailyRecord(date)
        if (customSettingBean?.blood_flow == true) {
            // 获取配置中的经期
            if (physiological.dayKind == DayKind.menstruationDayIndex) {
                // The flow row is added only on a menstruation day with blood_flow enabled, and it
                // is then the first child.
                addItemView("period_flow", provider.analyze(bean.blood_flow, BloodFlowAnalysis()))
            }
        }
        // These four rows are added unconditionally, giving four or five rows before the optional
        // ones. bindOvulationPapers relies on exactly that count.
        addItemView("weight", provider.analyze(bean.weight, BmiAnalysisFactory(bean.height, context)))
        addItemView("drink_water", provider.analyze(bean.water_drink, ThresholdAnalysisFactory()))
        addItemView("body_symptom", provider.analyze(bean.symptom, DailyRecordAnalysisProvider()))
        addItemView("emotion_title", provider.analyze(bean.emotion, CycleRecordAnalysisProvider()))

        if (customSettingBean?.temperature == true) {
            addItemView("temperature", provider.analyze(bean.temperature, TemperatureAnalysisFactory(context)))
        }
        if (customSettingBean?.sex_life == true) {
            addItemView("sex_life_title", provider.analyze(bean.sex_life, StringAnalysisFactory()))
        }
        if (customSettingBean?.calorie == true) {
            // The calorie row takes no analysis result, because RecordAnalysisThreeView binds
            // itself from the date.
            addItemView("calorie_title", null)
        }
        if (customSettingBean?.secretions == true) {
            addItemView("secretions_title", provider.analyze(bean.secretions, PeriodAnalysis()))
        }
        if (customSettingBean?.daily_note == true) {
            addItemView("daily_note_title", provider.analyze(bean.daily_note, NoteRecordAnalysisProvider()))
        }
    }

    /** 添加记录解析结果布局; key - 解析项类型; analysisItem - 解析结果 */
    private fun addItemView(
        key: String,
        analysisItem: RecordAnalysisItem?,
    ) {
        val ctx = context ?: return
        // The key selects one of three row view types. A key not listed here adds nothing.
        when (key) {
            "calorie_title" -> {
                val view = RecordAnalysisThreeView(ctx)
                view.bindCalorieData(date)
                layoutRecordAnalytic.addView(view)
            }
            "weight", "temperature", "drink_water" -> {
                val view = RecordAnalysisOneView(ctx)
                view.bindItem(analysisItem)
                layoutRecordAnalytic.addView(view)
            }
            "period_flow", "emotion_title", "body_symptom", "daily_note_title", "sex_life_title", "secretions_title" -> {
                val view = RecordAnalysisTwoView(ctx)
                view.bindAnalysis(analysisItem)
                layoutRecordAnalytic.addView(view)
                view.setOnTextExpandListener(
                    object : RecordAnalysisTwoView.OnLocationListener {
                        /** 监听 TextView 展开收起的位置 */
                        override fun onLocationReady(location: IntArray?) {
                            if (location != null && location.size >= 2) {
                                // An unmeasured toolbar reports 0, so 56dp stands in for its
                                // height.
                                var switchHeight = getToolbar()?.measuredHeight ?: 0
                                if (switchHeight == 0) {
                                    switchHeight = dpToPx(ctx, 56f).toInt()
                                }
                                val margin = switchHeight + getStatusBarHeight(ctx)
                                // When the expanded text's top lies under the toolbar and status
                                // bar, the view scrolls up by the difference. For example, with
                                // location[1]=100 and margin=240, dy=-140 and the content scrolls
                                // up by 140px.
                                if (location[1] < margin) {
                                    val dy = location[1] - margin
                                    svContent.scrollBy(0, dy)
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    /** 绑定排卵试纸记录到指定视图中 */
    private fun bindOvulationPapers(list: List<OvulationRecord>) {
        val date = date ?: return
        // Index 4 is the slot after weight, water, symptom and emotion. It becomes 5 when a flow
        // row precedes them.
        var index = 4
        // 获取生理周期中的经期
        val physiological = App.getApp().getPreferenceStore().dailyRecord(date)
        if (customSettingBean?.blood_flow == true) {
            if (physiological.dayKind == DayKind.menstruationDayIndex) {
                // 经期的时候 - 解析结果多了流量一项
                index = 5
            }
        }
        var child: View? = null
        // 获取视图信息
        val container = layoutRecordAnalytic
        if (index < container.childCount) {
            child = container.getChildAt(index)
        }
        // An existing RecordAnalysisFourView in that slot is reused, so repeated events rebind it
        // instead of adding another. Otherwise a new one is inserted there and the optional rows
        // shift down.
        if (child == null || child !is RecordAnalysisFourView) {
            val context = context
            if (context != null) {
                child = RecordAnalysisFourView(context)
                container.addView(child, index)
            }
        }
        (child as? RecordAnalysisFourView)?.bindRecords(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the registration in loadData, so bus events stop reaching the fragment once
        // it is destroyed.
        RxBus.get().unregister(this)
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The date is stored under the same "date" key that onCreate reads back.
         */
        fun newInstance(localDate: LocalDate): RecordAnalysisFragment {
            val bundle = Bundle()
            bundle.putSerializable("date", localDate)
            val fragment = RecordAnalysisFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
