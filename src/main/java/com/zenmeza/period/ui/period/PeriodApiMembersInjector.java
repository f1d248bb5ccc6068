package com.zenmeza.period.ui.period;

import com.zenmeza.period.data.PeriodApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets only periodApi on PeriodDetailFragment, calling the provider's get() once per injection.
 */
public final class PeriodApiMembersInjector implements MembersInjector<PeriodDetailFragment> {
  private final Provider<PeriodApi> apiProvider;

  public PeriodApiMembersInjector(Provider<PeriodApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(PeriodDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.periodApi = apiProvider.get();
  }

  public static MembersInjector<PeriodDetailFragment> create(Provider<PeriodApi> apiProvider) {
    return new PeriodApiMembersInjector(apiProvider);
  }
}
