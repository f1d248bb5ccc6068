/*
 * Dagger factory that builds a new PeriodDataManager on every get call. It constructs the manager
 * with its no-argument constructor and then runs the members injector to fill its injected fields.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

public final class PeriodDataManagerFactory implements Factory<PeriodDataManager> {
  private final MembersInjector<PeriodDataManager> membersInjector;

  public PeriodDataManagerFactory(MembersInjector<PeriodDataManager> membersInjector) {
    // This check runs only when Java assertions are enabled. Otherwise a null injector is stored
    // and fails later in provideInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PeriodDataManager get() {
    return provideInstance();
  }

  public PeriodDataManager provideInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new PeriodDataManager());
  }

  /**
   * Each call returns a new factory bound to the given injector.
   */
  public static Factory<PeriodDataManager> create(MembersInjector<PeriodDataManager> membersInjector) {
    return new PeriodDataManagerFactory(membersInjector);
  }
}
