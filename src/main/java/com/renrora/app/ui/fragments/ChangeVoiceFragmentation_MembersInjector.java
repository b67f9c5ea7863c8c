package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeVoiceFragmentation_MembersInjector implements MembersInjector<ChangeVoiceFragmentation> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ChangeVoiceFragmentation_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<ChangeVoiceFragmentation> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ChangeVoiceFragmentation_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ChangeVoiceFragmentation instance) {
    // A UserDataStore is fetched from the provider each time; calling this twice may assign a
    // different instance.
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ChangeVoiceFragmentation instance,
      UserDataStore userDataStore) {
    // Assigns the field directly, so ChangeVoiceFragmentation.userDataStore has to remain
    // non-private and keep this name and type.
    instance.userDataStore = userDataStore;
  }
}
