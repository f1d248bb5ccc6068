/*
 * Dagger members injector that sets PrayerStore's context and gson from their Providers. Each
 * injectMembers call asks both providers again rather than keeping values.
 */
package com.zenmeza.period.ui.period;

import android.app.Application;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrayerStore_MembersInjector implements MembersInjector<PrayerStore> {
  private final Provider<Application> contextProvider;

  private final Provider<Gson> gsonProvider;

  public PrayerStore_MembersInjector(
      Provider<Application> contextProvider, Provider<Gson> gsonProvider) {
    // These asserts are checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(PrayerStore instance) {
    // A null instance fails fast with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<PrayerStore> create(
      Provider<Application> contextProvider, Provider<Gson> gsonProvider) {
    return new PrayerStore_MembersInjector(contextProvider, gsonProvider);
  }
}
