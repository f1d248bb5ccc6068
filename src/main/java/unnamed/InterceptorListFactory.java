/*
 * Supplies an ArrayList of OkHttp interceptors by passing the current CommonParamsInterceptor from
 * its provider to the module's provideInterceptors method on every get() call, with no caching of
 * the list.
 */
package unnamed;

import java.util.ArrayList;

import okhttp3.Interceptor;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Yields the same list type that SecondaryOkHttpClientFactory takes. The module builds the list from one
 * CommonParamsInterceptor.
 */
public final class InterceptorListFactory implements Factory<ArrayList<Interceptor>> {
    private final AppModule module;
    private final Provider<CommonParamsInterceptor> commonParamsInterceptorProvider;

    public InterceptorListFactory(AppModule module,
        Provider<CommonParamsInterceptor> commonParamsInterceptorProvider) {
        // These null checks are assert statements, so they run only when the JVM has assertions
        // enabled.
        assert module != null;
        this.module = module;
        assert commonParamsInterceptorProvider != null;
        this.commonParamsInterceptorProvider = commonParamsInterceptorProvider;
    }

    /**
     * A null list from the module becomes a NullPointerException carrying the message below,
     * rather than reaching whatever consumes the list.
     */
    @Override public ArrayList<Interceptor> get() {
        return Preconditions.checkNotNull(
            module.provideInterceptors(commonParamsInterceptorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArrayList<Interceptor>> create(AppModule module,
        Provider<CommonParamsInterceptor> commonParamsInterceptorProvider) {
        return new InterceptorListFactory(module, commonParamsInterceptorProvider);
    }
}
