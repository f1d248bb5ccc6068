/*
 * Exposes the result of the module's provideRecommendUrl as a Factory of HttpUrl; it needs no
 * other dependency, so only the module is held.
 */
package unnamed;

import okhttp3.HttpUrl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * A {@link Factory} for generating {@link HttpUrl}
 */
public final class RecommendUrlFactory implements Factory<HttpUrl> {
    private final AppModule module;

    public RecommendUrlFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public HttpUrl get() {
        // The module is called again on every get(), and a null URL throws a NullPointerException
        // here.
        return Preconditions.checkNotNull(
            module.provideRecommendUrl(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpUrl> create(AppModule module) {
        return new RecommendUrlFactory(module);
    }
}
