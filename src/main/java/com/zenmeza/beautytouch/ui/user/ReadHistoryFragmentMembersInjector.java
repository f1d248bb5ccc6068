/*
 * Fills ReadHistoryFragment's api field: the provider kept since construction is asked for an Api
 * on each injectMembers call, and create builds the injector from that one provider.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets api on the ReadHistoryFragment.
 */
public final class ReadHistoryFragmentMembersInjector implements MembersInjector<ReadHistoryFragment> {
  private final Provider<Api> apiProvider;

  public ReadHistoryFragmentMembersInjector(
      Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ReadHistoryFragment instance) {
    // Rejects a null fragment before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static MembersInjector<ReadHistoryFragment> create(
      Provider<Api> apiProvider) {
    return new ReadHistoryFragmentMembersInjector(apiProvider);
  }
}
