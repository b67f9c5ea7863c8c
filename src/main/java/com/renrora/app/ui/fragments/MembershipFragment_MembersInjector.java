/*
 * Provides a MembershipFragment with a UserDataStore by field injection. injectMembers fetches the
 * store from the retained Provider at the moment of injection and delegates to
 * injectUserDataStore, a static method that callers holding a store can use without any provider.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembershipFragment_MembersInjector implements MembersInjector<MembershipFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public MembershipFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<MembershipFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new MembershipFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(MembershipFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(MembershipFragment instance,
      UserDataStore userDataStore) {
    // Assignment only, with no null check on the store passed in.
    instance.userDataStore = userDataStore;
  }
}
