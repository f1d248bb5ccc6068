/*
 * Supplies a RecordAnalysisDialog with the Application from a provider. The constructor or create
 * stores the provider once, and each injectMembers call reads it again and writes the result into
 * the dialog's field.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets RecordAnalysisDialog.application, which show() needs for its SharedPreferences.
 */
public final class RecordAnalysisDialogInjectorFactory implements MembersInjector<RecordAnalysisDialog> {
  private final Provider<Application> applicationProvider;

  public RecordAnalysisDialogInjectorFactory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<RecordAnalysisDialog> create(Provider<Application> applicationProvider) {
    return new RecordAnalysisDialogInjectorFactory(applicationProvider);
  }

  @Override
  public void injectMembers(RecordAnalysisDialog instance) {
    // A null instance is rejected before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection of the same dialog overwrites the field with whatever the provider
    // returns at that moment.
    instance.application = applicationProvider.get();
  }

}
