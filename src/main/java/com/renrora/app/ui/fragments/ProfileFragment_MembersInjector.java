/*
 * Assigns a ProfileFragment its UserDataStore through a field rather than its constructor. The
 * Provider kept by the injector is resolved inside injectMembers, so the store is obtained at
 * injection time and then written by the static injectUserDataStore.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ProfileFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ProfileFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ProfileFragment instance, UserDataStore userDataStore) {
    // The field must be visible to this package because another class sets it.
    instance.userDataStore = userDataStore;
  }
}
