/*
 * Dagger factory kept as one shared instance that builds a new LiveDataHolder on every get call.
 */
package unnamed;

import dagger.internal.Factory;

public final class LiveDataHolderFactory implements Factory<LiveDataHolder> {

  private static final LiveDataHolderFactory INSTANCE = new LiveDataHolderFactory();

  @Override
  public LiveDataHolder get() {
    return provideInstance();
  }

  public LiveDataHolder provideInstance() {
    return new LiveDataHolder();
  }

  /**
   * Returns the shared factory, not a shared holder.
   */
  public static Factory<LiveDataHolder> create() {
    return INSTANCE;
  }
}
