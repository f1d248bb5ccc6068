/*
 * Supplies a DiskCache built by the module's provideArticleDataCache from the Application and
 * Gson, which are taken from their providers each time get() runs. A null result is rejected with
 * a NullPointerException.
 */
package unnamed;

import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The article_data_cache DiskCache (getSessionStore), read by the article loader and store.
 */
public final class DiskCacheProviderFactory implements Factory<DiskCache> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<Gson> gsonProvider;

  /**
   * Each assert checks its argument only when JVM assertions are enabled.
   */
  public DiskCacheProviderFactory(AppModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiskCache get() {
    // This call is the only difference from DiskCacheFactory; swapping the two would hand callers
    // the other cache.
    return Preconditions.checkNotNull(
        module.provideArticleDataCache(applicationProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCache> create(AppModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new DiskCacheProviderFactory(module, applicationProvider, gsonProvider);
  }
}
