/*
 * Dagger factory that builds a fresh AppPreferences on each get() and runs the members injector on
 * it before returning it, so nothing is cached and the fields come from the injector's providers.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new AppPreferences and injects its members.
 */
public final class AppPreferencesProviderFactory implements Factory<AppPreferences> {
  private final MembersInjector<AppPreferences> membersInjector;

  public AppPreferencesProviderFactory(MembersInjector<AppPreferences> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AppPreferences get() {
    return MembersInjectors.injectMembers(membersInjector, new AppPreferences());
  }

  public static Factory<AppPreferences> create(MembersInjector<AppPreferences> membersInjector) {
    return new AppPreferencesProviderFactory(membersInjector);
  }
}
