package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AppService> {
    private final AppModule module;

    public ServiceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public AppService get() {
        return provideService();
    }

    /**
     * get() delegates here, so both entry points run the same null check on the module's service.
     */
    public AppService provideService() {
        return Preconditions.checkNotNull(
            module.provideAppService(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppService> create(AppModule module) {
        return new ServiceFactory(module);
    }
}
