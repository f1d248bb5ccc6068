package unnamed;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the PeriodCalendar from the period data and the sync manager.
 */
public final class PeriodCalendarFactory implements Factory<PeriodCalendar> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<UserHelper> userHelperProvider;
  private final Provider<PeriodDataManager> periodDataManagerProvider;
  private final Provider<DataSyncManager> dataSyncManagerProvider;

  public PeriodCalendarFactory(AppModule module, Provider<Application> applicationProvider, Provider<UserHelper> userHelperProvider, Provider<PeriodDataManager> periodDataManagerProvider, Provider<DataSyncManager> dataSyncManagerProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert periodDataManagerProvider != null;
    this.periodDataManagerProvider = periodDataManagerProvider;
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
  }

  @Override
  public PeriodCalendar get() {
    return Preconditions.checkNotNull(
        module.provideUserPeriodManager(applicationProvider.get(), userHelperProvider.get(), periodDataManagerProvider.get(), dataSyncManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeriodCalendar> create(AppModule module, Provider<Application> applicationProvider, Provider<UserHelper> userHelperProvider, Provider<PeriodDataManager> periodDataManagerProvider, Provider<DataSyncManager> dataSyncManagerProvider) {
    return new PeriodCalendarFactory(module, applicationProvider, userHelperProvider, periodDataManagerProvider, dataSyncManagerProvider);
  }
}
