/*
 * Injects the UserDataStore that a LoginFragment reads from its field. The Provider handed to
 * create() is held unused until injectMembers, which requests one store and writes it via the
 * static helper that callers may also invoke with their own store.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public LoginFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new LoginFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(LoginFragment instance, UserDataStore userDataStore) {
    // Later injections overwrite the earlier reference.
    instance.userDataStore = userDataStore;
  }
}
