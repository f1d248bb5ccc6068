/*
 * Writes nine dependencies into an ArticlePresenter's fields, implementing Dagger's
 * MembersInjector. The constructor, or the static create factory, stores one Provider per field.
 * injectMembers calls get on each provider in turn and assigns the result directly to the
 * presenter's lateinit properties, which Kotlin exposes as fields. Because the injector keeps only
 * the providers, one instance can inject any number of presenters, and injecting the same
 * presenter twice overwrites all nine fields.
 */
package com.zenmeza.beautytouch.ui.article;

import com.google.gson.Gson;
import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.period.data.helper.PswLockHelper;
import com.zenmeza.period.ui.period.PrayerStore;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.DiskCache;
import unnamed.LiveDataHolder;
import unnamed.UserHelper;
import unnamed.WebLinkHandler;

/**
 * Sets api, forumApi, cacheManager, gson, prayerStore, pswLockHelper, webLinkHandler, userHelper,
 * liveDataContainer on the ArticlePresenter.
 */
public final class ArticlePresenterMembersInjector implements MembersInjector<ArticlePresenter> {
  /**
   * Kept for the injector's lifetime. Each injectMembers call asks every provider afresh, so
   * whether presenters share an object depends on the provider's scope.
   */
  private final Provider<Api> apiProvider;

  private final Provider<ForumApi> forumApiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PrayerStore> prayerStoreProvider;

  private final Provider<PswLockHelper> pswLockHelperProvider;

  private final Provider<WebLinkHandler> webLinkHandlerProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<LiveDataHolder> liveDataHolderProvider;

  public ArticlePresenterMembersInjector(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Gson> gsonProvider,
      Provider<PrayerStore> prayerStoreProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<WebLinkHandler> webLinkHandlerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    // These asserts run only when JVM assertions are enabled. Without them, a null provider is
    // stored and surfaces as a NullPointerException at the first injectMembers call.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert prayerStoreProvider != null;
    this.prayerStoreProvider = prayerStoreProvider;
    assert pswLockHelperProvider != null;
    this.pswLockHelperProvider = pswLockHelperProvider;
    assert webLinkHandlerProvider != null;
    this.webLinkHandlerProvider = webLinkHandlerProvider;
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert liveDataHolderProvider != null;
    this.liveDataHolderProvider = liveDataHolderProvider;
  }

  @Override
  public void injectMembers(ArticlePresenter instance) {
    // A null presenter throws here before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments happen in this order. If a provider throws partway, the earlier properties are
    // set and the later ones stay uninitialized or keep their old values.
    instance.api = apiProvider.get();
    instance.forumApi = forumApiProvider.get();
    instance.cacheManager = diskCacheProvider.get();
    instance.gson = gsonProvider.get();
    instance.prayerStore = prayerStoreProvider.get();
    instance.pswLockHelper = pswLockHelperProvider.get();
    instance.webLinkHandler = webLinkHandlerProvider.get();
    instance.userHelper = userHelperProvider.get();
    // After this last assignment every lateinit property of the presenter is initialized, so
    // reading any of them no longer throws.
    instance.liveDataContainer = liveDataHolderProvider.get();
  }

  public static MembersInjector<ArticlePresenter> create(
      Provider<Api> apiProvider,
      Provider<ForumApi> forumApiProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Gson> gsonProvider,
      Provider<PrayerStore> prayerStoreProvider,
      Provider<PswLockHelper> pswLockHelperProvider,
      Provider<WebLinkHandler> webLinkHandlerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<LiveDataHolder> liveDataHolderProvider) {
    return new ArticlePresenterMembersInjector(apiProvider, forumApiProvider, diskCacheProvider, gsonProvider, prayerStoreProvider, pswLockHelperProvider, webLinkHandlerProvider, userHelperProvider, liveDataHolderProvider);
  }
}
