/*
 * Gives a LevelFragment its UserDataStore by setting a field. create() and the constructor just
 * capture a Provider; the provider is consulted only when injectMembers runs, and the returned
 * store goes through the static injectUserDataStore.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelFragment_MembersInjector implements MembersInjector<LevelFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public LevelFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<LevelFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new LevelFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(LevelFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(LevelFragment instance, UserDataStore userDataStore) {
    // Nothing here checks the argument, so a null store is stored as given.
    instance.userDataStore = userDataStore;
  }
}
