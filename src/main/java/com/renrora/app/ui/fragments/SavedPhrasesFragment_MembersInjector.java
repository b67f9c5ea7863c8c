/*
 * Fills in the UserDataStore used by a SavedPhrasesFragment by writing to its field. The injector
 * defers the Provider lookup until injectMembers, then hands the store to the static
 * injectUserDataStore, which callers with an existing store may call directly.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedPhrasesFragment_MembersInjector implements MembersInjector<SavedPhrasesFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public SavedPhrasesFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<SavedPhrasesFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new SavedPhrasesFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(SavedPhrasesFragment instance) {
    // One provider request per call, so injecting the same fragment twice fetches twice and keeps
    // the second store.
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(SavedPhrasesFragment instance,
      UserDataStore userDataStore) {
    instance.userDataStore = userDataStore;
  }
}
