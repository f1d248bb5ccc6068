/*
 * Builds a FeedSyncItem through AppModule.provideFeedSyncItem. The constructor keeps the module
 * and four providers. Each get() asks every provider for its value and passes the four values to
 * the module, and the factory keeps no result of its own.
 */
package unnamed;

import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.db.PeriodDataBase;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Yields the FeedSyncItem that provideFeedSyncItem builds from four dependencies.
 */
public final class FeedSyncItemFactory implements Factory<FeedSyncItem> {
    private final AppModule module;
    private final Provider<PeriodDataBase> periodDataBaseProvider;
    private final Provider<UserHelper> userHelperProvider;
    private final Provider<PeriodApi> periodApiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    public FeedSyncItemFactory(AppModule module,
        Provider<PeriodDataBase> periodDataBaseProvider,
        Provider<UserHelper> userHelperProvider,
        Provider<PeriodApi> periodApiProvider,
        Provider<AppPreferences> appPreferencesProvider) {
        // These asserts only run when assertions are enabled at run time; otherwise a null
        // argument is stored without a check.
        assert module != null;
        this.module = module;
        assert periodDataBaseProvider != null;
        this.periodDataBaseProvider = periodDataBaseProvider;
        assert userHelperProvider != null;
        this.userHelperProvider = userHelperProvider;
        assert periodApiProvider != null;
        this.periodApiProvider = periodApiProvider;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override public FeedSyncItem get() {
        // The arguments follow provideFeedSyncItem's parameter order. If the module returns null,
        // checkNotNull throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
            module.provideFeedSyncItem(periodDataBaseProvider.get(), userHelperProvider.get(),
                periodApiProvider.get(), appPreferencesProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor, returning a new factory on each
     * call.
     */
    public static Factory<FeedSyncItem> create(AppModule module,
        Provider<PeriodDataBase> periodDataBaseProvider,
        Provider<UserHelper> userHelperProvider,
        Provider<PeriodApi> periodApiProvider,
        Provider<AppPreferences> appPreferencesProvider) {
        return new FeedSyncItemFactory(module, periodDataBaseProvider, userHelperProvider,
            periodApiProvider, appPreferencesProvider);
    }
}
