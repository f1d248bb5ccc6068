/*
 * Member injector for ArticleLoader: each injectMembers call asks the disk cache provider once and
 * stores the result in the loader's cacheManager, the cache where ArticleLoader keeps each feed's
 * ordered page ids.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.DiskCache;

public final class ArticleLoaderInjectorFactory implements MembersInjector<ArticleLoader> {
  private final Provider<DiskCache> diskCacheProvider;

  public ArticleLoaderInjectorFactory(Provider<DiskCache> diskCacheProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  public static MembersInjector<ArticleLoader> create(Provider<DiskCache> diskCacheProvider) {
    return new ArticleLoaderInjectorFactory(diskCacheProvider);
  }

  @Override
  public void injectMembers(ArticleLoader instance) {
    // A null loader is refused before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = diskCacheProvider.get();
  }
}
