/*
 * Produces the RecommendApi by taking the Retrofit instance from its provider and passing it to
 * the module's provideRecommendApi method each time get() is called.
 */
package unnamed;

import com.zenmeza.beautytouch.data.RecommendApi;

import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * A {@link Factory} for generating {@link RecommendApi}
 */
public final class RecommendApiFactory implements Factory<RecommendApi> {
    private final AppModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RecommendApiFactory(AppModule module,
        Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override public RecommendApi get() {
        // Retrofit is fetched only at this point, so the provider is consulted lazily. A null
        // result from the module throws a NullPointerException.
        return Preconditions.checkNotNull(
            module.provideRecommendApi(retrofitProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecommendApi> create(AppModule module,
        Provider<Retrofit> retrofitProvider) {
        return new RecommendApiFactory(module, retrofitProvider);
    }
}
