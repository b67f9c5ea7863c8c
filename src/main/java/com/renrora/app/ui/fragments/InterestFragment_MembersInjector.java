/*
 * Wires a UserDataStore into an InterestFragment after the fragment has been created. The injector
 * keeps a Provider and asks it for a store only inside injectMembers, then passes that store to
 * the static injectUserDataStore for the field assignment.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestFragment_MembersInjector implements MembersInjector<InterestFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public InterestFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<InterestFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new InterestFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(InterestFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(InterestFragment instance,
      UserDataStore userDataStore) {
    // Because this is a field write, the fragment sees the store only once this has run.
    instance.userDataStore = userDataStore;
  }
}
