package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;

/**
 * Sets the cacheManager field of an ArticleDataStore from the DiskCache provider.
 */
public final class ArticleDataStoreInjectorFactory implements MembersInjector<ArticleDataStore> {
  private final Provider<DiskCache> contextProvider;

  public ArticleDataStoreInjectorFactory(Provider<DiskCache> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ArticleDataStore> create(Provider<DiskCache> contextProvider) {
    return new ArticleDataStoreInjectorFactory(contextProvider);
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
