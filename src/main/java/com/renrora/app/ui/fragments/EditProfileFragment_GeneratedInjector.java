package com.renrora.app.ui.fragments;

public interface EditProfileFragment_GeneratedInjector {
  /**
   * Implementations fill EditProfileFragment's injected fields when this is called.
   */
  void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
