/*
 * Provides ArticleManager instances for the DI graph: each get constructs a new manager and passes
 * it through the stored member injector, returning that same object once its injected fields are
 * filled.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ArticleManagerFactory implements Factory<ArticleManager> {
  private final MembersInjector<ArticleManager> injector;

  public ArticleManagerFactory(MembersInjector<ArticleManager> injector) {
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public ArticleManager get() {
    return MembersInjectors.injectMembers(injector, new ArticleManager());
  }

  public static Factory<ArticleManager> create(MembersInjector<ArticleManager> injector) {
    return new ArticleManagerFactory(injector);
  }
}
