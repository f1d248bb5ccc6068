/*
 * Supplies an OkHttpClient to the dependency graph by handing the Application and the interceptor
 * list, both taken from their providers, to AppModule.provideSecondaryOkHttpClient. The providers
 * are read on every get call, not at construction, so the module is given their current values
 * each time.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * A {@link Factory} for generating {@link OkHttpClient}
 */
public final class SecondaryOkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<ArrayList<Interceptor>> interceptorsProvider;

    public SecondaryOkHttpClientFactory(AppModule module,
        Provider<Application> applicationProvider,
        Provider<ArrayList<Interceptor>> interceptorsProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null argument
        // is stored as it is.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert interceptorsProvider != null;
        this.interceptorsProvider = interceptorsProvider;
    }

    @Override public OkHttpClient get() {
        // A null result from the module fails here with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
            module.provideSecondaryOkHttpClient(applicationProvider.get(),
                interceptorsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(AppModule module,
        Provider<Application> applicationProvider,
        Provider<ArrayList<Interceptor>> interceptorsProvider) {
        // Same as calling the constructor, but the caller sees only the Factory type.
        return new SecondaryOkHttpClientFactory(module, applicationProvider, interceptorsProvider);
    }
}
