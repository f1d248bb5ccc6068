/*
 * Supplies ChartStore instances. Each get() constructs a new store and runs the members injector
 * on it, so every returned store already has its application set. Nothing is kept, so two get()
 * calls give two stores.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ChartStore and injects its members.
 */
public final class ChartStoreProviderFactory implements Factory<ChartStore> {
  private final MembersInjector<ChartStore> membersInjector;

  public ChartStoreProviderFactory(MembersInjector<ChartStore> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChartStore get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new ChartStore());
  }

  public static Factory<ChartStore> create(MembersInjector<ChartStore> membersInjector) {
    return new ChartStoreProviderFactory(membersInjector);
  }
}
