/*
 * Supplies SharedPreferences by handing the Application from its provider to the module's
 * provideAppSharedPreferences method whenever get() is called.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * A {@link Factory} for generating {@link SharedPreferences}
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public SharedPreferencesFactory(AppModule module,
        Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override public SharedPreferences get() {
        // The Application is fetched here rather than at construction, so the factory can be
        // created before the Application provider is able to deliver. A null preferences object
        // throws a NullPointerException.
        return Preconditions.checkNotNull(
            module.provideAppSharedPreferences(applicationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module,
        Provider<Application> applicationProvider) {
        return new SharedPreferencesFactory(module, applicationProvider);
    }
}
