/*
 * Supplies CommonParamsInterceptor instances. Each get() makes one with the no-argument
 * constructor and runs the members injector over it before returning it. Nothing is cached here.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new CommonParamsInterceptor and injects its members.
 */
public final class CommonParamsInterceptorProviderFactory implements Factory<CommonParamsInterceptor> {
  private final MembersInjector<CommonParamsInterceptor> membersInjector;

  public CommonParamsInterceptorProviderFactory(MembersInjector<CommonParamsInterceptor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CommonParamsInterceptor get() {
    // The injected fields are set only after construction, so they are still unset while the
    // constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new CommonParamsInterceptor());
  }

  public static Factory<CommonParamsInterceptor> create(MembersInjector<CommonParamsInterceptor> membersInjector) {
    return new CommonParamsInterceptorProviderFactory(membersInjector);
  }
}
