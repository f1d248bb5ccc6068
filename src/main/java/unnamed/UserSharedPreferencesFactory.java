/*
 * Supplies SharedPreferences by passing the Application from its provider to the module's
 * providePeriodPreferences method; get() forwards to provideUserPreferences, which does the work.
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
public final class UserSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public UserSharedPreferencesFactory(AppModule module,
        Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override public SharedPreferences get() {
        return provideUserPreferences();
    }

    public SharedPreferences provideUserPreferences() {
        // The module method invoked is providePeriodPreferences. The Application is read only at
        // this point, and a null result throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(module.providePeriodPreferences(applicationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module,
        Provider<Application> applicationProvider) {
        return new UserSharedPreferencesFactory(module, applicationProvider);
    }
}
