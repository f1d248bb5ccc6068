/*
 * Supplies a Gson to the dependency graph: each get() calls the module's provideGson and turns a
 * null result into a NullPointerException with the given message.
 */
package unnamed;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the shared Gson through AppProvider.provideGson.
 */
public final class GsonFactory implements Factory<Gson> {
  private final AppProvider module;

  public GsonFactory(AppProvider module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppProvider module) {
    return new GsonFactory(module);
  }
}
