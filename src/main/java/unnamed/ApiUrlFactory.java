/*
 * Dagger factory that calls module.provideApiUrl() on every get() and throws NullPointerException
 * with the message below if it returns null; no value is kept.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;

/**
 * Base URL of the first HTTP stack.
 */
public final class ApiUrlFactory implements Factory<HttpUrl> {
  private final AppModule module;

  public ApiUrlFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return Preconditions.checkNotNull(
        module.provideApiUrl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpUrl> create(AppModule module) {
    return new ApiUrlFactory(module);
  }
}
