/*
 * Supplies a ChangePasswordFragment with its UserDataStore through field injection rather than the
 * constructor. The provider is kept and queried only when injectMembers runs, so each injection
 * gets whatever that provider returns at that moment.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ChangePasswordFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ChangePasswordFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ChangePasswordFragment instance,
      UserDataStore userDataStore) {
    // The field is assigned from another class, so it must stay visible within this package.
    instance.userDataStore = userDataStore;
  }
}
