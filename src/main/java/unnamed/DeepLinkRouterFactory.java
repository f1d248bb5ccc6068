/*
 * Supplies a DeepLinkRouter by calling the module's provideMainFragment on every get(), and throws
 * NullPointerException if that call returns null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A new DeepLinkRouter from AppProvider on each get().
 */
public final class DeepLinkRouterFactory implements Factory<DeepLinkRouter> {
  private final AppProvider module;

  /**
   * The assert rejects a null module only when assertions are enabled.
   */
  public DeepLinkRouterFactory(AppProvider module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeepLinkRouter get() {
    return Preconditions.checkNotNull(
        module.provideMainFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkRouter> create(AppProvider module) {
    return new DeepLinkRouterFactory(module);
  }
}
