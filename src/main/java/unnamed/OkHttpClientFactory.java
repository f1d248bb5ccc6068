/*
 * Builds an OkHttpClient on request by taking the Application and the interceptor list from its
 * two providers and handing construction to the module's provideOkHttpClient method. Neither input
 * is fetched until get() runs, and nothing is cached, so each call asks both providers and the
 * module again.
 */
package unnamed;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.ArrayList;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient of the first HTTP stack (the module's @self client), built from the interceptor
 * list.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<ArrayList<Interceptor>> interceptorsProvider;

  public OkHttpClientFactory(AppModule module, Provider<Application> applicationProvider, Provider<ArrayList<Interceptor>> interceptorsProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert interceptorsProvider != null;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the Application provider is read before the
    // interceptor list. A null client fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get(), interceptorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module, Provider<Application> applicationProvider, Provider<ArrayList<Interceptor>> interceptorsProvider) {
    return new OkHttpClientFactory(module, applicationProvider, interceptorsProvider);
  }
}
