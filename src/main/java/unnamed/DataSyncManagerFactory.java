/*
 * Supplies a DataSyncManager by taking one value from each of seven providers and passing them, in
 * a fixed order, to the module's provideDataSyncManager. The create method and the constructor
 * only store the module and the providers, and nothing is built until get() is called. A null
 * result from the module becomes a NullPointerException instead of being passed on.
 */
package unnamed;

import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.helper.DataHelper;
import com.zenmeza.period.data.helper.PswLockHelper;
import com.zenmeza.period.data.helper.RemoteUserSettingHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the DataSyncManager with its sync items registered.
 */
public final class DataSyncManagerFactory implements Factory<DataSyncManager> {
  /**
   * This module's provideDataSyncManager builds the manager, and its parameter order must match
   * the order of the arguments in get().
   */
  private final AppModule module;
  private final Provider<FeedSyncItem> feedSyncItemProvider;
  private final Provider<RemoteUserSettingHelper> remoteUserSettingHelperProvider;
  private final Provider<DataHelper> dataHelperProvider;
  private final Provider<PswLockHelper> pswLockHelperProvider;
  private final Provider<PeriodDataManager> periodDataManagerProvider;
  private final Provider<PeriodApi> periodApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  /**
   * Each assert rejects a null argument only when JVM assertions are enabled; otherwise the fields
   * are stored as given.
   */
  public DataSyncManagerFactory(AppModule module, Provider<FeedSyncItem> feedSyncItemProvider, Provider<RemoteUserSettingHelper> remoteUserSettingHelperProvider, Provider<DataHelper> dataHelperProvider, Provider<PswLockHelper> pswLockHelperProvider, Provider<PeriodDataManager> periodDataManagerProvider, Provider<PeriodApi> periodApiProvider, Provider<UserHelper> userHelperProvider) {
    assert module != null;
    this.module = module;
    assert feedSyncItemProvider != null;
    this.feedSyncItemProvider = feedSyncItemProvider;
    assert remoteUserSettingHelperProvider != null;
    this.remoteUserSettingHelperProvider = remoteUserSettingHelperProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
    assert periodDataManagerProvider != null;
    this.periodDataManagerProvider = periodDataManagerProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public DataSyncManager get() {
    // Each call asks every provider for a value in turn. Whether the helpers or the manager are
    // shared therefore depends on those providers and the module, not on this class.
    return Preconditions.checkNotNull(
        module.provideDataSyncManager(feedSyncItemProvider.get(), remoteUserSettingHelperProvider.get(), dataHelperProvider.get(), pswLockHelperProvider.get(), periodDataManagerProvider.get(), periodApiProvider.get(), userHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the constructor and adds no checks beyond the constructor's own.
   */
  public static Factory<DataSyncManager> create(AppModule module, Provider<FeedSyncItem> feedSyncItemProvider, Provider<RemoteUserSettingHelper> remoteUserSettingHelperProvider, Provider<DataHelper> dataHelperProvider, Provider<PswLockHelper> pswLockHelperProvider, Provider<PeriodDataManager> periodDataManagerProvider, Provider<PeriodApi> periodApiProvider, Provider<UserHelper> userHelperProvider) {
    return new DataSyncManagerFactory(module, feedSyncItemProvider, remoteUserSettingHelperProvider, dataHelperProvider, pswLockHelperProvider, periodDataManagerProvider, periodApiProvider, userHelperProvider);
  }
}
