package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;

/**
 * Sets the cacheManager field of an ArticleDataStore from the DiskCache provider.
 */
public final class ArticleManagerEInjector implements MembersInjector<ArticleDataStore> {
  private final Provider<DiskCache> contextProvider;

  public ArticleManagerEInjector(Provider<DiskCache> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ArticleDataStore> create(Provider<DiskCache> contextProvider) {
    return new ArticleManagerEInjector(contextProvider);
  }

  @Override
  public void injectMembers(ArticleDataStore instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call queries the provider again, replacing any earlier cacheManager.
    instance.cacheManager = contextProvider.get();
  }
}
