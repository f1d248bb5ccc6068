/*
 * Dagger factory for AppConfig: each get() takes the Application from applicationProvider, passes
 * it to module.provideBaseHelper and rejects a null result with NullPointerException.
 */
package unnamed;

import android.app.Application;
import com.zenmeza.period.base.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds AppConfig for the application.
 */
public final class AppConfigFactory implements Factory<AppConfig> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppConfigFactory(AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppConfig get() {
    // Both the Application lookup and provideBaseHelper run on every get(); a single shared
    // AppConfig depends on caching outside this class.
    return Preconditions.checkNotNull(
        module.provideBaseHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConfig> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppConfigFactory(module, applicationProvider);
  }
}
