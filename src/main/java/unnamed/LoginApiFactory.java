package unnamed;

import com.zenmeza.common.ui.login.LoginApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates LoginApi from the given Retrofit.
 */
public final class LoginApiFactory implements Factory<LoginApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public LoginApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    return Preconditions.checkNotNull(
        module.provideLoginApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiFactory(module, retrofitProvider);
  }
}
