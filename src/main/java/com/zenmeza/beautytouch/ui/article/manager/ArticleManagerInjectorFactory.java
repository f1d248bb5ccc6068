/*
 * Members injector for ArticleManager. ArticleManagerFactory takes a MembersInjector of this type,
 * builds a new ArticleManager on each get(), and passes it through injectMembers before returning
 * it. Here injectMembers fills three fields from the providers held here.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import unnamed.AppPreferences;

/**
 * Wires an ArticleManager from ArticleLoader, ArticleDataStore and AppPreferences providers.
 */
public final class ArticleManagerInjectorFactory implements MembersInjector<ArticleManager> {
  private final Provider<ArticleLoader> loaderProvider;

  /**
   * Supplies the ArticleDataStore that is written into the manager's articleDataStore field.
   */
  private final Provider<ArticleDataStore> sourceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ArticleManagerInjectorFactory(
      Provider<ArticleLoader> loaderProvider,
      Provider<ArticleDataStore> sourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider surfaces later
    // as a NullPointerException inside injectMembers.
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<ArticleManager> create(
      Provider<ArticleLoader> loaderProvider,
      Provider<ArticleDataStore> sourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ArticleManagerInjectorFactory(loaderProvider, sourceProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(ArticleManager instance) {
    // Rejecting null first means none of the three providers is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not follow the provider types. articlePageIdManager receives the
    // ArticleLoader, and pageLoader receives the AppPreferences value.
    instance.articlePageIdManager = loaderProvider.get();
    // When these providers are factories such as ArticleLoaderFactory and ArticleDataStoreFactory,
    // each manager receives its own newly created loader and store.
    instance.articleDataStore = sourceProvider.get();
    instance.pageLoader = appPreferencesProvider.get();
  }
}
