/*
 * Fills a ForumTagFragment's api and liveDataContainer fields from an Api provider and a
 * LiveDataHolder provider. Each is asked once per injectMembers call.
 */
package com.zenmeza.beautytouch.ui.forum;

import com.zenmeza.beautytouch.data.Api;

import unnamed.LiveDataHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForumTagFragmentMembersInjector implements MembersInjector<ForumTagFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  public ForumTagFragmentMembersInjector(
      Provider<Api> apiProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // Enforced only when assertions are enabled; a null provider otherwise fails at get() during
    // injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert liveDataHolderProvider != null;
    this.liveDataHolderProvider = liveDataHolderProvider;
  }

  public static MembersInjector<ForumTagFragment> create(
      Provider<Api> apiProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    return new ForumTagFragmentMembersInjector(apiProvider, liveDataHolderProvider);
  }

  @Override
  public void injectMembers(ForumTagFragment instance) {
    // A null fragment throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    // The LiveDataHolder is stored in the field named liveDataContainer.
    instance.liveDataContainer = liveDataHolderProvider.get();
  }
}
