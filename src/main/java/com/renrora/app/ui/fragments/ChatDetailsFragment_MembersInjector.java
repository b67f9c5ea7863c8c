/*
 * Sets the UserDataStore dependency on an existing ChatDetailsFragment. create() wraps a Provider
 * in an injector; injectMembers then resolves that provider once per call and routes the result
 * through the static injectUserDataStore, which callers with a ready store may use directly.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatDetailsFragment_MembersInjector implements MembersInjector<ChatDetailsFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ChatDetailsFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ChatDetailsFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ChatDetailsFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ChatDetailsFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ChatDetailsFragment instance,
      UserDataStore userDataStore) {
    // Overwrites any existing value, and nothing is checked for null here.
    instance.userDataStore = userDataStore;
  }
}
