/*
 * Attaches a UserDataStore to a GoalFragment through its field. Each injectMembers call resolves
 * the injector's Provider right then and forwards the result to injectUserDataStore, the static
 * setter that is also usable without a provider.
 */
package com.renrora.app.ui.fragments;

import com.renrora.app.utils.UserDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalFragment_MembersInjector implements MembersInjector<GoalFragment> {
  private final Provider<UserDataStore> userDataStoreProvider;

  public GoalFragment_MembersInjector(Provider<UserDataStore> userDataStoreProvider) {
    this.userDataStoreProvider = userDataStoreProvider;
  }

  public static MembersInjector<GoalFragment> create(
      Provider<UserDataStore> userDataStoreProvider) {
    return new GoalFragment_MembersInjector(userDataStoreProvider);
  }

  @Override
  public void injectMembers(GoalFragment instance) {
    injectUserDataStore(instance, userDataStoreProvider.get());
  }

  public static void injectUserDataStore(GoalFragment instance, UserDataStore userDataStore) {
    // Replaces any store set by an earlier injection of the same fragment.
    instance.userDataStore = userDataStore;
  }
}
