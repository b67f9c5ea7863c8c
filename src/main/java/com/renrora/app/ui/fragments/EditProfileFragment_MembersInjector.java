/*
 * Populates the userDataStore field of an EditProfileFragment. Control runs from injectMembers,
 * which asks the stored Provider for a store, into the static injectUserDataStore, which performs
 * the assignment and can be called on its own when a store is already at hand.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public EditProfileFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new EditProfileFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(EditProfileFragment instance,
      UserDataStore userDataStore) {
    // The fragment keeps whatever reference is passed, including null.
    instance.userDataStore = userDataStore;
  }
}
