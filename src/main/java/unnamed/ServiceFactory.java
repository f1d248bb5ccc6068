/*
 * Exposes the module's provideAppSingleton result as a Factory; get() simply forwards to
 * provideService, which holds the null check.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AppSingleton> {
    private final AppModule module;

    public ServiceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public AppSingleton get() {
        return provideService();
    }

    public AppSingleton provideService() {
        // Each call reaches the module again, and a null AppSingleton throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.provideAppSingleton(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppSingleton> create(AppModule module) {
        return new ServiceFactory(module);
    }
}
