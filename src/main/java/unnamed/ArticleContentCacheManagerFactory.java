/*
 * Each call to get or newInstance builds a new ArticleContentCacheManager with its no-argument
 * constructor and passes it through the stored MembersInjector, so no two calls share an instance.
 * The static create method only wraps an injector in a new factory.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

/**
 * Builds ArticleContentCacheManager instances, a new one per get(), with their members injected.
 */
public final class ArticleContentCacheManagerFactory implements Factory {
  private final MembersInjector<ArticleContentCacheManager> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public ArticleContentCacheManagerFactory(MembersInjector<ArticleContentCacheManager> membersInjector) {
    assert membersInjector != null;
    // Checked only when assertions are enabled.
    this.membersInjector = membersInjector;
  }

  public ArticleContentCacheManager newInstance() {
    // The injector sets the fields after the constructor has run, so the constructor never sees
    // them set.
    return MembersInjectors.injectMembers(membersInjector, new ArticleContentCacheManager());
  }

  public static Factory<ArticleContentCacheManager> create(MembersInjector<ArticleContentCacheManager> membersInjector) {
    return new ArticleContentCacheManagerFactory(membersInjector);
  }
}
