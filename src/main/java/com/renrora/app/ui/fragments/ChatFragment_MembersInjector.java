/*
 * Injects a UserDataStore into a ChatFragment's field after the fragment exists. The store comes
 * from the provider captured at construction, requested afresh on every injectMembers call, then
 * written via the static helper that also serves callers already holding a store.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ChatFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ChatFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Calling injectMembers twice requests the provider twice and keeps the second store.
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ChatFragment instance, UserDataStore userDataStore) {
    instance.userDataStore = userDataStore;
  }
}
