/*
 * Fills ChangeVoiceFragment's userDataStore field with an instance taken from a Provider, as
 * Dagger's member injection expects. create and the constructor only keep the provider.
 * injectMembers asks it for a store and passes that to the static injectUserDataStore, which can
 * also be called on its own with a store already in hand.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeVoiceFragment_MembersInjector implements MembersInjector<ChangeVoiceFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public ChangeVoiceFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  /**
   * Has the same effect as the constructor; the provider is not queried until injectMembers runs.
   */
  public static MembersInjector<ChangeVoiceFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new ChangeVoiceFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(ChangeVoiceFragment instance) {
    // A UserDataStore is fetched from the provider each time; calling this twice may assign a
    // different instance.
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(ChangeVoiceFragment instance,
      UserDataStore userDataStore) {
    // Assigns the field directly, so ChangeVoiceFragment.userDataStore has to remain
    // non-private and keep this name and type.
    instance.userDataStore = userDataStore;
  }
}
