/*
 * Fills the two fields of an ArticleContentCacheManager that already exists: a disk cache and a
 * forum API, each taken from its own Provider when injection runs. The static create method only
 * wraps the constructor. injectMembers must be given a non-null instance, and it writes
 * cacheManager before forumApi.
 */
package unnamed;

import com.zenmeza.beautytouch.data.ForumApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleContentCacheManagerMembersInjector implements MembersInjector<ArticleContentCacheManager> {
  private final Provider<DiskCache> diskCacheProvider;
  private final Provider<ForumApi> forumApiProvider;

  public ArticleContentCacheManagerMembersInjector(Provider<DiskCache> diskCacheProvider, Provider<ForumApi> forumApiProvider) {
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
  }

  public static MembersInjector<ArticleContentCacheManager> create(Provider<DiskCache> diskCacheProvider, Provider<ForumApi> forumApiProvider) {
    return new ArticleContentCacheManagerMembersInjector(diskCacheProvider, forumApiProvider);
  }

  @Override
  public void injectMembers(ArticleContentCacheManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injectMembers call, so whether two managers share a cache or
    // API object is up to the providers.
    instance.cacheManager = diskCacheProvider.get();
    instance.forumApi = forumApiProvider.get();
  }
}
