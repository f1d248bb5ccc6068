/*
 * Fills the four dependency fields of an ArticleDetailFragment, each from its own javax.inject
 * Provider. The static create method and the constructor only store the providers. No provider is
 * queried until injectMembers runs, so each injection gets whatever its providers return at that
 * moment.
 */
package unnamed;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects an ArticleDetailFragment with two APIs, a cache manager and a AppSingleton.
 */
public final class ArticleDetailFragmentMembersInjector implements MembersInjector<ArticleDetailFragment> {
  private final Provider<RecommendApi> recommendApiProvider;
  private final Provider<ForumApi> forumApiProvider;
  private final Provider<ArticleContentCacheManager> articleContentCacheManagerProvider;
  private final Provider<AppSingleton> appSingletonProvider;

  /**
   * The constructor only keeps the providers; none is queried here, so building the injector needs
   * none of the dependencies ready.
   */
  public ArticleDetailFragmentMembersInjector(Provider<RecommendApi> recommendApiProvider, Provider<ForumApi> forumApiProvider, Provider<ArticleContentCacheManager> articleContentCacheManagerProvider, Provider<AppSingleton> appSingletonProvider) {
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert articleContentCacheManagerProvider != null;
    this.articleContentCacheManagerProvider = articleContentCacheManagerProvider;
    assert appSingletonProvider != null;
    this.appSingletonProvider = appSingletonProvider;
  }

  public static MembersInjector<ArticleDetailFragment> create(Provider<RecommendApi> recommendApiProvider, Provider<ForumApi> forumApiProvider, Provider<ArticleContentCacheManager> articleContentCacheManagerProvider, Provider<AppSingleton> appSingletonProvider) {
    return new ArticleDetailFragmentMembersInjector(recommendApiProvider, forumApiProvider, articleContentCacheManagerProvider, appSingletonProvider);
  }

  @Override
  public void injectMembers(ArticleDetailFragment instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in a fixed order, with one get() call each. A provider that throws leaves
    // the later fields unset, while the earlier ones stay assigned.
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    // The fragment gets the provider's result as it is, so the provider decides whether this is a
    // new or a shared cache manager.
    instance.contentCacheManager = articleContentCacheManagerProvider.get();
    // serviceLocator receives the AppSingleton.
    instance.serviceLocator = appSingletonProvider.get();
  }
}
