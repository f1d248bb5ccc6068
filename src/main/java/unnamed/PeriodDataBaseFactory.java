package unnamed;

import android.app.Application;
import com.zenmeza.period.data.db.PeriodDataBase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Opens the Room period database.
 */
public final class PeriodDataBaseFactory implements Factory<PeriodDataBase> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public PeriodDataBaseFactory(AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PeriodDataBase get() {
    return Preconditions.checkNotNull(
        module.providePeriodDataBase(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeriodDataBase> create(AppModule module, Provider<Application> applicationProvider) {
    return new PeriodDataBaseFactory(module, applicationProvider);
  }
}
