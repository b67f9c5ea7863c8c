/*
 * Provides a ConversationFragment's UserDataStore by assigning its field instead of passing it to
 * a constructor. The injector holds only the provider; the store is looked up each time
 * injectMembers runs and then set through the static injectUserDataStore.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ConversationFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ConversationFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ConversationFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ConversationFragment instance,
      UserDataStore userDataStore) {
    // The field must be accessible from this package, since the assignment happens outside the
    // fragment class.
    instance.userDataStore = userDataStore;
  }
}
