/*
 * Dagger factory that returns module.provideAppSingleton() on each get(), throwing
 * NullPointerException if it is null; whether that instance, and its single-thread executor, is
 * shared depends on the module.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The AppSingleton (ServiceLocator) handed to ArticleDetailFragment.
 */
public final class AppSingletonFactory implements Factory<AppSingleton> {
  private final AppModule module;

  public AppSingletonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppSingleton get() {
    return Preconditions.checkNotNull(
        module.provideAppSingleton(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSingleton> create(AppModule module) {
    return new AppSingletonFactory(module);
  }
}
