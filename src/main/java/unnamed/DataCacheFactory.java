/*
 * Adapts the module's provideDataCache method to Dagger's Factory interface so that a DataStore
 * can be requested through get(). The factory holds the module plus providers for the Application
 * and the Gson instance. On each call it pulls both values, passes them to the module and rejects
 * a null result.
 */
package unnamed;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.gson.Gson;

/**
 * A {@link Factory} for generating {@link DataStore}
 */
public final class DataCacheFactory implements Factory<DataStore> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<Gson> gsonProvider;

    public DataCacheFactory(AppModule module,
        Provider<Application> applicationProvider,
        Provider<Gson> gsonProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override public DataStore get() {
        return provideDataCache();
    }

    /**
     * Java evaluates arguments left to right, so the Application provider is read before the Gson
     * provider. A null DataStore from the module raises a NullPointerException carrying the
     * message below.
     */
    public DataStore provideDataCache() {
        return Preconditions.checkNotNull(module.provideDataCache(applicationProvider.get(),
            gsonProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DataStore> create(AppModule module,
        Provider<Application> applicationProvider,
        Provider<Gson> gsonProvider) {
        return new DataCacheFactory(module, applicationProvider, gsonProvider);
    }
}
