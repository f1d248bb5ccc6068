/*
 * Dagger factory. Each get or createDialog call builds a new RecordAnalysisDialog and runs the
 * supplied members injector on it before returning it. create is the static way to obtain the
 * factory.
 */
package com.zenmeza.period.ui.recordanalysis;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class RecordAnalysisDialogProvider implements Factory {
  private final MembersInjector<RecordAnalysisDialog> dialogInjector;

  @Override
  public Object get() {
    return createDialog();
  }

  public RecordAnalysisDialogProvider(MembersInjector<RecordAnalysisDialog> dialogInjector) {
    // The assert is checked only when assertions are enabled.
    assert dialogInjector != null;
    this.dialogInjector = dialogInjector;
  }

  public RecordAnalysisDialog createDialog() {
    return MembersInjectors.injectMembers(dialogInjector, new RecordAnalysisDialog());
  }

  public static Factory<RecordAnalysisDialog> create(MembersInjector<RecordAnalysisDialog> dialogInjector) {
    return new RecordAnalysisDialogProvider(dialogInjector);
  }
}
