package com.renrora.app.ui.fragments;

public interface ChangePasswordFragment_GeneratedInjector {
  /**
   * Implementations fill ChangePasswordFragment's injected fields when this is called.
   */
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
