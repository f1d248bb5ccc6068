package unnamed;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

/**
 * Each get() builds a fresh AppObject and injects its members. Nothing is cached.
 */
public final class AppObjectFactory implements Factory {
  private final MembersInjector<AppObject> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public AppObjectFactory(MembersInjector<AppObject> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public AppObject newInstance() {
    return MembersInjectors.injectMembers(membersInjector, new AppObject());
  }

  public static Factory<AppObject> create(MembersInjector<AppObject> membersInjector) {
    return new AppObjectFactory(membersInjector);
  }
}
