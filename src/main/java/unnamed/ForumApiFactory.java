/*
 * Supplies ForumApi to the dependency graph: each get() passes the provider's Retrofit to the
 * module's provideForumApi and fails on a null result.
 */
package unnamed;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates ForumApi from the given Retrofit.
 */
public final class ForumApiFactory implements Factory<ForumApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ForumApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    // The asserts run only when assertions are enabled; otherwise a null argument is kept, and the
    // failure appears on the first get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ForumApi get() {
    return Preconditions.checkNotNull(
        module.provideForumApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForumApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ForumApiFactory(module, retrofitProvider);
  }
}
