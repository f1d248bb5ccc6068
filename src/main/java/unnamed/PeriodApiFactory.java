package unnamed;

import com.zenmeza.period.data.PeriodApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates PeriodApi from the given Retrofit.
 */
public final class PeriodApiFactory implements Factory<PeriodApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PeriodApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PeriodApi get() {
    return Preconditions.checkNotNull(
        module.providePeriodApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeriodApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new PeriodApiFactory(module, retrofitProvider);
  }
}
