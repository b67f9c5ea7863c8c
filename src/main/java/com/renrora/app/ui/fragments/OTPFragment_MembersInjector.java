/*
 * Puts a UserDataStore into an OTPFragment's field after construction. The injector stores a
 * Provider, asks it for a store each time injectMembers is called, and passes the result to the
 * static injectUserDataStore, which also accepts a store directly.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPFragment_MembersInjector implements MembersInjector<OTPFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public OTPFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<OTPFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new OTPFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(OTPFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(OTPFragment instance, UserDataStore userDataStore) {
    // Repeated injection replaces the previous store.
    instance.userDataStore = userDataStore;
  }
}
