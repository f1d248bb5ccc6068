/*
 * Dagger members injector for PostImageManager. Its one Provider is asked for the Application on
 * every injectMembers call.
 */
package unnamed;

import android.app.Application;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets PostImageManager.application from the provider.
 */
public final class PostImageManagerMembersInjector implements MembersInjector<PostImageManager> {
  private final Provider<Application> applicationProvider;

  public PostImageManagerMembersInjector(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<PostImageManager> create(Provider<Application> applicationProvider) {
    return new PostImageManagerMembersInjector(applicationProvider);
  }

  /**
   * A null instance fails with a NullPointerException before the provider is touched. Otherwise
   * the field is overwritten, even if it was already set.
   */
  @Override
  public void injectMembers(PostImageManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
  }
}
