/*
 * Declares the application-wide dependency contract: read-only accessors for shared services,
 * stores, helpers and the database, plus one overloaded inject method per screen, view, dialog,
 * adapter or service class. AppComponentHolder reads the implementation from
 * App.getApp().appComponent. Accessors appear both as Kotlin properties and as get-prefixed
 * functions, and several pairs share a return type. Each inject overload is picked at compile time
 * from the argument's declared type, so a class with no overload of its own compiles only when
 * passed as a supertype that has one, such as BaseInjectable.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.beautytouch.services.ForumPostSyncService
import com.zenmeza.beautytouch.ui.article.ArticleFragment
import com.zenmeza.beautytouch.ui.article.ArticleContentFragment
import com.zenmeza.beautytouch.ui.article.ArticleHeaderView
import com.zenmeza.beautytouch.ui.article.ArticleRelatedFragment
import com.zenmeza.beautytouch.ui.article.CommentDetailFragment
import com.zenmeza.beautytouch.ui.article.PeriodRecordItemView
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore
import com.zenmeza.beautytouch.ui.article.manager.ArticleManager
import com.zenmeza.beautytouch.ui.forum.ForumDetailFragment
import com.zenmeza.beautytouch.ui.forum.ForumHotHeaderView
import com.zenmeza.beautytouch.ui.forum.ForumKindPickerFragment
import com.zenmeza.beautytouch.ui.forum.ForumListFragment
import com.zenmeza.beautytouch.ui.forum.ForumTabsFragment
import com.zenmeza.beautytouch.ui.forum.ForumTagFragment
import com.zenmeza.beautytouch.ui.forum.CommentRelatedPostsFragment
import com.zenmeza.beautytouch.ui.forum.CreateForumFragment
import com.zenmeza.beautytouch.ui.forum.PostDetailFragment
import com.zenmeza.beautytouch.ui.forum.UserProfileFragment
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.beautytouch.ui.forumhot.ForumHotFragment
import com.zenmeza.beautytouch.ui.forumhot.ForumTagView
import com.zenmeza.beautytouch.ui.search.SearchFragment
import com.zenmeza.beautytouch.ui.search.SearchHistoryView
import com.zenmeza.beautytouch.ui.search.SearchResultFragment
import com.zenmeza.beautytouch.ui.user.UserInfoFragment
import com.zenmeza.beautytouch.ui.user.MessageBoxFragment
import com.zenmeza.beautytouch.ui.user.PushSettingsFragment
import com.zenmeza.beautytouch.ui.user.ReadHistoryFragment
import com.zenmeza.beautytouch.ui.user.UserListFragment
import com.zenmeza.beautytouch.ui.user.PostInviteFragment
import com.zenmeza.beautytouch.ui.user.SystemMessageFragment
import com.zenmeza.beautytouch.ui.user.UserAboutFragment
import com.zenmeza.beautytouch.ui.user.UserCollectFragment
import com.zenmeza.beautytouch.ui.user.UserCommentsFragment
import com.zenmeza.beautytouch.ui.user.UserEditFragment
import com.zenmeza.beautytouch.ui.user.UserFansFragment
import com.zenmeza.beautytouch.ui.user.UserFeedbackFragment
import com.zenmeza.beautytouch.ui.user.UserFollowFragment
import com.zenmeza.beautytouch.ui.user.UserPostsFragment
import com.zenmeza.beautytouch.ui.user.UserSettingFragment
import com.zenmeza.beautytouch.ui.videoview.BeautyTouchVideoView
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.period.ui.widget.FlowRadioGroup
import com.zenmeza.beautytouch.widget.AnonymousSwitchButton
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.common.ui.login.LoginApi
import com.zenmeza.period.base.App
import com.zenmeza.period.base.AppConfig
import com.zenmeza.period.base.AppInitializer
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.data.helper.PeriodHelper
import com.zenmeza.period.data.helper.SyncHelper
import com.zenmeza.period.data.db.PeriodDataBase
import com.zenmeza.period.ui.SplashActivity
import com.zenmeza.period.ui.charts.ChartsDetailFragment
import com.zenmeza.period.ui.charts.ChartsFragment
import com.zenmeza.period.ui.guide.GuideFragment
import com.zenmeza.period.ui.home.HomeFragment
import com.zenmeza.period.ui.ovulationpaper.CutOutOvulationPaperActivity
import com.zenmeza.period.ui.ovulationpaper.OvulationChartActivity
import com.zenmeza.period.ui.ovulationpaper.OvulationPaperActivity
import com.zenmeza.period.ui.period.CalendarPagerAdapter
import com.zenmeza.period.ui.period.DailyTipActivity
import com.zenmeza.period.ui.period.PeriodRecordView
import com.zenmeza.period.ui.period.PeriodView
import com.zenmeza.period.ui.period.PrayerDetailFragment
import com.zenmeza.period.ui.period.RecordNoteActivity
import com.zenmeza.period.ui.period.RecordSettingFragment
import com.zenmeza.period.ui.period.calenader.ExpandableCalendarView
import com.zenmeza.period.ui.period.calenader.MonthCalendarView
import com.zenmeza.period.ui.period.calenader.MonthPagerAdapter
import com.zenmeza.period.ui.period.calenader.WeekCalendarView
import com.zenmeza.period.ui.period.calenader.WeekPagerAdapter
import com.zenmeza.period.ui.pswlock.PswInputActivity
import com.zenmeza.period.ui.pswlock.PswLockSettingActivity
import com.zenmeza.period.ui.pswlock.PswVerifyActivity
import com.zenmeza.period.ui.record.CalorieCalculateActivity
import com.zenmeza.period.ui.record.CalorieInfoActivity
import com.zenmeza.period.ui.record.ChartRecordActivity
import com.zenmeza.period.ui.record.DayInfoItemView
import com.zenmeza.period.ui.record.RecordFragment
import com.zenmeza.period.ui.record.RecordRepository
import com.zenmeza.period.ui.record.SymptomPickerDialog
import com.zenmeza.period.ui.record.SymptomSelectDialog
import com.zenmeza.period.ui.record.TagPickerDialog
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisFragment
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisThreeView
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisTwoView
import com.zenmeza.period.ui.user.UserScreen
import com.zenmeza.period.ui.widget.calender.CalendarDayView

/**
 * Any implementing class must supply every member below; interface properties have no backing
 * field here, so each val is read through the implementation's getter, and Java callers see them
 * as getPreferences(), getApi() and so on.
 */
interface AppComponent {

    /**
     * Property-style accessors such as preferences, api and forumApi sit beside function-style
     * ones such as getLoginApi and getRecommendApi; Kotlin callers read the first kind without
     * parentheses but must call the second kind as functions.
     */
    val preferences : SharedPreferences
    fun getApplication() : Application
    fun getLoginApi() : LoginApi
    val api : Api
    fun getRecommendApi(): RecommendApi
    val forumApi : ForumApi

    fun getSyncHelper(): SyncHelper
    /**
     * getNotifier returns a FeedSyncItem, so the return type, not the name, tells what the caller
     * gets.
     */
    fun getNotifier() : FeedSyncItem
    fun getPeriodHelper(): PeriodHelper

    /**
     * getUserStore and getSessionStore both return DiskCache, as does the diskCache property
     * further down; whether any two of them give back the same object is decided by the
     * implementing class, so do not assume shared state between them.
     */
    fun getUserStore() : DiskCache
    fun getSettingsStore() : AppPreferences
    fun getSessionStore() : DiskCache
    /**
     * getCache and getCacheManager both return PeriodCalendar; check what the implementation
     * returns for each before treating them as interchangeable.
     */
    fun getCache() : PeriodCalendar
    /**
     * getArticleCache returns an ArticleManager while getArticleManager returns an
     * ArticleDataStore, so pick by return type rather than by name.
     */
    fun getArticleCache(): ArticleManager
    fun getArticleContentCacheHelper(): ArticleContentCacheManager
    fun getArticleManager(): ArticleDataStore

    /**
     * getForumSyncManager and the forumPostQueueManager property share the ForumPostQueueManager
     * type, as getArticleContentCacheHelper and articleContentCacheManager share
     * ArticleContentCacheManager.
     */
    fun getForumSyncManager(): ForumPostQueueManager

    /**
     * Overload resolution uses the argument's static type: calling inject with this from inside
     * BeautyTouchVideoView picks this overload, while passing the same object through a variable
     * typed as a supertype picks that supertype's overload if one exists, or fails to compile.
     */
    fun inject(target : BeautyTouchVideoView)
    fun inject(target : ArticleContentFragment)
    fun inject(target: ForumPostSyncService)
    fun inject(target: FeedPanel)

    /**
     * repository and the later redPointSettings property both expose RedPointSettings.
     */
    val repository: RedPointSettings
    fun getDisplayHelper(): UserHelper

    /**
     * Overloads are grouped loosely by feature; their order has no effect, since each is a
     * separate method told apart only by its parameter type.
     */
    fun inject(target : ForumDetailFragment)
    fun inject(target : ForumListFragment)
    fun inject(target: ForumTabsFragment)
    fun inject(target: PostDetailFragment)
    fun inject(target: CommentDetailFragment)
    fun inject(target: RecordPanel)

    fun inject(target: ArticleHeaderView)
    fun inject(target: ArticleFragment)
    fun inject(target: ForumHotHeaderView)
    fun inject(target: ForumKindPickerFragment)
    fun inject(target: CreateForumFragment)
    fun inject(target: SettingPanel)
    fun inject(target: SummaryPanel)
    fun inject(target: ArticleRelatedFragment)
    fun inject(target: ForumTagFragment)
    fun inject(target: UserProfileFragment)
    fun inject(target: UserPostsFragment)
    fun inject(target : UserCommentsFragment)
    fun inject(target: FlowRadioGroup)
    fun inject(target: SystemMessageFragment)
    fun inject(target: MessageBoxFragment)
    fun inject(target: CyclePanel)
    fun inject(target: CommentInputDialog)
    fun inject(target: PostInviteFragment)
    fun inject(target: UserCollectFragment)
    fun inject(target: UserFollowFragment)
    fun inject(target: UserFansFragment)
    fun inject(target: SearchFragment)
    fun inject(target: SearchHistoryView)
    fun inject(target: ForumHotFragment)
    fun inject(target: ForumTagView)
    fun inject(target: ReadHistoryFragment)
    fun inject(target: SearchResultFragment)
    fun inject(target: UserSettingFragment)
    fun inject(target: UserEditFragment)

    fun inject(target: UserFeedbackFragment)
    fun inject(target: UserAboutFragment)
    fun inject(target: UserInfoFragment)
    fun inject(target: UserListFragment)
    fun inject(target: PushSettingsFragment)
    fun inject(target: ReminderPanel)

    fun inject(target: CommentRelatedPostsFragment)

    fun inject(target: PeriodRecordItemView)

    /**
     * App is both the holder of this component, through App.getApp().appComponent, and one of its
     * inject targets.
     */
    fun inject(target: App)
    fun inject(target: AppInitializer)
    fun inject(target: SplashActivity)

    fun inject(target: HomeFragment)
    fun inject(target: ChartsFragment)
    fun inject(target: ChartsDetailFragment)

    fun inject(target: OvulationChartActivity)
    fun inject(target: OvulationPaperActivity)
    fun inject(target: CutOutOvulationPaperActivity)

    fun inject(target: PrayerDetailFragment)

    fun inject(target: DailyTipActivity)

    fun inject(target: PeriodView)
    fun inject(target: RecordSettingFragment)
    fun inject(target: CalendarPagerAdapter)
    fun inject(target: PeriodRecordView)
    fun inject(target: WeekCalendarView)
    fun inject(target: WeekPagerAdapter)
    fun inject(target: MonthCalendarView)
    fun inject(target: MonthPagerAdapter)
    fun inject(target: ExpandableCalendarView)
    fun inject(target: RecordNoteActivity)

    fun inject(target: GuideFragment)

    fun inject(target: SymptomSelectDialog)
    fun inject(target: ChartRecordActivity)
    fun inject(target: CalorieCalculateActivity)
    fun inject(target: CalorieInfoActivity)
    fun inject(target: DayInfoItemView)
    fun inject(target: RecordFragment)

    fun inject(target: SymptomPickerDialog)

    fun inject(target: RecordAnalysisFragment)
    fun inject(target: RecordAnalysisTwoView)
    fun inject(target: RecordAnalysisThreeView)

    fun inject(target: PswVerifyActivity)
    fun inject(target: PswInputActivity)
    fun inject(target: PswLockSettingActivity)

    fun inject(target: UserScreen)
    /**
     * MonthView is written fully qualified because no import names it; the calendar widget path
     * fixes which MonthView this overload takes.
     */
    fun inject(target: com.zenmeza.period.ui.widget.calender.MonthView)
    fun inject(target: CalendarDayView)
    fun inject(target: AnonymousSwitchButton)
    fun inject(target: FollowView)
    fun inject(target: TagPickerDialog)
    /**
     * getLoginManager returns LoginManager, a separate type from the LoginApi that getLoginApi
     * returns.
     */
    fun getLoginManager(): LoginManager


    fun getDataHelper(): DataHelper
    fun getCacheManager(): PeriodCalendar
    fun getPeriodApi(): PeriodApi
    fun getNetworkMonitor(): NetworkMonitor
    fun getResourceProvider(): ResourceProvider
    fun getRecordHelper(): RecordRepository
    fun getAppConfig(): AppConfig
    /**
     * getCalendarManager returns a LiveDataHolder, the same type as the liveDataHolder property
     * below, and getDatabase shares PeriodDataBase with periodDataBase.
     */
    fun getCalendarManager(): LiveDataHolder
    fun getDatabase(): PeriodDataBase

    /**
     * Members of AppComponentImpl that callers reach through this interface.
     */
    val profileHelper: com.zenmeza.period.data.helper.PswLockHelper
    val redPointSettings: RedPointSettings
    val liveDataHolder: LiveDataHolder
    val diskCache: DiskCache
    val valueCache: DataStore
    val periodDataBase: PeriodDataBase
    /**
     * As a property, gson is reached from Java as getGson().
     */
    val gson: com.google.gson.Gson
    val chartStore: ChartStore
    /**
     * recordRepository has the same RecordRepository type that getRecordHelper returns.
     */
    val recordRepository: RecordRepository
    val forumPostQueueManager: ForumPostQueueManager
    val articleContentCacheManager: ArticleContentCacheManager

    /**
     * Many targets from here on are fully qualified because their classes are not imported at the
     * top of the file.
     */
    fun inject(target: com.zenmeza.beautytouch.ui.article.ArticlePresenter)
    fun inject(target: com.zenmeza.beautytouch.ui.article.ArticleDetailPageFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.UserSettingsFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.NotificationFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.FollowerListFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.BlockListFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.PrivacyFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.SettingsFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.ContactFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.user.UserTabsFragment)
    /**
     * This unqualified ArticleDetailFragment has no import, so it resolves to the class of that
     * name in this package, a different type from the fully qualified ArticleDetailFragment below;
     * both overloads coexist because their parameter types differ.
     */
    fun inject(target: ArticleDetailFragment)
    fun inject(target: com.zenmeza.period.ui.charts.ChartsListFragment)
    /**
     * unnamed.ChartFragment is qualified with this file's own package, which resolves the same as
     * writing ChartFragment alone.
     */
    fun inject(target: unnamed.ChartFragment)
    fun inject(target: SplashGuideFragment)
    fun inject(target: ReminderSettingsFragment)
    fun inject(target: ReminderPickerFragment)
    fun inject(target: DrinkWaterFragment)
    fun inject(target: DefaultFragment)
    fun inject(target: com.zenmeza.beautytouch.ui.article.ArticleDetailFragment)
    /**
     * BaseInjectable is a base type, so any subclass without an overload of its own lands here
     * when passed to inject; a subclass that also has its own overload above gets the more
     * specific one when passed by its own static type.
     */
    fun inject(target: com.zenmeza.period.base.BaseInjectable)
}
