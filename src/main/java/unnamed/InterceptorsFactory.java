/*
 * Supplies the interceptor list to the dependency graph. Each get() first resolves the three
 * interceptor providers, then passes them to the module's provideInterceptors, and throws a
 * NullPointerException if that returns null. provideInterceptors builds the returned list, so the
 * list's order comes from it, not from the argument order here.
 */
package unnamed;

import com.zenmeza.period.data.UnauthorizedInterceptor;
import com.zenmeza.period.data.UserAuthInterceptor;
import com.zenmeza.period.data.UserHeaderInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.ArrayList;
import javax.inject.Provider;
import okhttp3.Interceptor;

/**
 * Interceptor list of the first HTTP stack: auth, headers, then the unauthorized check.
 */
public final class InterceptorsFactory implements Factory<ArrayList<Interceptor>> {
  private final AppProvider module;
  private final Provider<UserAuthInterceptor> userAuthInterceptorProvider;
  private final Provider<UserHeaderInterceptor> userHeaderInterceptorProvider;
  private final Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  /**
   * These asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails with a NullPointerException at the first get().
   */
  public InterceptorsFactory(AppProvider module, Provider<UserAuthInterceptor> userAuthInterceptorProvider, Provider<UserHeaderInterceptor> userHeaderInterceptorProvider, Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert userAuthInterceptorProvider != null;
    this.userAuthInterceptorProvider = userAuthInterceptorProvider;
    assert userHeaderInterceptorProvider != null;
    this.userHeaderInterceptorProvider = userHeaderInterceptorProvider;
    assert unauthorizedInterceptorProvider != null;
    this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
  }

  @Override
  public ArrayList<Interceptor> get() {
    // Every call asks each provider again, so whether repeated calls share interceptor objects
    // depends on those providers.
    return Preconditions.checkNotNull(
        module.provideInterceptors(userAuthInterceptorProvider.get(), userHeaderInterceptorProvider.get(), unauthorizedInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArrayList<Interceptor>> create(AppProvider module, Provider<UserAuthInterceptor> userAuthInterceptorProvider, Provider<UserHeaderInterceptor> userHeaderInterceptorProvider, Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    return new InterceptorsFactory(module, userAuthInterceptorProvider, userHeaderInterceptorProvider, unauthorizedInterceptorProvider);
  }
}
