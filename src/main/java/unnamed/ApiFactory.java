/*
 * Dagger factory for Api: each get() takes a Retrofit from retrofitProvider, passes it to
 * module.provideApi and throws NullPointerException if that returns null.
 */
package unnamed;

import com.zenmeza.beautytouch.data.Api;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates Api from the given Retrofit.
 */
public final class ApiFactory implements Factory<Api> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Api get() {
    // Nothing is cached here, so whether every caller shares one Api depends on the module and on
    // how this factory is wrapped.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiFactory(module, retrofitProvider);
  }
}
