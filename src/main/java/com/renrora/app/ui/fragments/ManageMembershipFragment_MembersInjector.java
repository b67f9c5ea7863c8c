/*
 * Sets the userDataStore field on a ManageMembershipFragment. The captured provider is resolved
 * lazily, once per injectMembers call, and the resulting store flows into the static
 * injectUserDataStore, which does the write and can be reused by code that already has a store.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageMembershipFragment_MembersInjector implements MembersInjector<ManageMembershipFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ManageMembershipFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ManageMembershipFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ManageMembershipFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ManageMembershipFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ManageMembershipFragment instance,
      UserDataStore userDataStore) {
    // The target field must be reachable from this package for this assignment to compile.
    instance.userDataStore = userDataStore;
  }
}
