/*
 * Dagger factory whose get() asks the ActivityWrapper for its activity each time and throws
 * NullPointerException with the message below when that is null; create() only wraps the
 * constructor.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The activity the ActivityWrapper holds.
 */
public final class ActivityFactory implements Factory<FragmentActivity> {
  private final ActivityWrapper module;

  public ActivityFactory(ActivityWrapper module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return Preconditions.checkNotNull(
        module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(ActivityWrapper module) {
    return new ActivityFactory(module);
  }
}
