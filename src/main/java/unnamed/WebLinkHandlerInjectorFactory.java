/*
 * Sets a WebLinkHandler's lateinit application field from the stored provider, calling get() once
 * per injection. A null target throws NullPointerException before the provider is used.
 * WebLinkHandlerProviderFactory can take the injector that create returns and apply it to each new
 * handler.
 */
package unnamed;

import android.app.Application;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of WebLinkHandler: application.
 */
public final class WebLinkHandlerInjectorFactory implements MembersInjector<WebLinkHandler> {
  private final Provider<Application> applicationProvider;

  public WebLinkHandlerInjectorFactory(
      Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(WebLinkHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<WebLinkHandler> create(
      Provider<Application> applicationProvider) {
    return new WebLinkHandlerInjectorFactory(applicationProvider);
  }
}
