/*
 * Wires the app's object graph in two passes and hands out its parts through getters and inject
 * methods. The private constructor runs initialize, then initializeInjectors. Each pass assigns
 * providers and members-injectors in dependency order, because a create call captures a field's
 * current value, and an unassigned field is still null. Two separate HTTP stacks come out of the
 * first pass: a main Retrofit on ApiUrlFactory's URL and a second one on RecommendUrlFactory's
 * URL, and both use one Gson. Many getters are aliases that return the same provider under another
 * interface name, and several inject overloads deliberately set nothing.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import com.zenmeza.beautytouch.services.ForumPostSyncService;
import com.zenmeza.beautytouch.services.ForumPostSyncServiceMembersInjector;
import com.zenmeza.beautytouch.ui.article.ArticleContentFragment;
import com.zenmeza.beautytouch.ui.article.ArticleContentFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.article.ArticleDetailPageFragment;
import com.zenmeza.beautytouch.ui.article.ArticleDetailPageFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.article.ArticleFragment;
import com.zenmeza.beautytouch.ui.article.ArticleFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.article.ArticlePresenter;
import com.zenmeza.beautytouch.ui.article.ArticlePresenterMembersInjector;
import com.zenmeza.beautytouch.ui.article.CommentDetailFragment;
import com.zenmeza.beautytouch.ui.article.CommentDetailFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.article.PeriodRecordItemView;
import com.zenmeza.beautytouch.ui.article.PeriodRecordItemViewMembersInjector;
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore;
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStoreFactory;
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStoreInjectorFactory;
import com.zenmeza.beautytouch.ui.article.manager.ArticleLoader;
import com.zenmeza.beautytouch.ui.article.manager.ArticleLoaderFactory;
import com.zenmeza.beautytouch.ui.article.manager.ArticleLoaderInjectorFactory;
import com.zenmeza.beautytouch.ui.article.manager.ArticleManager;
import com.zenmeza.beautytouch.ui.article.manager.ArticleManagerFactory;
import com.zenmeza.beautytouch.ui.article.manager.ArticleManagerInjectorFactory;
import com.zenmeza.beautytouch.ui.forum.CommentRelatedPostsFragment;
import com.zenmeza.beautytouch.ui.forum.CommentRelatedPostsFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.CreateForumFragment;
import com.zenmeza.beautytouch.ui.forum.CreateForumFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumDetailFragment;
import com.zenmeza.beautytouch.ui.forum.ForumDetailFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumHotHeaderView;
import com.zenmeza.beautytouch.ui.forum.ForumHotHeaderViewMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumKindPickerFragment;
import com.zenmeza.beautytouch.ui.forum.ForumKindPickerFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumListFragment;
import com.zenmeza.beautytouch.ui.forum.ForumListFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumTabsFragment;
import com.zenmeza.beautytouch.ui.forum.ForumTabsFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.ForumTagFragment;
import com.zenmeza.beautytouch.ui.forum.ForumTagFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.PostDetailFragment;
import com.zenmeza.beautytouch.ui.forum.PostDetailFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.UserProfileFragment;
import com.zenmeza.beautytouch.ui.forum.UserProfileFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManagerInjectorFactory;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManagerProviderFactory;
import com.zenmeza.beautytouch.ui.forumhot.ForumHotFragment;
import com.zenmeza.beautytouch.ui.forumhot.ForumHotFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.forumhot.ForumTagView;
import com.zenmeza.beautytouch.ui.forumhot.ForumTagViewMembersInjector;
import com.zenmeza.beautytouch.ui.search.SearchFragment;
import com.zenmeza.beautytouch.ui.search.SearchFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.search.SearchHistoryView;
import com.zenmeza.beautytouch.ui.search.SearchHistoryViewMembersInjector;
import com.zenmeza.beautytouch.ui.search.SearchResultFragment;
import com.zenmeza.beautytouch.ui.search.SearchResultFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.BlockListFragment;
import com.zenmeza.beautytouch.ui.user.BlockListFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.ContactFragment;
import com.zenmeza.beautytouch.ui.user.ContactFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.FollowerListFragment;
import com.zenmeza.beautytouch.ui.user.FollowerListFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.MessageBoxFragment;
import com.zenmeza.beautytouch.ui.user.MessageBoxFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.MessageHelper;
import com.zenmeza.beautytouch.ui.user.MessageHelperFactory;
import com.zenmeza.beautytouch.ui.user.MessageHelperMembersInjector;
import com.zenmeza.beautytouch.ui.user.NotificationFragment;
import com.zenmeza.beautytouch.ui.user.NotificationFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.PostInviteFragment;
import com.zenmeza.beautytouch.ui.user.PostInviteFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.PrivacyFragment;
import com.zenmeza.beautytouch.ui.user.PrivacyFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.PushSettingsFragment;
import com.zenmeza.beautytouch.ui.user.PushSettingsFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.ReadHistoryFragment;
import com.zenmeza.beautytouch.ui.user.ReadHistoryFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.SettingsFragment;
import com.zenmeza.beautytouch.ui.user.SettingsFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.SystemMessageFragment;
import com.zenmeza.beautytouch.ui.user.SystemMessageFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.UserEditFragment;
import com.zenmeza.beautytouch.ui.user.UserEditFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.UserInfoFragment;
import com.zenmeza.beautytouch.ui.user.UserInfoFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.UserListFragment;
import com.zenmeza.beautytouch.ui.user.UserListFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.UserSettingsFragment;
import com.zenmeza.beautytouch.ui.user.UserSettingsFragmentMembersInjector;
import com.zenmeza.beautytouch.ui.user.UserTabsFragment;
import com.zenmeza.beautytouch.ui.videoview.BeautyTouchVideoView;
import com.zenmeza.beautytouch.ui.videoview.BeautyTouchVideoViewMembersInjector;
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog;
import com.zenmeza.beautytouch.ui.widget.CommentInputDialogMembersInjector;
import com.zenmeza.period.ui.widget.FlowRadioGroup;
import com.zenmeza.beautytouch.widget.AnonymousSwitchButton;
import com.zenmeza.beautytouch.widget.AnonymousSwitchButtonMembersInjector;
import com.zenmeza.beautytouch.widget.FollowView;
import com.zenmeza.beautytouch.widget.FollowViewMembersInjector;
import com.zenmeza.common.ui.login.LoginApi;
import com.zenmeza.period.base.App;
import com.zenmeza.period.base.AppConfig;
import com.zenmeza.period.base.BaseInjectable;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.UnauthorizedInterceptor;
import com.zenmeza.period.data.UnauthorizedInterceptorInjectorFactory;
import com.zenmeza.period.data.UnauthorizedInterceptorProviderFactory;
import com.zenmeza.period.data.UserAuthInterceptor;
import com.zenmeza.period.data.UserAuthInterceptorInjectorFactory;
import com.zenmeza.period.data.UserAuthInterceptorProviderFactory;
import com.zenmeza.period.data.UserHeaderInterceptor;
import com.zenmeza.period.data.UserHeaderInterceptorInjectorFactory;
import com.zenmeza.period.data.UserHeaderInterceptorProviderFactory;
import com.zenmeza.period.data.db.PeriodDataBase;
import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.data.helper.DataHelperInjectorFactory;
import com.zenmeza.period.data.helper.DataHelperProviderFactory;
import com.zenmeza.period.data.helper.RemoteUserSettingHelper;
import com.zenmeza.period.data.helper.PeriodHelperInjectorFactory;
import com.zenmeza.period.data.helper.PeriodHelperProviderFactory;
import com.zenmeza.period.data.helper.PswLockHelper;
import com.zenmeza.period.data.helper.PswLockHelperInjectorFactory;
import com.zenmeza.period.data.helper.PswLockHelperProviderFactory;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.SplashActivityMembersInjector;
import com.zenmeza.period.ui.charts.ChartsFragment;
import com.zenmeza.period.ui.charts.ChartsFragmentMembersInjector;
import com.zenmeza.period.ui.charts.ChartsListFragment;
import com.zenmeza.period.ui.charts.ChartsListFragmentMembersInjector;
import com.zenmeza.period.ui.guide.GuideFragment;
import com.zenmeza.period.ui.guide.GuideFragmentMembersInjector;
import com.zenmeza.period.ui.home.HomeFragment;
import com.zenmeza.period.ui.home.HomeFragmentMembersInjector;
import com.zenmeza.period.ui.ovulationpaper.CutOutOvulationPaperActivity;
import com.zenmeza.period.ui.ovulationpaper.CutOutOvulationPaperActivityMembersInjector;
import com.zenmeza.period.ui.ovulationpaper.OvulationChartActivity;
import com.zenmeza.period.ui.ovulationpaper.OvulationChartActivityMembersInjector;
import com.zenmeza.period.ui.ovulationpaper.OvulationPaperActivity;
import com.zenmeza.period.ui.ovulationpaper.OvulationPaperActivityMembersInjector;
import com.zenmeza.period.ui.period.CalendarPagerAdapter;
import com.zenmeza.period.ui.period.DailyTipActivity;
import com.zenmeza.period.ui.period.DailyTipActivityMembersInjector;
import com.zenmeza.period.ui.period.PeriodRecordView;
import com.zenmeza.period.ui.period.PeriodRecordViewMembersInjector;
import com.zenmeza.period.ui.period.PeriodView;
import com.zenmeza.period.ui.period.PeriodViewMembersInjector;
import com.zenmeza.period.ui.period.PrayerDetailFragment;
import com.zenmeza.period.ui.period.PrayerDetailFragmentMembersInjector;
import com.zenmeza.period.ui.period.PrayerStore;
import com.zenmeza.period.ui.period.PrayerStore_Factory;
import com.zenmeza.period.ui.period.PrayerStore_MembersInjector;
import com.zenmeza.period.ui.period.RecordNoteActivity;
import com.zenmeza.period.ui.period.RecordNoteActivityMembersInjector;
import com.zenmeza.period.ui.period.RecordSettingFragment;
import com.zenmeza.period.ui.period.RecordSettingFragmentMembersInjector;
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor;
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditorFactory;
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditorMembersInjector;
import com.zenmeza.period.ui.period.calenader.ExpandableCalendarView;
import com.zenmeza.period.ui.period.calenader.MonthCalendarView;
import com.zenmeza.period.ui.period.calenader.MonthCalendarViewMembersInjector;
import com.zenmeza.period.ui.period.calenader.MonthPagerAdapter;
import com.zenmeza.period.ui.period.calenader.MonthPagerAdapterMembersInjector;
import com.zenmeza.period.ui.period.calenader.WeekCalendarView;
import com.zenmeza.period.ui.period.calenader.WeekCalendarViewMembersInjector;
import com.zenmeza.period.ui.period.calenader.WeekPagerAdapter;
import com.zenmeza.period.ui.period.calenader.WeekPagerAdapterMembersInjector;
import com.zenmeza.period.ui.pswlock.PswInputActivity;
import com.zenmeza.period.ui.pswlock.PswInputActivityMembersInjector;
import com.zenmeza.period.ui.pswlock.PswLockSettingActivity;
import com.zenmeza.period.ui.pswlock.PswLockSettingActivityMembersInjector;
import com.zenmeza.period.ui.pswlock.PswVerifyActivity;
import com.zenmeza.period.ui.pswlock.PswVerifyActivityMembersInjector;
import com.zenmeza.period.ui.record.CalorieCalculateActivity;
import com.zenmeza.period.ui.record.CalorieCalculateActivityMembersInjector;
import com.zenmeza.period.ui.record.CalorieInfoActivity;
import com.zenmeza.period.ui.record.CalorieInfoActivityMembersInjector;
import com.zenmeza.period.ui.record.ChartRecordActivity;
import com.zenmeza.period.ui.record.ChartRecordActivityMembersInjector;
import com.zenmeza.period.ui.record.DayInfoItemView;
import com.zenmeza.period.ui.record.DayInfoItemViewMembersInjector;
import com.zenmeza.period.ui.record.RecordFragment;
import com.zenmeza.period.ui.record.RecordFragmentMembersInjector;
import com.zenmeza.period.ui.record.RecordRepository;
import com.zenmeza.period.ui.record.RecordRepositoryMembersInjector;
import com.zenmeza.period.ui.record.RecordRepositoryProvider;
import com.zenmeza.period.ui.record.SymptomPickerDialog;
import com.zenmeza.period.ui.record.SymptomPickerDialogMembersInjector;
import com.zenmeza.period.ui.record.SymptomSelectDialog;
import com.zenmeza.period.ui.record.SymptomSelectDialogMembersInjector;
import com.zenmeza.period.ui.record.TagPickerDialog;
import com.zenmeza.period.ui.record.TagPickerDialogMembersInjector;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisDialog;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisDialogInjectorFactory;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisDialogProvider;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisFragment;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisFragmentMembersInjector;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisThreeView;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisThreeViewMembersInjector;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisTwoView;
import com.zenmeza.period.ui.recordanalysis.RecordAnalysisTwoViewMembersInjector;
import com.zenmeza.period.ui.user.UserScreen;
import com.zenmeza.period.ui.user.UserScreenMembersInjector;
import com.zenmeza.period.ui.widget.calender.MonthViewMembersInjector;
import com.zenmeza.period.ui.widget.calender.CalendarDayView;
import com.zenmeza.period.ui.widget.calender.CalendarDayViewMembersInjector;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import com.google.gson.Gson;

/**
 * Root object graph for the app. Every shared service is created through a provider set up once in
 * the constructor. The getters and inject methods only read those providers. Objects wrapped in
 * DoubleCheck are therefore shared by every getter and injector of this component. A second
 * component built from another Builder gets its own set.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * First field assigned in initialize, built from appModule alone. The Application it yields
     * feeds the preference stores, both disk caches, the database, both OkHttp clients and several
     * helpers, so nearly every later line depends on it being assigned first.
     */
    private Provider<Application> applicationProvider;
    /**
     * Filled from UserSharedPreferencesFactory. It is a separate store from
     * appSharedPreferencesProvider. AppPreferences is built from both, while RedPointSettings and
     * the RemoteUserSettingHelper injector get only this one.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * Comes from networkModule rather than appModule. It is shared by both Retrofit stacks, all
     * three disk-style caches, several interceptors and many injectors, so any change to how it
     * serializes reaches all of those paths at once.
     */
    private Provider<Gson> gsonProvider;
    /**
     * A pair pattern repeated through this class: a MembersInjector that knows the helper's
     * dependencies, and a DoubleCheck provider built from that injector. The provider is what
     * other code receives; the injector field is only read while initialize runs.
     */
    private MembersInjector<UserHelper> userHelperMembersInjector;
    private Provider<UserHelper> userHelperProvider;
    private MembersInjector<UserAuthInterceptor> userAuthInterceptorMembersInjector;
    private Provider<UserAuthInterceptor> userAuthInterceptorProvider;
    private MembersInjector<UserHeaderInterceptor> userHeaderInterceptorMembersInjector;
    private Provider<UserHeaderInterceptor> userHeaderInterceptorProvider;
    private MembersInjector<UnauthorizedInterceptor> unauthorizedInterceptorMembersInjector;
    private Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;
    private Provider<ArrayList<Interceptor>> interceptorsProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<HttpUrl> httpUrlProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<LoginApi> loginApiProvider;
    private MembersInjector<CommonParamsInterceptor> commonParamsInterceptorMembersInjector;
    private Provider<CommonParamsInterceptor> commonParamsInterceptorProvider;
    /**
     * Interceptor list for the second client. In initialize it is built from
     * commonParamsInterceptorProvider alone; none of the three interceptors in the main list are
     * passed to it.
     */
    private Provider<ArrayList<Interceptor>> recommendInterceptorsProvider;
    private Provider<OkHttpClient> recommendOkHttpClientProvider;
    private Provider<HttpUrl> recommendUrlProvider;
    private Provider<Retrofit> recommendRetrofitProvider;
    private Provider<RecommendApi> recommendApiProvider;
    private Provider<ForumApi> forumApiProvider;
    private Provider<Api> apiProvider;
    /**
     * One of two DiskCache providers: getUserStore returns this one, and the forum, search,
     * splash, home, guide and push-settings injectors receive it. ArticleContentCacheManager reads
     * this cache, not the article cache.
     */
    private Provider<DiskCache> diskCacheProvider;
    /**
     * Read only by the AppPreferences injector and the SettingsFragment injector; no getter
     * exposes it directly.
     */
    private Provider<SharedPreferences> appSharedPreferencesProvider;
    private MembersInjector<AppPreferences> appPreferencesMembersInjector;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<DeepLinkRouter> deepLinkRouterProvider;
    private MembersInjector<PswLockHelper> pswLockHelperMembersInjector;
    private Provider<PswLockHelper> pswLockHelperProvider;
    private MembersInjector<RedPointSettings> redPointSettingsMembersInjector;
    private Provider<RedPointSettings> redPointSettingsProvider;
    private Provider<PeriodApi> periodApiProvider;
    private Provider<LiveDataHolder> liveDataHolderProvider;
    private Provider<AppConfig> appConfigProvider;
    private Provider<PeriodDataBase> periodDataBaseProvider;
    private Provider<FeedSyncItem> feedSyncItemProvider;
    /**
     * The second DiskCache provider. getDiskCache and getSessionStore both return it, and the
     * ArticleLoader and ArticleDataStore injectors read it, so the article pipeline and
     * getUserStore callers work on different cache objects.
     */
    private Provider<DiskCache> articleDataCacheProvider;
    private Provider<DataStore> dataStoreProvider;
    /**
     * Despite the field names, these two build and hand out RemoteUserSettingHelper. getSyncHelper
     * and getPeriodHelper both return the provider.
     */
    private MembersInjector<RemoteUserSettingHelper> periodHelperMembersInjector;
    private Provider<RemoteUserSettingHelper> periodHelperProvider;
    private MembersInjector<PeriodDataManager> periodDataManagerMembersInjector;
    private Provider<PeriodDataManager> periodDataManagerProvider;
    private MembersInjector<DataHelper> dataHelperMembersInjector;
    private Provider<DataHelper> dataHelperProvider;
    /**
     * Depends on seven other providers, so it has to be assigned late in initialize.
     * PeriodCalendar, several record screens and the month editor's consumers need it in turn.
     */
    private Provider<DataSyncManager> dataSyncManagerProvider;
    /**
     * getCache and getCacheManager both return this provider, so with DoubleCheck the two getters
     * yield the same PeriodCalendar. Nearly all calendar views and adapters receive it.
     */
    private Provider<PeriodCalendar> periodCalendarProvider;
    private MembersInjector<ChartStore> chartStoreMembersInjector;
    private Provider<ChartStore> chartStoreProvider;
    private MembersInjector<RecordAnalysisDialog> recordAnalysisDialogMembersInjector;
    private Provider<RecordAnalysisDialog> recordAnalysisDialogProvider;
    private MembersInjector<RecordRepository> recordRepositoryMembersInjector;
    private Provider<RecordRepository> recordRepositoryProvider;
    private MembersInjector<ArticleLoader> articleLoaderMembersInjector;
    private Provider<ArticleLoader> articleLoaderProvider;
    private MembersInjector<ArticleDataStore> articleDataStoreMembersInjector;
    private Provider<ArticleDataStore> articleDataStoreProvider;
    private MembersInjector<ArticleManager> articleManagerMembersInjector;
    private Provider<ArticleManager> articleManagerProvider;
    private MembersInjector<PostImageManager> postImageManagerMembersInjector;
    private Provider<PostImageManager> postImageManagerProvider;
    private MembersInjector<ForumPostQueueManager> forumPostQueueManagerMembersInjector;
    /**
     * Built from dataStoreProvider and postImageManagerProvider. It is returned by
     * getForumPostQueueManager and getForumSyncManager.
     */
    private Provider<ForumPostQueueManager> forumPostQueueManagerProvider;
    private MembersInjector<ArticleContentCacheManager> articleContentCacheManagerMembersInjector;
    private Provider<ArticleContentCacheManager> articleContentCacheManagerProvider;
    private MembersInjector<PrayerStore> prayerStoreMembersInjector;
    private Provider<PrayerStore> prayerStoreProvider;
    private MembersInjector<WebLinkHandler> webLinkHandlerMembersInjector;
    private Provider<WebLinkHandler> webLinkHandlerProvider;
    private MembersInjector<ArticlePresenter> articlePresenterMembersInjector;
    private MembersInjector<BeautyTouchVideoView> beautyTouchVideoViewMembersInjector;
    private MembersInjector<AnonymousSwitchButton> anonymousSwitchButtonMembersInjector;
    private MembersInjector<CommentDetailFragment> commentDetailFragmentMembersInjector;
    private MembersInjector<FollowView> followViewMembersInjector;
    private MembersInjector<ArticleFragment> articleFragmentMembersInjector;
    private MembersInjector<ArticleContentFragment> articleContentFragmentMembersInjector;
    private MembersInjector<ArticleDetailPageFragment> articleDetailPageFragmentMembersInjector;
    private MembersInjector<ForumTabsFragment> forumTabsFragmentMembersInjector;
    private MembersInjector<CreateForumFragment> createForumFragmentMembersInjector;
    private MembersInjector<ForumPostSyncService> forumPostSyncServiceMembersInjector;
    private MembersInjector<ForumDetailFragment> forumDetailFragmentMembersInjector;
    private MembersInjector<ForumHotHeaderView> forumHotHeaderViewMembersInjector;
    private MembersInjector<PostDetailFragment> postDetailFragmentMembersInjector;
    private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
    private MembersInjector<UserListFragment> userListFragmentMembersInjector;
    private MembersInjector<ForumKindPickerFragment> forumKindPickerFragmentMembersInjector;
    private MembersInjector<CommentRelatedPostsFragment> commentRelatedPostsFragmentMembersInjector;
    private MembersInjector<MessageHelper> messageHelperMembersInjector;
    /**
     * One MessageHelper shared, through DoubleCheck, by six user screens: user settings, message
     * box, notification, follower list, post invite and system message.
     */
    private Provider<MessageHelper> messageHelperProvider;
    private MembersInjector<UserSettingsFragment> userSettingsFragmentMembersInjector;
    private MembersInjector<MessageBoxFragment> messageBoxFragmentMembersInjector;
    private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;
    private MembersInjector<UserInfoFragment> userInfoFragmentMembersInjector;
    private MembersInjector<FollowerListFragment> followerListFragmentMembersInjector;
    private MembersInjector<BlockListFragment> blockListFragmentMembersInjector;
    private MembersInjector<PostInviteFragment> postInviteFragmentMembersInjector;
    private MembersInjector<SystemMessageFragment> systemMessageFragmentMembersInjector;
    private MembersInjector<UserEditFragment> userEditFragmentMembersInjector;
    private MembersInjector<PrivacyFragment> privacyFragmentMembersInjector;
    private MembersInjector<CommentInputDialog> commentInputDialogMembersInjector;
    private MembersInjector<SearchFragment> searchFragmentMembersInjector;
    private MembersInjector<SearchHistoryView> searchHistoryViewMembersInjector;
    private MembersInjector<SearchResultFragment> searchResultFragmentMembersInjector;
    private MembersInjector<PushSettingsFragment> pushSettingsFragmentMembersInjector;
    private MembersInjector<ForumHotFragment> forumHotFragmentMembersInjector;
    private MembersInjector<ForumListFragment> forumListFragmentMembersInjector;
    private MembersInjector<ForumTagFragment> forumTagFragmentMembersInjector;
    private MembersInjector<ForumTagView> forumTagViewMembersInjector;
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
    private MembersInjector<ReadHistoryFragment> readHistoryFragmentMembersInjector;
    private MembersInjector<PeriodRecordItemView> periodRecordItemViewMembersInjector;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;
    private MembersInjector<ChartsFragment> chartsFragmentMembersInjector;
    private MembersInjector<HomeFragment> homeFragmentMembersInjector;
    private MembersInjector<SplashGuideFragment> splashGuideFragmentMembersInjector;
    private MembersInjector<ReminderSettingsFragment> reminderSettingsFragmentMembersInjector;
    private MembersInjector<DailyTipActivity> dailyTipActivityMembersInjector;
    private MembersInjector<PrayerDetailFragment> prayerDetailFragmentMembersInjector;
    private MembersInjector<PswVerifyActivity> pswVerifyActivityMembersInjector;
    private MembersInjector<RecordFragment> recordFragmentMembersInjector;
    private MembersInjector<UserScreen> userScreenMembersInjector;
    private MembersInjector<GuideFragment> guideFragmentMembersInjector;
    private MembersInjector<DrinkWaterFragment> drinkWaterFragmentMembersInjector;
    private MembersInjector<PswLockSettingActivity> pswLockSettingActivityMembersInjector;
    private MembersInjector<RecordAnalysisFragment> recordAnalysisFragmentMembersInjector;
    private MembersInjector<ChartsListFragment> chartsListFragmentMembersInjector;
    private MembersInjector<CutOutOvulationPaperActivity> cutOutOvulationPaperActivityMembersInjector;
    private MembersInjector<DayInfoItemView> dayInfoItemViewMembersInjector;
    private MembersInjector<ChartFragment> chartFragmentMembersInjector;
    private MembersInjector<PeriodMonthEditor> periodMonthEditorMembersInjector;
    /**
     * Unlike the other providers, this one is assigned in initializeInjectors, because it needs
     * periodCalendarProvider and is consumed only by injectors set up in that second pass.
     */
    private Provider<PeriodMonthEditor> periodMonthEditorProvider;
    private MembersInjector<com.zenmeza.period.ui.widget.calender.MonthView> monthViewMembersInjector;
    private MembersInjector<PeriodView> periodViewMembersInjector;
    private MembersInjector<WeekCalendarView> weekCalendarViewMembersInjector;
    private MembersInjector<MonthCalendarView> monthCalendarViewMembersInjector;
    private MembersInjector<WeekPagerAdapter> weekPagerAdapterMembersInjector;
    private MembersInjector<MonthPagerAdapter> monthPagerAdapterMembersInjector;
    private MembersInjector<PeriodRecordView> periodRecordViewMembersInjector;
    private MembersInjector<ChartRecordActivity> chartRecordActivityMembersInjector;
    private MembersInjector<CalorieCalculateActivity> calorieCalculateActivityMembersInjector;
    private MembersInjector<CalorieInfoActivity> calorieInfoActivityMembersInjector;
    private MembersInjector<RecordNoteActivity> recordNoteActivityMembersInjector;
    private MembersInjector<RecordSettingFragment> recordSettingFragmentMembersInjector;
    private MembersInjector<TagPickerDialog> tagPickerDialogMembersInjector;
    private MembersInjector<SymptomSelectDialog> symptomSelectDialogMembersInjector;
    private MembersInjector<RecordAnalysisTwoView> recordAnalysisTwoViewMembersInjector;
    private MembersInjector<RecordAnalysisThreeView> recordAnalysisThreeViewMembersInjector;
    private MembersInjector<OvulationPaperActivity> ovulationPaperActivityMembersInjector;
    private MembersInjector<OvulationChartActivity> ovulationChartActivityMembersInjector;
    private MembersInjector<PswInputActivity> pswInputActivityMembersInjector;
    private MembersInjector<ReminderPickerFragment> reminderPickerFragmentMembersInjector;
    private MembersInjector<CalendarDayView> calendarDayViewMembersInjector;
    private MembersInjector<SymptomPickerDialog> symptomPickerDialogMembersInjector;
    private MembersInjector<ContactFragment> contactFragmentMembersInjector;
    /**
     * Assigned late in initializeInjectors. appModule is its only input, so its position is set by
     * its consumer, not by any dependency.
     */
    private Provider<AppSingleton> appSingletonProvider;
    private MembersInjector<ArticleDetailFragment> articleDetailFragmentMembersInjector;
    private MembersInjector<DefaultFragment> defaultFragmentMembersInjector;
    private MembersInjector<com.zenmeza.beautytouch.ui.article.ArticleDetailFragment>
            nativeArticleDetailFragmentMembersInjector;

    /**
     * Runs initialize before initializeInjectors. The second method reads providers that only the
     * first assigns, so swapping the calls would hand null fields to every create call in
     * initializeInjectors.
     */
    private AppComponentImpl(Builder builder) {
        // Only checked when the JVM runs with assertions enabled. The constructor is private, and
        // Builder.build passes itself, so the argument cannot be null on the shown path.
        assert builder != null;
        initialize(builder);
        initializeInjectors(builder);
    }

    /**
     * A new Builder starts with both modules null. build requires appModule and fills in
     * networkModule when it is missing.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        // DoubleCheck.provider caches the first result of get() and then returns that object on
        // later calls, with locking so that two threads calling first still end up with one
        // instance. Nothing is built on this line: objects are created the first time something
        // calls get().
        applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
        sharedPreferencesProvider = DoubleCheck.provider(UserSharedPreferencesFactory
                .create(builder.appModule, applicationProvider));
        // The first consumer of networkModule. networkModule is never null here, because build
        // either received one or created a default AppProvider.
        gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
        // The injector holds the three providers assigned just above. UserHelperProviderFactory
        // then turns it into the provider that the interceptors and many screens receive.
        userHelperMembersInjector =
                UserHelperFactory.create(applicationProvider, sharedPreferencesProvider,
                        gsonProvider);
        // userHelperProvider is the most widely passed provider in initialize. Moving this line
        // below any of its consumers would give them null.
        userHelperProvider = DoubleCheck.provider(UserHelperProviderFactory.create(userHelperMembersInjector));
        // The auth interceptor reads UserHelper and Gson. Both providers are assigned above this
        // line.
        userAuthInterceptorMembersInjector =
                UserAuthInterceptorInjectorFactory.create(userHelperProvider,
                        gsonProvider);
        userAuthInterceptorProvider =
                DoubleCheck.provider(UserAuthInterceptorProviderFactory
                        .create(userAuthInterceptorMembersInjector));
        userHeaderInterceptorMembersInjector =
                UserHeaderInterceptorInjectorFactory.create(userHelperProvider);
        userHeaderInterceptorProvider =
                DoubleCheck.provider(UserHeaderInterceptorProviderFactory
                        .create(userHeaderInterceptorMembersInjector));
        // Takes the same two inputs as the auth interceptor's injector.
        unauthorizedInterceptorMembersInjector =
                UnauthorizedInterceptorInjectorFactory.create(userHelperProvider, gsonProvider);
        // Unlike its neighbours, this provider is not wrapped in DoubleCheck. Whether get()
        // reuses an instance is left to the factory itself.
        unauthorizedInterceptorProvider =
                UnauthorizedInterceptorProviderFactory.create(unauthorizedInterceptorMembersInjector);
        // Collects the auth, header and unauthorized interceptors into one list for the main
        // client. In what order they run is decided inside InterceptorsFactory, which this file
        // does not show.
        interceptorsProvider =
                DoubleCheck.provider(InterceptorsFactory.create(builder.networkModule,
                        userAuthInterceptorProvider, userHeaderInterceptorProvider,
                        unauthorizedInterceptorProvider));
        // The main HTTP client, built from the Application and the interceptor list. getLoginApi,
        // getForumApi, getApi and getPeriodApi calls all go through this client.
        okHttpClientProvider =
                DoubleCheck.provider(OkHttpClientFactory.create(builder.appModule,
                        applicationProvider, interceptorsProvider));
        httpUrlProvider = DoubleCheck.provider(ApiUrlFactory.create(builder.appModule));
        // Combines the main client, the shared Gson and the main base URL. LoginApi, ForumApi, Api
        // and PeriodApi are all created from this one Retrofit.
        retrofitProvider =
                DoubleCheck.provider(RetrofitFactory.create(builder.appModule,
                        okHttpClientProvider, gsonProvider, httpUrlProvider));
        // LoginApi has no injector consumer in this file; it is only reachable through
        // getLoginApi.
        loginApiProvider =
                DoubleCheck.provider(LoginApiFactory.create(builder.appModule, retrofitProvider));
        // The common-params interceptor takes UserHelper and the Application. It is wired only
        // into the recommend stack, not the main one.
        commonParamsInterceptorMembersInjector =
                CommonParamsInterceptorInjectorFactory.create(userHelperProvider, applicationProvider);
        commonParamsInterceptorProvider =
                DoubleCheck.provider(CommonParamsInterceptorProviderFactory
                        .create(commonParamsInterceptorMembersInjector));
        // Because the list holds only the common-params interceptor, requests to RecommendApi do
        // not pass through the auth, header or unauthorized interceptors of the main stack.
        recommendInterceptorsProvider =
                DoubleCheck.provider(InterceptorListFactory.create(builder.appModule,
                        commonParamsInterceptorProvider));
        // A separate client from okHttpClientProvider, so connection settings and interceptors for
        // the two stacks can differ without touching each other.
        recommendOkHttpClientProvider =
                DoubleCheck.provider(SecondaryOkHttpClientFactory.create(builder.appModule,
                        applicationProvider, recommendInterceptorsProvider));
        recommendUrlProvider = DoubleCheck.provider(RecommendUrlFactory.create(builder.appModule));
        // Second Retrofit instance, with its own base URL from RecommendUrlFactory. The JSON serializer
        // is the same one the first stack uses.
        recommendRetrofitProvider =
                DoubleCheck.provider(SecondaryRetrofitFactory.create(builder.appModule,
                        recommendOkHttpClientProvider, gsonProvider, recommendUrlProvider));
        // RecommendApi is the only API built on recommendRetrofitProvider. Moving it to retrofitProvider
        // would change both its base URL and its interceptors.
        recommendApiProvider =
                DoubleCheck
                        .provider(RecommendApiFactory.create(builder.appModule, recommendRetrofitProvider));
        // Built on the main Retrofit even though RecommendApi uses the second one. ForumApi and
        // RecommendApi calls therefore use different base URLs and interceptors.
        forumApiProvider =
                DoubleCheck.provider(ForumApiFactory.create(builder.appModule, retrofitProvider));
        apiProvider = DoubleCheck.provider(ApiFactory.create(builder.appModule, retrofitProvider));
        // First of two DiskCache providers. This one is exposed as getUserStore and is passed to
        // the forum, search and splash screens. articleDataCacheProvider further down is a separate
        // provider, exposed as getDiskCache and used by the article loader and store.
        diskCacheProvider =
                DoubleCheck.provider(DiskCacheFactory.create(builder.appModule, applicationProvider,
                        gsonProvider));
        appSharedPreferencesProvider =
                DoubleCheck
                        .provider(SharedPreferencesFactory.create(builder.appModule, applicationProvider));
        // AppPreferences is the one object built from both preference stores: the user store
        // first, then the application store.
        appPreferencesMembersInjector =
                AppPreferencesInjectorFactory.create(sharedPreferencesProvider,
                        appSharedPreferencesProvider);
        appPreferencesProvider = DoubleCheck.provider(AppPreferencesProviderFactory.create(appPreferencesMembersInjector));
        // Built from networkModule, not appModule. Its only consumer is the SplashActivity
        // injector.
        deepLinkRouterProvider = DoubleCheck.provider(DeepLinkRouterFactory.create(builder.networkModule));
        // PswLockHelper needs appPreferencesProvider and apiProvider. Both are assigned above.
        pswLockHelperMembersInjector =
                PswLockHelperInjectorFactory.create(appPreferencesProvider, apiProvider, gsonProvider);
        pswLockHelperProvider =
                DoubleCheck.provider(PswLockHelperProviderFactory.create(pswLockHelperMembersInjector));
        // RedPointSettings is built from the first, user-scoped SharedPreferences only. It does
        // not use appSharedPreferencesProvider.
        redPointSettingsMembersInjector =
                RedPointSettingsMembersInjector.create(sharedPreferencesProvider);
        redPointSettingsProvider = DoubleCheck
                .provider(RedPointSettingsFactory.create(redPointSettingsMembersInjector));
        // PeriodApi comes from the main Retrofit, so its requests carry the main stack's
        // interceptors. The period, record and sync helpers below all take it.
        periodApiProvider =
                DoubleCheck.provider(PeriodApiFactory.create(builder.appModule, retrofitProvider));
        // LiveDataHolder comes from LiveDataHolderFactory and takes no module or provider inputs, so it
        // has no ordering constraint.
        liveDataHolderProvider = DoubleCheck.provider(LiveDataHolderFactory.create());
        // Its only consumer in this file is getAppConfig; no injector receives it.
        appConfigProvider =
                DoubleCheck.provider(AppConfigFactory.create(builder.appModule, applicationProvider));
        // The database provider feeds FeedSyncItem and PeriodDataManager. getPeriodDataBase and
        // getDatabase return it.
        periodDataBaseProvider =
                DoubleCheck.provider(PeriodDataBaseFactory.create(builder.appModule,
                        applicationProvider));
        // FeedSyncItem takes the database, UserHelper, PeriodApi and AppPreferences, so all four
        // must be assigned above. getNotifier returns it, and many record screens receive it.
        feedSyncItemProvider =
                DoubleCheck.provider(FeedSyncItemFactory.create(builder.appModule,
                        periodDataBaseProvider, userHelperProvider, periodApiProvider,
                        appPreferencesProvider));
        // articleDataCacheProvider is built from its own factory. It does not share an instance with
        // diskCacheProvider.
        articleDataCacheProvider =
                DoubleCheck.provider(DiskCacheProviderFactory.create(builder.appModule,
                        applicationProvider, gsonProvider));
        // DataCacheFactory output. It is consumed by ForumPostQueueManager and returned by
        // getValueCache, so both hold the same DataStore.
        dataStoreProvider =
                DoubleCheck
                        .provider(DataCacheFactory.create(builder.appModule, applicationProvider, gsonProvider));
        periodHelperMembersInjector =
                PeriodHelperInjectorFactory.create(sharedPreferencesProvider, gsonProvider,
                        periodApiProvider);
        periodHelperProvider =
                DoubleCheck.provider(PeriodHelperProviderFactory.create(periodHelperMembersInjector));
        // Takes the same four inputs as FeedSyncItem, in the same order, but goes through its own
        // injector and DoubleCheck, so the two are built as separate objects.
        periodDataManagerMembersInjector =
                PeriodDataManagerMembersInjector.create(periodDataBaseProvider, userHelperProvider,
                        periodApiProvider, appPreferencesProvider);
        periodDataManagerProvider = DoubleCheck.provider(PeriodDataManagerFactory.create(periodDataManagerMembersInjector));
        // DataHelper reads AppPreferences, Gson and PeriodApi. It is exposed only through
        // getDataHelper, plus the record and calorie injectors.
        dataHelperMembersInjector =
                DataHelperInjectorFactory.create(appPreferencesProvider, gsonProvider, periodApiProvider);
        dataHelperProvider =
                DoubleCheck.provider(DataHelperProviderFactory.create(dataHelperMembersInjector));
        // DataSyncer sits at the end of the sync chain. FeedSyncItem, PeriodHelper, DataHelper,
        // PswLockHelper, PeriodDataManager, PeriodApi and UserHelper must all be assigned before
        // this line.
        dataSyncManagerProvider =
                DoubleCheck.provider(DataSyncManagerFactory
                        .create(builder.appModule, feedSyncItemProvider,
                                periodHelperProvider, dataHelperProvider, pswLockHelperProvider,
                                periodDataManagerProvider, periodApiProvider, userHelperProvider));
        periodCalendarProvider =
                DoubleCheck.provider(PeriodCalendarFactory.create(builder.appModule,
                        applicationProvider, userHelperProvider, periodDataManagerProvider,
                        dataSyncManagerProvider));
        // Its only input is the Application. The guide injector and getChartStore are its
        // consumers.
        chartStoreMembersInjector =
                ChartStoreInjectorFactory.create(applicationProvider);
        chartStoreProvider = DoubleCheck.provider(ChartStoreProviderFactory.create(chartStoreMembersInjector));
        recordAnalysisDialogMembersInjector =
                RecordAnalysisDialogInjectorFactory.create(applicationProvider);
        // Because the RecordAnalysisDialog provider is wrapped in DoubleCheck, every
        // PeriodRecordView injected by this component receives the same dialog provider.
        recordAnalysisDialogProvider =
                DoubleCheck.provider(RecordAnalysisDialogProvider.create(recordAnalysisDialogMembersInjector));
        // RecordRepository takes only Gson. The record analysis, setting, tag, symptom and
        // analysis-view injectors share it through DoubleCheck.
        recordRepositoryMembersInjector =
                RecordRepositoryMembersInjector.create(gsonProvider);
        recordRepositoryProvider =
                DoubleCheck.provider(RecordRepositoryProvider.create(recordRepositoryMembersInjector));
        // ArticleLoader and ArticleDataStore both read from articleDataCacheProvider, not
        // diskCacheProvider.
        articleLoaderMembersInjector =
                ArticleLoaderInjectorFactory.create(articleDataCacheProvider);
        articleLoaderProvider =
                DoubleCheck.provider(ArticleLoaderFactory.create(articleLoaderMembersInjector));
        articleDataStoreMembersInjector =
                ArticleDataStoreInjectorFactory.create(articleDataCacheProvider);
        articleDataStoreProvider =
                DoubleCheck.provider(ArticleDataStoreFactory.create(articleDataStoreMembersInjector));
        // ArticleManager joins the loader and the data store built above with AppPreferences.
        // Because all three are DoubleCheck-wrapped, the loader and store it holds are the same
        // ones the getters return.
        articleManagerMembersInjector =
                ArticleManagerInjectorFactory.create(articleLoaderProvider,
                        articleDataStoreProvider, appPreferencesProvider);
        articleManagerProvider =
                DoubleCheck.provider(ArticleManagerFactory.create(articleManagerMembersInjector));
        // PostImageManager needs only the Application. The forum post queue manager is its single
        // consumer.
        postImageManagerMembersInjector =
                PostImageManagerMembersInjector.create(applicationProvider);
        postImageManagerProvider = DoubleCheck.provider(PostImageManagerFactory.create(postImageManagerMembersInjector));
        // ForumPostQueueManager is given to both CreateForumFragment and ForumPostSyncService.
        // Keeping it behind one DoubleCheck is what lets the two see the same queue.
        forumPostQueueManagerMembersInjector =
                ForumPostQueueManagerInjectorFactory.create(dataStoreProvider, postImageManagerProvider);
        forumPostQueueManagerProvider = DoubleCheck
                .provider(ForumPostQueueManagerProviderFactory.create(forumPostQueueManagerMembersInjector));
        // ArticleContentCacheManager is built from diskCacheProvider and ForumApi through the
        // injector and factory named after it.
        articleContentCacheManagerMembersInjector =
                ArticleContentCacheManagerMembersInjector.create(diskCacheProvider, forumApiProvider);
        articleContentCacheManagerProvider = DoubleCheck
                .provider(ArticleContentCacheManagerFactory.create(articleContentCacheManagerMembersInjector));
        // PrayerStore reads the Application and Gson. ArticlePresenter and DailyTipActivity both
        // receive the same instance.
        prayerStoreMembersInjector =
                PrayerStore_MembersInjector.create(applicationProvider, gsonProvider);
        prayerStoreProvider =
                DoubleCheck.provider(PrayerStore_Factory.create(prayerStoreMembersInjector));
        webLinkHandlerMembersInjector =
                WebLinkHandlerInjectorFactory.create(applicationProvider);
        // Like unauthorizedInterceptorProvider, this provider is not wrapped in DoubleCheck.
        webLinkHandlerProvider = WebLinkHandlerProviderFactory.create(webLinkHandlerMembersInjector);
        // The widest injector in initialize, with nine providers. webLinkHandlerProvider is the
        // one passed here without a DoubleCheck wrapper.
        articlePresenterMembersInjector =
                ArticlePresenterMembersInjector.create(apiProvider, forumApiProvider,
                        diskCacheProvider, gsonProvider, prayerStoreProvider,
                        pswLockHelperProvider, webLinkHandlerProvider, userHelperProvider,
                        liveDataHolderProvider);
        // The video view is one of the consumers that mix both HTTP stacks: ForumApi from the main
        // Retrofit and RecommendApi from the second.
        beautyTouchVideoViewMembersInjector =
                BeautyTouchVideoViewMembersInjector.create(forumApiProvider, recommendApiProvider);
        anonymousSwitchButtonMembersInjector =
                AnonymousSwitchButtonMembersInjector.create(userHelperProvider);
        commentDetailFragmentMembersInjector =
                CommentDetailFragmentMembersInjector.create(apiProvider, forumApiProvider);
        followViewMembersInjector =
                FollowViewMembersInjector.create(apiProvider, userHelperProvider);
        articleFragmentMembersInjector =
                ArticleFragmentMembersInjector.create(forumApiProvider);
        articleContentFragmentMembersInjector =
                ArticleContentFragmentMembersInjector.create(forumApiProvider);
        articleDetailPageFragmentMembersInjector =
                ArticleDetailPageFragmentMembersInjector.create(forumApiProvider,
                        recommendApiProvider, userHelperProvider);
        // Forum tabs get the user DiskCache, Api and RedPointSettings, with no UserHelper.
        forumTabsFragmentMembersInjector =
                ForumTabsFragmentMembersInjector.create(diskCacheProvider, apiProvider,
                        redPointSettingsProvider);
        createForumFragmentMembersInjector =
                CreateForumFragmentMembersInjector.create(forumPostQueueManagerProvider,
                        userHelperProvider, appPreferencesProvider);
        forumPostSyncServiceMembersInjector =
                ForumPostSyncServiceMembersInjector.create(forumPostQueueManagerProvider,
                        forumApiProvider);
        forumDetailFragmentMembersInjector =
                ForumDetailFragmentMembersInjector.create(forumApiProvider);
        forumHotHeaderViewMembersInjector =
                ForumHotHeaderViewMembersInjector.create(apiProvider, diskCacheProvider);
        postDetailFragmentMembersInjector =
                PostDetailFragmentMembersInjector.create(forumApiProvider);
        userProfileFragmentMembersInjector =
                UserProfileFragmentMembersInjector.create(apiProvider, userHelperProvider);
        userListFragmentMembersInjector =
                UserListFragmentMembersInjector.create(apiProvider, userHelperProvider);
        forumKindPickerFragmentMembersInjector =
                ForumKindPickerFragmentMembersInjector.create(diskCacheProvider, apiProvider);
        commentRelatedPostsFragmentMembersInjector =
                CommentRelatedPostsFragmentMembersInjector.create(apiProvider, userHelperProvider,
                        appPreferencesProvider);
        // MessageHelper must be assigned before the user-screen injectors that follow, which all
        // list messageHelperProvider among their inputs.
        messageHelperMembersInjector =
                MessageHelperMembersInjector.create(apiProvider, redPointSettingsProvider);
        messageHelperProvider =
                DoubleCheck.provider(MessageHelperFactory.create(messageHelperMembersInjector));
        userSettingsFragmentMembersInjector =
                UserSettingsFragmentMembersInjector.create(userHelperProvider, apiProvider,
                        messageHelperProvider, redPointSettingsProvider);
        messageBoxFragmentMembersInjector =
                MessageBoxFragmentMembersInjector.create(userHelperProvider, messageHelperProvider);
        // The notification injector takes six providers, including the user DiskCache and both
        // MessageHelper and RedPointSettings.
        notificationFragmentMembersInjector =
                NotificationFragmentMembersInjector.create(apiProvider, forumApiProvider,
                        diskCacheProvider, userHelperProvider, redPointSettingsProvider,
                        messageHelperProvider);
        userInfoFragmentMembersInjector =
                UserInfoFragmentMembersInjector.create(apiProvider, userHelperProvider);
        followerListFragmentMembersInjector =
                FollowerListFragmentMembersInjector.create(apiProvider, userHelperProvider,
                        messageHelperProvider, redPointSettingsProvider);
        // Block list gets AppPreferences alone, with no network API.
        blockListFragmentMembersInjector =
                BlockListFragmentMembersInjector.create(appPreferencesProvider);
        postInviteFragmentMembersInjector =
                PostInviteFragmentMembersInjector.create(apiProvider, messageHelperProvider,
                        redPointSettingsProvider);
        systemMessageFragmentMembersInjector =
                SystemMessageFragmentMembersInjector.create(apiProvider, messageHelperProvider,
                        redPointSettingsProvider);
        // The last assignment of the first pass. From here on, every provider initializeInjectors
        // reads is in place.
        userEditFragmentMembersInjector =
                UserEditFragmentMembersInjector.create(userHelperProvider);
    }

    /**
     * Second half of the setup, split from initialize. It depends on every provider initialize
     * assigns and adds two more: periodMonthEditorProvider and appSingletonProvider.
     */
    private void initializeInjectors(Builder builder) {
        // The first pass has already run, so every provider read in this method is assigned. Only
        // periodMonthEditorProvider and appSingletonProvider are new here.
        privacyFragmentMembersInjector =
                PrivacyFragmentMembersInjector.create(userHelperProvider, apiProvider);
        commentInputDialogMembersInjector =
                CommentInputDialogMembersInjector.create(forumApiProvider);
        // Search uses RecommendApi from the second HTTP stack and the user DiskCache, not ForumApi
        // or Api.
        searchFragmentMembersInjector =
                SearchFragmentMembersInjector.create(diskCacheProvider, recommendApiProvider);
        searchHistoryViewMembersInjector =
                SearchHistoryViewMembersInjector.create(diskCacheProvider);
        searchResultFragmentMembersInjector =
                SearchResultFragmentMembersInjector.create(recommendApiProvider);
        // Push settings get the user DiskCache, not articleDataCacheProvider.
        pushSettingsFragmentMembersInjector =
                PushSettingsFragmentMembersInjector.create(apiProvider, diskCacheProvider);
        forumHotFragmentMembersInjector =
                ForumHotFragmentMembersInjector.create(apiProvider, userHelperProvider);
        forumListFragmentMembersInjector =
                ForumListFragmentMembersInjector.create(diskCacheProvider, apiProvider);
        // ForumTagFragment shares liveDataHolderProvider with HomeFragment and ArticlePresenter,
        // so with DoubleCheck all three see one LiveDataHolder.
        forumTagFragmentMembersInjector =
                ForumTagFragmentMembersInjector.create(apiProvider, liveDataHolderProvider);
        forumTagViewMembersInjector =
                ForumTagViewMembersInjector.create(apiProvider, diskCacheProvider,
                        userHelperProvider);
        // SettingsFragment gets appSharedPreferencesProvider, not the user SharedPreferences that
        // getPreferences returns.
        settingsFragmentMembersInjector =
                SettingsFragmentMembersInjector.create(userHelperProvider,
                        redPointSettingsProvider, pswLockHelperProvider, appSharedPreferencesProvider);
        readHistoryFragmentMembersInjector =
                ReadHistoryFragmentMembersInjector.create(apiProvider);
        // The item view reads the shared PeriodCalendar and AppPreferences.
        periodRecordItemViewMembersInjector =
                PeriodRecordItemViewMembersInjector.create(periodCalendarProvider,
                        appPreferencesProvider);
        // The only place deepLinkRouterProvider is consumed.
        splashActivityMembersInjector =
                SplashActivityMembersInjector.create(userHelperProvider, appPreferencesProvider,
                        deepLinkRouterProvider, diskCacheProvider, apiProvider);
        chartsFragmentMembersInjector =
                ChartsFragmentMembersInjector.create(periodCalendarProvider);
        // HomeFragment takes eight providers across both the forum side (Api, user DiskCache) and
        // the period side (PeriodApi, PswLockHelper).
        homeFragmentMembersInjector =
                HomeFragmentMembersInjector.create(redPointSettingsProvider, periodApiProvider,
                        apiProvider, appPreferencesProvider, userHelperProvider,
                        pswLockHelperProvider, diskCacheProvider, liveDataHolderProvider);
        // Same three kinds of input as ReminderSettings plus PeriodApi; none of these need the
        // calendar.
        splashGuideFragmentMembersInjector =
                SplashGuideFragmentMembersInjector.create(userHelperProvider, periodApiProvider,
                        appPreferencesProvider);
        reminderSettingsFragmentMembersInjector =
                ReminderSettingsFragmentMembersInjector.create(appPreferencesProvider,
                        userHelperProvider);
        dailyTipActivityMembersInjector =
                DailyTipActivityMembersInjector.create(prayerStoreProvider, apiProvider,
                        userHelperProvider);
        prayerDetailFragmentMembersInjector =
                PrayerDetailFragmentMembersInjector.create(periodApiProvider);
        pswVerifyActivityMembersInjector =
                PswVerifyActivityMembersInjector.create(pswLockHelperProvider, userHelperProvider);
        recordFragmentMembersInjector =
                RecordFragmentMembersInjector.create(userHelperProvider, periodApiProvider,
                        appPreferencesProvider, dataSyncManagerProvider);
        userScreenMembersInjector =
                UserScreenMembersInjector.create(userHelperProvider, periodCalendarProvider,
                        periodApiProvider);
        // GuideFragment reaches eight providers, including ChartStore, the only place besides
        // getChartStore that receives it.
        guideFragmentMembersInjector =
                GuideFragmentMembersInjector.create(userHelperProvider, periodCalendarProvider,
                        appPreferencesProvider, gsonProvider, periodApiProvider,
                        chartStoreProvider, diskCacheProvider, apiProvider);
        drinkWaterFragmentMembersInjector =
                DrinkWaterFragmentMembersInjector.create(appPreferencesProvider);
        pswLockSettingActivityMembersInjector =
                PswLockSettingActivityMembersInjector.create(pswLockHelperProvider);
        // The analysis fragment combines FeedSyncItem, RecordRepository, RemoteUserSettingHelper
        // and PeriodApi.
        recordAnalysisFragmentMembersInjector =
                RecordAnalysisFragmentMembersInjector.create(feedSyncItemProvider,
                        recordRepositoryProvider, periodHelperProvider, periodApiProvider);
        chartsListFragmentMembersInjector =
                ChartsListFragmentMembersInjector.create(periodCalendarProvider);
        cutOutOvulationPaperActivityMembersInjector =
                CutOutOvulationPaperActivityMembersInjector.create(periodApiProvider);
        dayInfoItemViewMembersInjector =
                DayInfoItemViewMembersInjector.create(periodCalendarProvider);
        chartFragmentMembersInjector =
                ChartFragmentMembersInjector.create(dataSyncManagerProvider, appPreferencesProvider);
        // PeriodMonthEditor is assigned here, after periodCalendarProvider exists and before the
        // calendar grid, period view and month calendar injectors that take it.
        periodMonthEditorMembersInjector =
                PeriodMonthEditorMembersInjector.create(periodCalendarProvider);
        periodMonthEditorProvider =
                DoubleCheck.provider(PeriodMonthEditorFactory.create(periodMonthEditorMembersInjector));
        // The calendar widget's MonthView receives only the month editor, not PeriodCalendar
        // directly.
        monthViewMembersInjector =
                MonthViewMembersInjector.create(periodMonthEditorProvider);
        periodViewMembersInjector =
                PeriodViewMembersInjector.create(periodCalendarProvider, dataSyncManagerProvider,
                        periodMonthEditorProvider);
        weekCalendarViewMembersInjector =
                WeekCalendarViewMembersInjector.create(periodCalendarProvider);
        monthCalendarViewMembersInjector =
                MonthCalendarViewMembersInjector.create(periodCalendarProvider,
                        periodMonthEditorProvider);
        weekPagerAdapterMembersInjector =
                WeekPagerAdapterMembersInjector.create(periodCalendarProvider);
        monthPagerAdapterMembersInjector =
                MonthPagerAdapterMembersInjector.create(periodCalendarProvider,
                        periodMonthEditorProvider);
        periodRecordViewMembersInjector =
                PeriodRecordViewMembersInjector.create(feedSyncItemProvider, dataSyncManagerProvider,
                        periodHelperProvider, periodCalendarProvider, dataHelperProvider,
                        recordAnalysisDialogProvider);
        chartRecordActivityMembersInjector =
                ChartRecordActivityMembersInjector.create(appPreferencesProvider,
                        feedSyncItemProvider, dataSyncManagerProvider);
        calorieCalculateActivityMembersInjector =
                CalorieCalculateActivityMembersInjector.create(appPreferencesProvider,
                        userHelperProvider, periodApiProvider, dataHelperProvider,
                        feedSyncItemProvider);
        // CalorieInfo reads AppPreferences, DataHelper and Gson, with no network API.
        calorieInfoActivityMembersInjector =
                CalorieInfoActivityMembersInjector.create(appPreferencesProvider,
                        dataHelperProvider, gsonProvider);
        recordNoteActivityMembersInjector =
                RecordNoteActivityMembersInjector.create(feedSyncItemProvider, dataSyncManagerProvider);
        recordSettingFragmentMembersInjector =
                RecordSettingFragmentMembersInjector.create(userHelperProvider,
                        periodHelperProvider, recordRepositoryProvider);
        tagPickerDialogMembersInjector =
                TagPickerDialogMembersInjector.create(recordRepositoryProvider);
        symptomSelectDialogMembersInjector =
                SymptomSelectDialogMembersInjector.create(recordRepositoryProvider);
        recordAnalysisTwoViewMembersInjector =
                RecordAnalysisTwoViewMembersInjector.create(recordRepositoryProvider);
        recordAnalysisThreeViewMembersInjector =
                RecordAnalysisThreeViewMembersInjector.create(dataHelperProvider);
        ovulationPaperActivityMembersInjector =
                OvulationPaperActivityMembersInjector.create(periodApiProvider,
                        feedSyncItemProvider);
        ovulationChartActivityMembersInjector =
                OvulationChartActivityMembersInjector.create(periodApiProvider);
        pswInputActivityMembersInjector =
                PswInputActivityMembersInjector.create(pswLockHelperProvider);
        reminderPickerFragmentMembersInjector =
                ReminderPickerFragmentMembersInjector.create(periodApiProvider,
                        appPreferencesProvider);
        // The day view receives only PeriodCalendar.
        calendarDayViewMembersInjector =
                CalendarDayViewMembersInjector.create(periodCalendarProvider);
        // The symptom picker is the one record dialog that reads both RecordRepository and
        // PeriodCalendar.
        symptomPickerDialogMembersInjector =
                SymptomPickerDialogMembersInjector.create(recordRepositoryProvider,
                        periodCalendarProvider);
        contactFragmentMembersInjector =
                ContactFragmentMembersInjector.create(apiProvider);
        // appSingletonProvider is assigned right before its only consumer,
        // ArticleDetailFragment.
        appSingletonProvider =
                DoubleCheck.provider(AppSingletonFactory.create(builder.appModule));
        articleDetailFragmentMembersInjector =
                ArticleDetailFragmentMembersInjector.create(recommendApiProvider,
                        forumApiProvider, articleContentCacheManagerProvider,
                        appSingletonProvider);
        // DefaultFragment's inputs match ChartFragment's.
        defaultFragmentMembersInjector =
                DefaultFragmentMembersInjector.create(dataSyncManagerProvider, appPreferencesProvider);
        // The beautytouch ArticleDetailFragment gets ForumApi, RecommendApi and UserHelper, a
        // different set from the unqualified ArticleDetailFragment's injector above.
        nativeArticleDetailFragmentMembersInjector =
                com.zenmeza.beautytouch.ui.article.ArticleDetailFragmentMembersInjector.create(
                        forumApiProvider, recommendApiProvider, userHelperProvider);
    }

    @Override
    public Application getApplication() {
        // Returns the DoubleCheck-cached Application; the first call triggers ApplicationFactory
        // through appModule.
        return applicationProvider.get();
    }

    /**
     * Returns the user-scoped SharedPreferences from UserSharedPreferencesFactory, not
     * appSharedPreferencesProvider.
     */
    @Override
    public SharedPreferences getPreferences() {
        return sharedPreferencesProvider.get();
    }

    @Override
    public LoginApi getLoginApi() {
        // Goes through the main Retrofit, so login calls carry the main stack's interceptors.
        return loginApiProvider.get();
    }

    @Override
    public RecommendApi getRecommendApi() {
        // The only getter that reaches the second Retrofit stack.
        return recommendApiProvider.get();
    }

    @Override
    public ForumApi getForumApi() {
        return forumApiProvider.get();
    }

    @Override
    public Api getApi() {
        return apiProvider.get();
    }

    /**
     * Backed by diskCacheProvider. getDiskCache below uses articleDataCacheProvider, a different
     * provider.
     */
    @Override
    public DiskCache getUserStore() {
        return diskCacheProvider.get();
    }

    @Override
    public AppPreferences getSettingsStore() {
        // Returns AppPreferences, the object built from both preference stores, under the name
        // getSettingsStore.
        return appPreferencesProvider.get();
    }

    @Override
    public PswLockHelper getProfileHelper() {
        // Returns PswLockHelper under the name getProfileHelper.
        return pswLockHelperProvider.get();
    }

    @Override
    public RedPointSettings getRedPointSettings() {
        return redPointSettingsProvider.get();
    }

    @Override
    public PeriodApi getPeriodApi() {
        return periodApiProvider.get();
    }

    @Override
    public LiveDataHolder getLiveDataHolder() {
        return liveDataHolderProvider.get();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfigProvider.get();
    }

    @Override
    public FeedSyncItem getNotifier() {
        // Returns FeedSyncItem under the name getNotifier.
        return feedSyncItemProvider.get();
    }

    /**
     * Backed by articleDataCacheProvider, the cache used by the article loader and store. It is not the
     * object returned by getUserStore.
     */
    @Override
    public DiskCache getDiskCache() {
        return articleDataCacheProvider.get();
    }

    @Override
    public DataStore getValueCache() {
        // Returns DataStore under the name getValueCache. It is the same cached object
        // ForumPostQueueManager was built with.
        return dataStoreProvider.get();
    }

    @Override
    public RemoteUserSettingHelper getSyncHelper() {
        return periodHelperProvider.get();
    }

    @Override
    public PeriodCalendar getCache() {
        return periodCalendarProvider.get();
    }

    @Override
    public PeriodDataBase getPeriodDataBase() {
        return periodDataBaseProvider.get();
    }

    /**
     * Returns UserHelper under this getter name; DataHelper comes from getDataHelper.
     */
    @Override
    public UserHelper getDisplayHelper() {
        return userHelperProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public PeriodCalendar getCacheManager() {
        return periodCalendarProvider.get();
    }

    @Override
    public UserHelper getResourceProvider() {
        // Third of the UserHelper aliases, with getDisplayHelper and getLoginManager.
        return userHelperProvider.get();
    }

    @Override
    public ChartStore getChartStore() {
        return chartStoreProvider.get();
    }

    @Override
    public RecordRepository getRecordRepository() {
        return recordRepositoryProvider.get();
    }

    @Override
    public ArticleManager getArticleCache() {
        return articleManagerProvider.get();
    }

    @Override
    public ArticleDataStore getArticleManager() {
        return articleDataStoreProvider.get();
    }

    @Override
    public ForumPostQueueManager getForumPostQueueManager() {
        return forumPostQueueManagerProvider.get();
    }

    @Override
    public ArticleContentCacheManager getArticleContentCacheManager() {
        return articleContentCacheManagerProvider.get();
    }

    @Override
    public void inject(ArticlePresenter target) {
        articlePresenterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(BeautyTouchVideoView view) {
        beautyTouchVideoViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(AnonymousSwitchButton button) {
        anonymousSwitchButtonMembersInjector.injectMembers(button);
    }

    @Override
    public void inject(CommentDetailFragment target) {
        commentDetailFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(FollowView view) {
        followViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ArticleFragment target) {
        articleFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ArticleContentFragment target) {
        articleContentFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ArticleDetailPageFragment target) {
        articleDetailPageFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumTabsFragment target) {
        forumTabsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CreateForumFragment target) {
        // The fragment receives the same ForumPostQueueManager that getForumPostQueueManager
        // returns.
        createForumFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(FlowRadioGroup group) {
        // MembersInjectors.noOp() does nothing, so a FlowRadioGroup passed here keeps whatever
        // field values it already had.
        MembersInjectors.noOp().injectMembers(group);
    }

    @Override
    public void inject(ForumPostSyncService service) {
        // The service is given the shared queue manager and ForumApi. Because ForumApi sits on the
        // main Retrofit, its uploads pass through the main interceptors.
        forumPostSyncServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(ForumDetailFragment target) {
        forumDetailFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumHotHeaderView view) {
        forumHotHeaderViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(PostDetailFragment target) {
        postDetailFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserProfileFragment target) {
        userProfileFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserListFragment target) {
        userListFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumKindPickerFragment target) {
        forumKindPickerFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CommentRelatedPostsFragment target) {
        commentRelatedPostsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserSettingsFragment target) {
        userSettingsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(MessageBoxFragment target) {
        messageBoxFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(NotificationFragment target) {
        notificationFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserInfoFragment fragment) {
        userInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FollowerListFragment target) {
        followerListFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(BlockListFragment target) {
        blockListFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PostInviteFragment target) {
        postInviteFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SystemMessageFragment target) {
        systemMessageFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserEditFragment target) {
        userEditFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PrivacyFragment target) {
        privacyFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CommentInputDialog target) {
        commentInputDialogMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SearchFragment target) {
        searchFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SearchHistoryView view) {
        searchHistoryViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SearchResultFragment target) {
        searchResultFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PushSettingsFragment target) {
        pushSettingsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumHotFragment target) {
        forumHotFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumListFragment target) {
        forumListFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumTagFragment target) {
        forumTagFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ForumTagView view) {
        forumTagViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SettingsFragment target) {
        settingsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ReadHistoryFragment target) {
        readHistoryFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(App app) {
        // Any injectable fields App declares are left unset by this call; App can reach graph
        // objects through the getters instead.
        MembersInjectors.noOp().injectMembers(app);
    }

    @Override
    public void inject(PeriodRecordItemView view) {
        periodRecordItemViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SplashActivity activity) {
        splashActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChartsFragment target) {
        chartsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(HomeFragment target) {
        homeFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SplashGuideFragment target) {
        splashGuideFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ReminderSettingsFragment target) {
        reminderSettingsFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(DailyTipActivity activity) {
        dailyTipActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PrayerDetailFragment target) {
        prayerDetailFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ExpandableCalendarView view) {
        // A no-op like the FlowRadioGroup overload, so the expandable calendar gets nothing from
        // the graph here.
        MembersInjectors.noOp().injectMembers(view);
    }

    @Override
    public void inject(PswVerifyActivity activity) {
        pswVerifyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RecordFragment target) {
        recordFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserScreen target) {
        userScreenMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(GuideFragment target) {
        guideFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(DrinkWaterFragment target) {
        drinkWaterFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PswLockSettingActivity activity) {
        pswLockSettingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RecordAnalysisFragment target) {
        recordAnalysisFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ChartsListFragment target) {
        chartsListFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CutOutOvulationPaperActivity activity) {
        cutOutOvulationPaperActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DayInfoItemView view) {
        dayInfoItemViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ChartFragment target) {
        chartFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.period.ui.widget.calender.MonthView target) {
        monthViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(PeriodView target) {
        periodViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(WeekCalendarView target) {
        weekCalendarViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(MonthCalendarView target) {
        monthCalendarViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(WeekPagerAdapter target) {
        weekPagerAdapterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(MonthPagerAdapter target) {
        monthPagerAdapterMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CalendarPagerAdapter target) {
        // No-op; only the week and month pager adapters are given PeriodCalendar.
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(PeriodRecordView target) {
        periodRecordViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ChartRecordActivity activity) {
        chartRecordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CalorieCalculateActivity activity) {
        calorieCalculateActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CalorieInfoActivity activity) {
        calorieInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RecordNoteActivity activity) {
        recordNoteActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RecordSettingFragment target) {
        recordSettingFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(TagPickerDialog target) {
        tagPickerDialogMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SymptomSelectDialog target) {
        symptomSelectDialogMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(RecordAnalysisTwoView view) {
        recordAnalysisTwoViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(RecordAnalysisThreeView view) {
        recordAnalysisThreeViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(OvulationPaperActivity activity) {
        ovulationPaperActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OvulationChartActivity activity) {
        ovulationChartActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PswInputActivity activity) {
        pswInputActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReminderPickerFragment target) {
        reminderPickerFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(CalendarDayView target) {
        calendarDayViewMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(SymptomPickerDialog target) {
        symptomPickerDialogMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(BaseInjectable target) {
        // No-op for the base type. A subclass gets its fields only when the call resolves to a
        // more specific overload at compile time.
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(ContactFragment target) {
        contactFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(ArticleDetailFragment target) {
        articleDetailFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(UserTabsFragment target) {
        // No-op; no injector is wired for UserTabsFragment in either pass.
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(DefaultFragment target) {
        defaultFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.article.ArticleDetailFragment target) {
        nativeArticleDetailFragmentMembersInjector.injectMembers(target);
    }

    /**
     * The getters below are the names AppComponent declares for providers that the getters above
     * also hand out.
     */
    @Override
    public RemoteUserSettingHelper getPeriodHelper() {
        return periodHelperProvider.get();
    }

    @Override
    public DiskCache getSessionStore() {
        // Returns the same provider as getDiskCache, not the diskCacheProvider behind
        // getUserStore.
        return articleDataCacheProvider.get();
    }

    @Override
    public ArticleContentCacheManager getArticleContentCacheHelper() {
        return articleContentCacheManagerProvider.get();
    }

    @Override
    public ForumPostQueueManager getForumSyncManager() {
        return forumPostQueueManagerProvider.get();
    }

    @Override
    public RedPointSettings getRepository() {
        // Returns RedPointSettings under the name getRepository, the same provider as
        // getRedPointSettings.
        return redPointSettingsProvider.get();
    }

    @Override
    public UserHelper getLoginManager() {
        // Same provider as getDisplayHelper and getResourceProvider.
        return userHelperProvider.get();
    }

    @Override
    public DataHelper getDataHelper() {
        return dataHelperProvider.get();
    }

    @Override
    public RecordRepository getRecordHelper() {
        return recordRepositoryProvider.get();
    }

    @Override
    public LiveDataHolder getCalendarManager() {
        // Returns LiveDataHolder under the name getCalendarManager, the same provider as
        // getLiveDataHolder.
        return liveDataHolderProvider.get();
    }

    @Override
    public PeriodDataBase getDatabase() {
        return periodDataBaseProvider.get();
    }

    /**
     * NetworkUtils is the network monitor; it is a stateless object, so every call returns it.
     */
    @Override
    public NetworkUtils getNetworkMonitor() {
        // Reads a static INSTANCE field directly; no provider or DoubleCheck is involved, so
        // separate components return the same object.
        return NetworkUtils.INSTANCE;
    }

    /**
     * No-op, like FlowRadioGroup: no injector is wired for these types, so nothing is set.
     */
    @Override
    public void inject(FeedPanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(RecordPanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.article.ArticleHeaderView target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(SettingPanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(SummaryPanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.article.ArticleRelatedFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserPostsFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserCommentsFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(CyclePanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserCollectFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserFollowFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserFansFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserSettingFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserFeedbackFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.beautytouch.ui.user.UserAboutFragment target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(ReminderPanel target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    /**
     * No-op; the initializer's fields are not set by this component.
     */
    @Override
    public void inject(com.zenmeza.period.base.AppInitializer target) {
        MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(com.zenmeza.period.ui.charts.ChartsDetailFragment target) {
        // Reuses the ChartsFragment injector. A call compiles only if ChartsDetailFragment is a
        // ChartsFragment subtype, and only the fields the ChartsFragment injector knows about,
        // here PeriodCalendar, are set.
        chartsFragmentMembersInjector.injectMembers(target);
    }

    /**
     * Collects the two module objects that initialize reads through builder.appModule and
     * builder.networkModule.
     */
    public static final class Builder {
        /**
         * Required. Nearly every factory in initialize reads it, so build refuses to go on without
         * it.
         */
        private AppModule appModule;
        /**
         * Typed AppProvider despite the field name. Gson, the interceptor list and the deep-link
         * router are read from it.
         */
        private AppProvider networkModule;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }

        /**
         * Each call builds a separate component with its own DoubleCheck wrappers, so two
         * builds do not share instances.
         */
        public AppComponent build() {
            // Fails before any wiring: with no appModule, build throws IllegalStateException whose
            // message starts with AppModule's canonical name.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            // Example: builder().appModule(m).build() leaves networkModule null until here, so a
            // new AppProvider is created. A second build() on the same Builder finds it set and
            // reuses that AppProvider, while the new component still gets its own DoubleCheck
            // wrappers.
            if (networkModule == null) {
                this.networkModule = new AppProvider();
            }
            // Passes this Builder to the constructor, which reads both module fields while wiring.
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on null, so a missing module fails here
            // rather than later inside a factory.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(AppProvider networkModule) {
            // Calling this replaces the default AppProvider that build would otherwise create.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }

}
