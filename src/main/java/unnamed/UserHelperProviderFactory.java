/*
 * Gives a fresh UserHelper on every get(). The helper is built with its no-argument constructor
 * and then passed through the stored injector, so the returned object already has whatever fields
 * that injector sets, such as those UserHelperFactory fills.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new UserHelper and injects its members.
 */
public final class UserHelperProviderFactory implements Factory<UserHelper> {
  private final MembersInjector<UserHelper> membersInjector;

  public UserHelperProviderFactory(MembersInjector<UserHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserHelper get() {
    return MembersInjectors.injectMembers(membersInjector, new UserHelper());
  }

  public static Factory<UserHelper> create(MembersInjector<UserHelper> membersInjector) {
    return new UserHelperProviderFactory(membersInjector);
  }
}
