/*
 * Builds a new WebLinkHandler on each get() and runs the stored injector on it before returning
 * it. Given WebLinkHandlerInjectorFactory, the handler's application field is therefore set by the
 * time a caller sees it, and no instance is kept between calls.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new WebLinkHandler and injects its members.
 */
public final class WebLinkHandlerProviderFactory implements Factory<WebLinkHandler> {
  private final MembersInjector<WebLinkHandler> membersInjector;

  public WebLinkHandlerProviderFactory(MembersInjector<WebLinkHandler> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WebLinkHandler get() {
    return MembersInjectors.injectMembers(membersInjector, new WebLinkHandler());
  }

  public static Factory<WebLinkHandler> create(MembersInjector<WebLinkHandler> membersInjector) {
    return new WebLinkHandlerProviderFactory(membersInjector);
  }
}
