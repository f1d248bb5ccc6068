/*
 * Fills the one recommendApi field of a SearchResultFragment from a single provider; create and
 * the constructor build the same injector, and each injectMembers call asks the provider again.
 */
package com.zenmeza.beautytouch.ui.search;

import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets recommendApi on the SearchResultFragment.
 */
public final class SearchResultFragmentMembersInjector implements MembersInjector<SearchResultFragment> {
  private final Provider<RecommendApi> recommendApiProvider;

  public SearchResultFragmentMembersInjector(
      Provider<RecommendApi> recommendApiProvider) {
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // A null fragment throws before the provider runs, so no value is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recommendApi = recommendApiProvider.get();
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<RecommendApi> recommendApiProvider) {
    return new SearchResultFragmentMembersInjector(recommendApiProvider);
  }
}
