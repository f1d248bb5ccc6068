/*
 * Sets SymptomSelectDialog's package-visible repository field from a Provider, which addOptions
 * needs before the first option lookup.
 */
package com.zenmeza.period.ui.record;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * This class allows injecting members onto any instances of SymptomSelectDialog using the {@link
 * MembersInjector#injectMembers} method.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SymptomSelectDialogMembersInjector implements MembersInjector<SymptomSelectDialog> {
  private final Provider<RecordRepository> repositoryProvider;

  public SymptomSelectDialogMembersInjector(Provider<RecordRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SymptomSelectDialog> create(Provider<RecordRepository> repositoryProvider) {
    return new SymptomSelectDialogMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SymptomSelectDialog instance) {
    // Null instances are rejected with an exception rather than skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether dialogs share one repository, and so its
    // catalog cache, depends on that provider.
    instance.repository = repositoryProvider.get();
  }
}
