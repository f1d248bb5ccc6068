package com.zenmeza.period.ui.recordanalysis;

import unnamed.Factory;
import unnamed.Injections;
import unnamed.MembersInjector;

/**
 * Each provide call creates a new RecordAnalysisDialog with its application field injected.
 */
public final class RecordAnalysisDialogProvider implements Factory {
  private final MembersInjector<RecordAnalysisDialog> dialogInjector;

  @Override
  public Object provide() {
    return createDialog();
  }

  public RecordAnalysisDialogProvider(MembersInjector<RecordAnalysisDialog> dialogInjector) {
    // Checked only when assertions are enabled.
    assert dialogInjector != null;
    this.dialogInjector = dialogInjector;
  }

  public RecordAnalysisDialog createDialog() {
    return Injections.inject(dialogInjector, new RecordAnalysisDialog());
  }

  public static Factory<RecordAnalysisDialog> create(MembersInjector<RecordAnalysisDialog> dialogInjector) {
    return new RecordAnalysisDialogProvider(dialogInjector);
  }
}
