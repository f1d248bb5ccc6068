/*
 * Supplies a FacebookAdManager by passing the current FragmentActivity from its provider to the
 * module's createPresenter on every get(). A null result raises a NullPointerException.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the FacebookAdManager for the activity.
 */
public final class FacebookAdManagerFactory implements Factory<FacebookAdManager> {
  private final ActivityWrapper module;
  private final Provider<FragmentActivity> activityProvider;

  public FacebookAdManagerFactory(ActivityWrapper module, Provider<FragmentActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FacebookAdManager get() {
    // The activity is fetched on each call, so the manager is tied to whatever activity the
    // provider returns at that moment.
    return Preconditions.checkNotNull(
        module.createPresenter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookAdManager> create(ActivityWrapper module, Provider<FragmentActivity> activityProvider) {
    return new FacebookAdManagerFactory(module, activityProvider);
  }
}
