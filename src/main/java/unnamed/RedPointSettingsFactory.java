/*
 * Dagger factory for RedPointSettings. Every get or newInstance call builds a new object and runs
 * the given MembersInjector on it, and nothing is cached between calls.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

public final class RedPointSettingsFactory implements Factory {
  private final MembersInjector<RedPointSettings> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public RedPointSettingsFactory(MembersInjector<RedPointSettings> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public RedPointSettings newInstance() {
    // The injector fills the fields right after the no-arg constructor, so the fields are not yet
    // set while the constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new RedPointSettings());
  }

  public static Factory<RedPointSettings> create(MembersInjector<RedPointSettings> membersInjector) {
    return new RedPointSettingsFactory(membersInjector);
  }
}
