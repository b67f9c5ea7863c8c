/*
 * Fills the userDataStore field of a MainActivity after construction. injectMembers pulls one
 * UserDataStore from the held Provider at injection time and hands it to the static setter, which
 * wiring code can also call with a store it already holds.
 */
package com.renrora.app.ui.activities;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public MainActivity_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new MainActivity_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(MainActivity instance, UserDataStore userDataStore) {
    // Plain field write, so a second injection replaces the earlier store.
    instance.userDataStore = userDataStore;
  }
}
