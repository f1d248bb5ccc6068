/*
 * Injects the activity's fragments. A Builder takes an ActivityWrapper and an AppComponent,
 * build() makes the component, and initialize() wires the providers and one members injector per
 * fragment type in a fixed order. Each handleAction overload then passes its fragment to the
 * matching injector. Most dependencies are fetched from the AppComponent through small Provider
 * wrappers on every injection. The activity and ad manager providers are wrapped in DoubleCheck,
 * so they yield one instance per component. Callers only see the object as a
 * ContentActionListener.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import com.zenmeza.beautytouch.ui.article.RecommendArticleFragmentInjector;
import com.zenmeza.beautytouch.ui.article.CursorArticleListFragmentInjector;
import com.zenmeza.beautytouch.ui.article.ArticleListFragment;
import com.zenmeza.beautytouch.ui.article.BaseArticleListFragment;
import com.zenmeza.beautytouch.ui.article.CursorArticleListFragment;
import com.zenmeza.beautytouch.ui.article.ArticleListFragmentInjector;
import com.zenmeza.beautytouch.ui.article.BaseArticleListFragmentInjector;
import com.zenmeza.beautytouch.ui.article.RecommendArticleFragment;
import com.zenmeza.beautytouch.ui.article.SelectedArticleFragment;
import com.zenmeza.beautytouch.ui.article.SelectedArticleFragmentInjector;
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore;
import com.zenmeza.beautytouch.ui.article.manager.ArticleManager;
import com.zenmeza.beautytouch.ui.forum.AbstractForumFragment;
import com.zenmeza.beautytouch.ui.forum.AbstractForumFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.ForumTagPostListFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.HotTopicFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.IdolForumFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.ForumPostListFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.ForumPostListFragment;
import com.zenmeza.beautytouch.ui.forum.ForumTopicListFragmentInjector;
import com.zenmeza.beautytouch.ui.forum.ForumTagPostListFragment;
import com.zenmeza.beautytouch.ui.forum.ForumTopicListFragment;
import com.zenmeza.beautytouch.ui.forum.HotTopicFragment;
import com.zenmeza.beautytouch.ui.forum.IdolForumFragment;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;
import com.zenmeza.beautytouch.ui.user.UserHomeFragment;
import com.zenmeza.beautytouch.ui.user.UserHomeFragmentInjector;
import com.zenmeza.beautytouch.ui.user.UserCenterFragment;
import com.zenmeza.beautytouch.ui.user.UserCenterFragmentInjector;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

/**
 * Routes each handleAction overload to one members injector per fragment type. Apart from the
 * activity-based providers, every dependency comes from the AppComponent given to the Builder.
 */
public final class DaggerActivityComponent implements ContentActionListener {
    /**
     * Each field is assigned once, in initialize(), and never reassigned. A field read before its
     * assignment there is still null.
     */
    private Provider<FragmentActivity> activityProvider;
    private Provider<DiskCache> diskCacheProvider;
    private Provider<RecommendApi> recommendApiProvider;
    private Provider<ForumApi> forumApiProvider;
    /**
     * DoubleCheck caches the first result, so every fragment injected by this component gets the
     * same ad manager. Eleven of the thirteen injectors take it; only the cursor and base article
     * injectors do not.
     */
    private Provider<FacebookAdManager> facebookAdManagerProvider;
    /**
     * There are thirteen injector fields, one per handleAction overload. Each holds the provider
     * objects it was created with.
     */
    private MembersInjector<UserCenterFragment> userCenterFragmentInjector;
    private Provider<ArticleManager> articleManagerProvider;
    private Provider<LiveDataHolder> liveDataHolderProvider;
    private Provider<UserHelper> userHelperProvider;
    private Provider<ArticleDataStore> articleDataStoreProvider;
    private MembersInjector<ArticleListFragment> articleListFragmentInjector;
    private Provider<Api> apiProvider;
    private MembersInjector<RecommendArticleFragment> recommendArticleFragmentInjector;
    private MembersInjector<CursorArticleListFragment> cursorArticleListFragmentInjector;
    private MembersInjector<BaseArticleListFragment> baseArticleListFragmentInjector;
    private MembersInjector<AbstractForumFragment> abstractForumFragmentInjector;
    private MembersInjector<IdolForumFragment> idolForumFragmentInjector;
    private MembersInjector<HotTopicFragment> hotTopicFragmentInjector;
    private Provider<ForumPostQueueManager> forumPostQueueManagerProvider;
    private MembersInjector<ForumTopicListFragment> forumTopicListFragmentInjector;
    private Provider<AppPreferences> appPreferencesProvider;
    private MembersInjector<ForumPostListFragment> forumPostListFragmentInjector;
    private MembersInjector<UserHomeFragment> userHomeFragmentInjector;
    private MembersInjector<ForumTagPostListFragment> forumTagPostListFragmentInjector;
    private MembersInjector<SelectedArticleFragment> selectedArticleFragmentInjector;

    /**
     * Only reachable through Builder.build(), which has already checked that both inputs are set.
     */
    private DaggerActivityComponent(Builder builder) {
        // The assert is checked only with assertions enabled. A null builder would fail anyway in
        // initialize() on its first field read.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a fresh Builder with both fields null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each create() call receives the provider fields as they are at that moment,
     * so a provider must be assigned before any injector that takes it, or a null is passed in.
     */
    private void initialize(final Builder builder) {
        // Wrapped in DoubleCheck. It must come before facebookAdManagerProvider, which is built
        // from it.
        this.activityProvider =
            DoubleCheck.provider(ActivityFactory.create(builder.activity));
        // These wrappers hold the AppComponent and query it on every get(). No caching happens at
        // this level.
        this.diskCacheProvider = new DiskCacheProvider(builder.appComponent);
        // Like the disk cache wrapper, these need no other provider. What matters is only that
        // they come before the first injector, which takes them.
        this.recommendApiProvider = new RecommendApiProvider(builder.appComponent);
        this.forumApiProvider = new ForumApiProvider(builder.appComponent);
        // Built from both the raw ActivityWrapper and the activity provider. This one provider
        // object is passed to every injector below that takes an ad manager.
        this.facebookAdManagerProvider =
            DoubleCheck.provider(FacebookAdManagerFactory.create(builder.activity, activityProvider));
        // All four providers passed here are already assigned above, so none of them reaches the
        // injector as null.
        this.userCenterFragmentInjector =
            UserCenterFragmentInjector.create(
                diskCacheProvider, recommendApiProvider, forumApiProvider, facebookAdManagerProvider);
        // Only the article injectors read these four. Moving them below
        // articleListFragmentInjector would pass nulls into it.
        this.articleManagerProvider = new ArticleManagerProvider(builder.appComponent);
        this.liveDataHolderProvider = new LiveDataHolderProvider(builder.appComponent);
        this.userHelperProvider = new UserHelperProvider(builder.appComponent);
        this.articleDataStoreProvider = new ArticleDataStoreProvider(builder.appComponent);
        // apiProvider is not among these eight, which is why it can still be unassigned at this
        // point.
        this.articleListFragmentInjector =
            ArticleListFragmentInjector.create(diskCacheProvider,
                recommendApiProvider,
                forumApiProvider,
                articleManagerProvider,
                liveDataHolderProvider,
                userHelperProvider,
                articleDataStoreProvider,
                facebookAdManagerProvider);
        // Assigned here because the next injector is the first to need it.
        this.apiProvider = new ApiProvider(builder.appComponent);
        // Takes the same eight providers as the previous injector, plus apiProvider in seventh
        // place.
        this.recommendArticleFragmentInjector =
            RecommendArticleFragmentInjector.create(
                diskCacheProvider,
                recommendApiProvider,
                forumApiProvider,
                articleManagerProvider,
                liveDataHolderProvider,
                userHelperProvider,
                apiProvider,
                articleDataStoreProvider,
                facebookAdManagerProvider);
        // CursorArticleListFragmentInjector takes only five of the providers.
        this.cursorArticleListFragmentInjector =
            CursorArticleListFragmentInjector.create(
                diskCacheProvider, recommendApiProvider, forumApiProvider, articleManagerProvider,
                liveDataHolderProvider);
        // Only the three providers shared by every article injector. A fragment passed as
        // BaseArticleListFragment gets just these.
        this.baseArticleListFragmentInjector =
            BaseArticleListFragmentInjector.create(diskCacheProvider,
                recommendApiProvider,
                forumApiProvider);
        this.abstractForumFragmentInjector =
            AbstractForumFragmentInjector.create(facebookAdManagerProvider);
        // Argument order follows each create() signature. Here the ad manager comes first, while
        // the article injectors take it last.
        this.idolForumFragmentInjector =
            IdolForumFragmentInjector.create(
                facebookAdManagerProvider,
                forumApiProvider,
                diskCacheProvider,
                liveDataHolderProvider);
        // apiProvider was assigned before the article injectors, so it is already set here.
        this.hotTopicFragmentInjector =
            HotTopicFragmentInjector.create(
                facebookAdManagerProvider, forumApiProvider, apiProvider, diskCacheProvider);
        // Assigned just before the first injector that needs it.
        this.forumPostQueueManagerProvider = new SyncManagerProvider(builder.appComponent);
        this.forumTopicListFragmentInjector =
            ForumTopicListFragmentInjector.create(
                facebookAdManagerProvider, forumApiProvider, userHelperProvider,
                forumPostQueueManagerProvider);
        // Assigned just before forumPostListFragmentInjector, its only user.
        this.appPreferencesProvider = new AppPreferencesProvider(builder.appComponent);
        this.forumPostListFragmentInjector =
            ForumPostListFragmentInjector.create(
                facebookAdManagerProvider,
                apiProvider,
                userHelperProvider,
                appPreferencesProvider,
                forumPostQueueManagerProvider);
        // Takes three providers, all assigned earlier.
        this.userHomeFragmentInjector =
            UserHomeFragmentInjector.create(facebookAdManagerProvider, forumApiProvider, diskCacheProvider);
        // Same providers as the forum post list injector, except appPreferencesProvider.
        this.forumTagPostListFragmentInjector =
            ForumTagPostListFragmentInjector.create(
                facebookAdManagerProvider,
                apiProvider,
                userHelperProvider,
                forumPostQueueManagerProvider);
        // This is the last assignment. From here on every injector field is non-null, so any
        // handleAction call after build() finds its injector.
        this.selectedArticleFragmentInjector =
            SelectedArticleFragmentInjector.create(
                diskCacheProvider,
                recommendApiProvider,
                forumApiProvider,
                userHelperProvider,
                apiProvider,
                articleDataStoreProvider,
                facebookAdManagerProvider);
    }

    /**
     * The overload is picked by the argument's compile-time type. A fragment held in a supertype
     * variable goes to that supertype's injector.
     */
    @Override public void handleAction(UserCenterFragment fragment) {
        // A null fragment is passed to the injector as it is, and that injector decides what
        // happens.
        userCenterFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets eight dependencies, including the article manager, the data store and the user helper.
     */
    @Override public void handleAction(ArticleListFragment fragment) {
        articleListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets the most dependencies: nine.
     */
    @Override public void handleAction(RecommendArticleFragment fragment) {
        recommendArticleFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets five: the three shared article providers plus the article manager and the live data
     * holder.
     */
    @Override public void handleAction(CursorArticleListFragment fragment) {
        cursorArticleListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets only the disk cache and the two APIs.
     */
    @Override public void handleAction(BaseArticleListFragment fragment) {
        baseArticleListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Only the ad manager is injected here. A subclass passed as AbstractForumFragment gets just
     * that.
     */
    @Override public void handleAction(AbstractForumFragment fragment) {
        abstractForumFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets the ad manager, the forum API, the disk cache and the live data holder.
     */
    @Override public void handleAction(IdolForumFragment fragment) {
        idolForumFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets the ad manager, the forum API, the API and the disk cache.
     */
    @Override public void handleAction(HotTopicFragment fragment) {
        hotTopicFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets the post queue manager along with the ad manager, the forum API and the user helper.
     */
    @Override public void handleAction(ForumTopicListFragment fragment) {
        forumTopicListFragmentInjector.injectMembers(fragment);
    }

    /**
     * This is the only path that injects AppPreferences.
     */
    @Override public void handleAction(ForumPostListFragment fragment) {
        forumPostListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets the ad manager, the forum API and the disk cache.
     */
    @Override public void handleAction(UserHomeFragment fragment) {
        userHomeFragmentInjector.injectMembers(fragment);
    }

    /**
     * Like ForumPostListFragment, but without the preferences.
     */
    @Override public void handleAction(ForumTagPostListFragment fragment) {
        forumTagPostListFragmentInjector.injectMembers(fragment);
    }

    /**
     * Gets seven dependencies, including both APIs and the article data store.
     */
    @Override public void handleAction(SelectedArticleFragment fragment) {
        selectedArticleFragmentInjector.injectMembers(fragment);
    }

    /**
     * Both setters must be called before build(). Neither field has a default.
     */
    public static final class Builder {
        /**
         * Both stay null until their setter runs. The constructor reads them again through
         * initialize().
         */
        private ActivityWrapper activity;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming the missing type. The activity is checked first,
         * so if both are missing, only it is reported.
         */
        public ContentActionListener build() {
            // For example, if only appComponent(...) was called, the message names
            // ActivityWrapper's canonical class name.
            if (activity == null) {
                throw new IllegalStateException(ActivityWrapper.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Each build() makes a new component with its own DoubleCheck providers. Two
            // components built from one Builder therefore do not share the activity or ad manager
            // instance.
            return new DaggerActivityComponent(this);
        }

        /**
         * Null is rejected here, so build() sees null only if this setter was never called. A
         * later call replaces the earlier value.
         */
        public Builder activityWrapper(ActivityWrapper activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Follows the same rule as activityWrapper: Preconditions.checkNotNull throws
         * NullPointerException on null.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * These wrappers take the AppComponent without a null check and rely on the Builder having
     * enforced it. Each get() calls the component again, and a null result fails with the
     * component-method message.
     */
    private static class DiskCacheProvider implements Provider<DiskCache> {
        private final AppComponent appComponent;

        DiskCacheProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * DiskCache comes from getUserStore(). It feeds nine of the thirteen injectors.
         */
        @Override public DiskCache get() {
            return Preconditions.checkNotNull(
                appComponent.getUserStore(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RecommendApiProvider implements Provider<RecommendApi> {
        private final AppComponent appComponent;

        RecommendApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Used by the six article and user center injectors.
         */
        @Override public RecommendApi get() {
            return Preconditions.checkNotNull(
                appComponent.getRecommendApi(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ForumApiProvider implements Provider<ForumApi> {
        private final AppComponent appComponent;

        ForumApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The forum API reaches ten injectors, more than any other wrapped dependency.
         */
        @Override public ForumApi get() {
            return Preconditions.checkNotNull(
                appComponent.getForumApi(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ArticleManagerProvider implements Provider<ArticleManager> {
        private final AppComponent appComponent;

        ArticleManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * ArticleManager comes from getArticleCache(), while ArticleDataStoreProvider calls
         * getArticleManager(). The names cross, so wire by return type.
         */
        @Override public ArticleManager get() {
            // Three injectors take this provider: the article list, recommend and cursor ones.
            return Preconditions.checkNotNull(
                appComponent.getArticleCache(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LiveDataHolderProvider implements Provider<LiveDataHolder> {
        private final AppComponent appComponent;

        LiveDataHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * LiveDataHolder comes from getCalendarManager().
         */
        @Override public LiveDataHolder get() {
            // Four injectors read it: the article list, recommend, cursor and idol forum ones.
            return Preconditions.checkNotNull(
                appComponent.getCalendarManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserHelperProvider implements Provider<UserHelper> {
        private final AppComponent appComponent;

        UserHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * UserHelper comes from getDisplayHelper().
         */
        @Override public UserHelper get() {
            // Six injectors take the user helper: three article and three forum injectors.
            return Preconditions.checkNotNull(
                appComponent.getDisplayHelper(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ArticleDataStoreProvider implements Provider<ArticleDataStore> {
        private final AppComponent appComponent;

        ArticleDataStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override public ArticleDataStore get() {
            // The article list, recommend and selected article injectors use this data store.
            return Preconditions.checkNotNull(
                appComponent.getArticleManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApiProvider implements Provider<Api> {
        private final AppComponent appComponent;

        ApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override public Api get() {
            // Five injectors take the API. None of them is assigned before apiProvider.
            return Preconditions.checkNotNull(
                appComponent.getApi(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SyncManagerProvider implements Provider<ForumPostQueueManager> {
        private final AppComponent appComponent;

        SyncManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * ForumPostQueueManager comes from getForumSyncManager().
         */
        @Override public ForumPostQueueManager get() {
            // This wrapper fills forumPostQueueManagerProvider, which the three forum list
            // injectors share.
            return Preconditions.checkNotNull(
                appComponent.getForumSyncManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppPreferencesProvider implements Provider<AppPreferences> {
        private final AppComponent appComponent;

        AppPreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * AppPreferences comes from getSettingsStore().
         */
        @Override public AppPreferences get() {
            // Its only consumer is forumPostListFragmentInjector.
            return Preconditions.checkNotNull(
                appComponent.getSettingsStore(),
                "Cannot return null from a non-@Nullable component method");
        }
    }
}
