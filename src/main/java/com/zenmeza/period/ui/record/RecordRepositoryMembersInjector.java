/*
 * Fills RecordRepository's package-visible gson field from a Provider; RecordRepositoryProvider
 * runs it on each repository it creates.
 */
package com.zenmeza.period.ui.record;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * This class allows injecting members onto any instances of RecordRepository using the {@link
 * MembersInjector#injectMembers} method.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordRepositoryMembersInjector implements MembersInjector<RecordRepository> {
  private final Provider<Gson> gsonProvider;

  public RecordRepositoryMembersInjector(Provider<Gson> gsonProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RecordRepository> create(Provider<Gson> gsonProvider) {
    return new RecordRepositoryMembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(RecordRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call; whether that yields a shared Gson depends on its binding.
    instance.gson = gsonProvider.get();
  }
}
