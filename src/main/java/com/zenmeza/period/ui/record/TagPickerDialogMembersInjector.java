/*
 * Sets the repository field of an existing TagPickerDialog from a provider kept since
 * construction. Each injectMembers call asks the provider again, so whether dialogs share one
 * repository depends on how that provider was bound.
 */
package com.zenmeza.period.ui.record;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TagPickerDialogMembersInjector implements MembersInjector<TagPickerDialog> {
  private final Provider<RecordRepository> repositoryProvider;

  public TagPickerDialogMembersInjector(Provider<RecordRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TagPickerDialog> create(
      Provider<RecordRepository> repositoryProvider) {
    return new TagPickerDialogMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TagPickerDialog instance) {
    // A null dialog is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
