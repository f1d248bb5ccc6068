/*
 * Sets a SplashGuideFragment's mUserHelper, periodApi and mSharePreferenceUtils from three
 * providers kept since construction. The static create() builds the same injector as the
 * constructor. injectMembers rejects a null fragment, then asks each provider once per call in
 * field order, so a provider that throws leaves earlier fields set and later ones untouched.
 */
package unnamed;

import com.zenmeza.period.data.PeriodApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets mUserHelper, periodApi, mSharePreferenceUtils on the SplashGuideFragment.
 */
public final class SplashGuideFragmentMembersInjector implements MembersInjector<SplashGuideFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public SplashGuideFragmentMembersInjector(
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(SplashGuideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Scoped providers give every injected fragment the same objects; unscoped ones may hand out
    // new objects on each call.
    instance.mUserHelper = userHelperProvider.get();
    instance.periodApi = periodApiProvider.get();
    instance.mSharePreferenceUtils = appPreferencesProvider.get();
  }

  public static MembersInjector<SplashGuideFragment> create(
      Provider<UserHelper> userHelperProvider,
      Provider<PeriodApi> periodApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new SplashGuideFragmentMembersInjector(userHelperProvider, periodApiProvider, appPreferencesProvider);
  }
}
