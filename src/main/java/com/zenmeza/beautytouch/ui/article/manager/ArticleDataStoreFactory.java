/*
 * Builds a new ArticleDataStore on every get call and runs the stored member injector on it before
 * handing it out, so callers only ever receive a store whose injected fields are already set.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ArticleDataStoreFactory implements Factory<ArticleDataStore> {
  private final MembersInjector<ArticleDataStore> injector;

  public ArticleDataStoreFactory(MembersInjector<ArticleDataStore> injector) {
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public ArticleDataStore get() {
    return MembersInjectors.injectMembers(injector, new ArticleDataStore());
  }

  public static Factory<ArticleDataStore> create(MembersInjector<ArticleDataStore> injector) {
    return new ArticleDataStoreFactory(injector);
  }
}
