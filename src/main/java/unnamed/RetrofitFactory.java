/*
 * Produces a Retrofit by gathering an OkHttpClient, a Gson and an HttpUrl from three providers and
 * giving them to the module's provideRetrofit method. The providers are stored at construction but
 * read only inside get(), so building the factory creates none of those objects. Each get() call
 * repeats the whole lookup.
 */
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.gson.Gson;

/**
 * A {@link Factory} for generating {@link Retrofit}
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final AppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<HttpUrl> httpUrlProvider;

    /**
     * Same inputs as SecondaryRetrofitFactory, but this one calls provideRetrofit instead of
     * provideSecondaryRetrofit. Keep the two distinct when wiring.
     */
    public RetrofitFactory(AppModule module,
        Provider<OkHttpClient> okHttpClientProvider,
        Provider<Gson> gsonProvider,
        Provider<HttpUrl> httpUrlProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert httpUrlProvider != null;
        this.httpUrlProvider = httpUrlProvider;
    }

    @Override public Retrofit get() {
        // Arguments are obtained in the order client, Gson, URL. If any provider throws, the later
        // ones are not called, and a null Retrofit ends in a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
            module.provideRetrofit(okHttpClientProvider.get(), gsonProvider.get(),
                httpUrlProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(AppModule module,
        Provider<OkHttpClient> okHttpClientProvider,
        Provider<Gson> gsonProvider,
        Provider<HttpUrl> httpUrlProvider) {
        return new RetrofitFactory(module, okHttpClientProvider, gsonProvider,
            httpUrlProvider);
    }
}
