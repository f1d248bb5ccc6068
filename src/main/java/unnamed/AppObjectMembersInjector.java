package unnamed;

import android.app.Application;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets AppObject.application from the provider.
 */
public final class AppObjectMembersInjector implements MembersInjector<AppObject> {
  private final Provider<Application> applicationProvider;

  public AppObjectMembersInjector(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<AppObject> create(Provider<Application> applicationProvider) {
    return new AppObjectMembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(AppObject instance) {
    // A null instance fails here rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection.
    instance.application = applicationProvider.get();
  }
}
