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
  /**
   * Despite its name, this provider supplies ArticleContentCacheManager.
   */
  private final Provider<ArticleContentCacheManager> forumPresenterProvider;
  private final Provider<AppSingleton> recommendPresenterProvider;

  public ArticleDetailFragmentMembersInjector(Provider<RecommendApi> recommendApiProvider, Provider<ForumApi> forumApiProvider, Provider<ArticleContentCacheManager> forumPresenterProvider, Provider<AppSingleton> recommendPresenterProvider) {
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert forumPresenterProvider != null;
    this.forumPresenterProvider = forumPresenterProvider;
    assert recommendPresenterProvider != null;
    this.recommendPresenterProvider = recommendPresenterProvider;
  }

  public static MembersInjector<ArticleDetailFragment> create(Provider<RecommendApi> recommendApiProvider, Provider<ForumApi> forumApiProvider, Provider<ArticleContentCacheManager> forumPresenterProvider, Provider<AppSingleton> recommendPresenterProvider) {
    return new ArticleDetailFragmentMembersInjector(recommendApiProvider, forumApiProvider, forumPresenterProvider, recommendPresenterProvider);
  }

  @Override
  public void injectMembers(ArticleDetailFragment instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recommendApi = recommendApiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.contentCacheManager = forumPresenterProvider.get();
    // serviceLocator receives the AppSingleton.
    instance.serviceLocator = recommendPresenterProvider.get();
  }
}
