/*
 * Writes userHelper and application into a CommonParamsInterceptor from two providers kept at
 * construction. CommonParamsInterceptorProviderFactory applies it to each interceptor it builds,
 * and each call queries both providers again.
 */
package unnamed;

import android.app.Application;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of CommonParamsInterceptor: userHelper, application.
 */
public final class CommonParamsInterceptorInjectorFactory implements MembersInjector<CommonParamsInterceptor> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<Application> applicationProvider;

  public CommonParamsInterceptorInjectorFactory(
      Provider<UserHelper> userHelperProvider,
      Provider<Application> applicationProvider) {
    // These asserts run only with assertions enabled. Without them a null provider is stored and
    // shows up as a NullPointerException in injectMembers.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(CommonParamsInterceptor instance) {
    // This check comes first, so neither provider is called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userHelper is filled before application, so a provider that throws here leaves application
    // unset.
    instance.userHelper = userHelperProvider.get();
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<CommonParamsInterceptor> create(
      Provider<UserHelper> userHelperProvider,
      Provider<Application> applicationProvider) {
    return new CommonParamsInterceptorInjectorFactory(userHelperProvider, applicationProvider);
  }
}
