/*
 * Sets ChartStore's application field from its one provider. ChartStoreProviderFactory runs it on
 * each store it builds.
 */
package unnamed;

import android.app.Application;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of ChartStore: application.
 */
public final class ChartStoreInjectorFactory implements MembersInjector<ChartStore> {
  private final Provider<Application> applicationProvider;

  public ChartStoreInjectorFactory(
      Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(ChartStore instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Until this runs, reading the lateinit application field throws, so a ChartStore must pass
    // through here before it is used.
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<ChartStore> create(
      Provider<Application> applicationProvider) {
    return new ChartStoreInjectorFactory(applicationProvider);
  }
}
