/*
 * Copies a PeriodApi and an AppPreferences from two providers into a ReminderPickerFragment's
 * injected fields. The providers are kept from construction and asked again on every injectMembers
 * call, periodApi first, so whether fragments share one instance depends on the providers.
 */
package unnamed;

import com.zenmeza.period.data.PeriodApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets periodApi, sharePreferenceUtils on the ReminderPickerFragment.
 */
public final class ReminderPickerFragmentMembersInjector implements MembersInjector<ReminderPickerFragment> {
  private final Provider<PeriodApi> periodApiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ReminderPickerFragmentMembersInjector(
      Provider<PeriodApi> periodApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider first fails inside
    // injectMembers, when its get() is called.
    assert periodApiProvider != null;
    this.periodApiProvider = periodApiProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(ReminderPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.periodApi = periodApiProvider.get();
    instance.sharePreferenceUtils = appPreferencesProvider.get();
  }

  public static MembersInjector<ReminderPickerFragment> create(
      Provider<PeriodApi> periodApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ReminderPickerFragmentMembersInjector(periodApiProvider, appPreferencesProvider);
  }
}
