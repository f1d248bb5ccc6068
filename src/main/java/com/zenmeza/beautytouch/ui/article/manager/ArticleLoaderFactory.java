/*
 * Creates a fresh ArticleLoader on each get and injects it before returning, so with
 * ArticleLoaderInjectorFactory as its injector the lateinit cacheManager is set before any caller
 * reads a feed's page ids.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ArticleLoaderFactory implements Factory<ArticleLoader> {
  private final MembersInjector<ArticleLoader> injector;

  public ArticleLoaderFactory(MembersInjector<ArticleLoader> injector) {
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public ArticleLoader get() {
    return MembersInjectors.injectMembers(injector, new ArticleLoader());
  }

  public static Factory<ArticleLoader> create(MembersInjector<ArticleLoader> injector) {
    return new ArticleLoaderFactory(injector);
  }
}
