/*
 * Fills ContactFragment's api field: the provider passed to the constructor or to create is kept,
 * and each injectMembers call asks it for an Api and stores the result.
 */
package com.zenmeza.beautytouch.ui.user;

import com.zenmeza.beautytouch.data.Api;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets api on the ContactFragment.
 */
public final class ContactFragmentMembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<Api> apiProvider;

  public ContactFragmentMembersInjector(
      Provider<Api> apiProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is kept and
    // fails at the first injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static MembersInjector<ContactFragment> create(
      Provider<Api> apiProvider) {
    return new ContactFragmentMembersInjector(apiProvider);
  }
}
