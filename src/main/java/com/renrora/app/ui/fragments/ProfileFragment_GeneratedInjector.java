package com.renrora.app.ui.fragments;

public interface ProfileFragment_GeneratedInjector {
  /**
   * Implementations fill ProfileFragment's injected fields when this is called.
   */
  void injectProfileFragment(ProfileFragment profileFragment);
}
