/*
 * Member injector for ArticleDataStore that sets only its cacheManager field from the disk cache
 * provider; it is the kind of injector ArticleDataStoreFactory takes.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;

public final class ArticleDataStoreInjectorFactory implements MembersInjector<ArticleDataStore> {
  private final Provider<DiskCache> diskCacheProvider;

  public ArticleDataStoreInjectorFactory(Provider<DiskCache> diskCacheProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  public static MembersInjector<ArticleDataStore> create(Provider<DiskCache> diskCacheProvider) {
    return new ArticleDataStoreInjectorFactory(diskCacheProvider);
  }

  @Override
  public void injectMembers(ArticleDataStore instance) {
    // Null is rejected before the provider is asked, so a failed injection never calls get.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
  }
}
