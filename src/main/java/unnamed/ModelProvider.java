package unnamed;

import dagger.internal.Factory;

/**
 * Stateless, so one shared instance serves every caller; each get() still returns a new
 * LiveDataHolder.
 */
public final class ModelProvider implements Factory<LiveDataHolder> {

  private static final ModelProvider INSTANCE = new ModelProvider();

  @Override
  public LiveDataHolder get() {
    return provideInstance();
  }

  public LiveDataHolder provideInstance() {
    return new LiveDataHolder();
  }

  public static Factory<LiveDataHolder> create() {
    return INSTANCE;
  }
}
