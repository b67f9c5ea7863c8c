package com.renrora.app.ui.fragments;

public interface LoginFragment_GeneratedInjector {
  /**
   * Implementations fill LoginFragment's injected fields when this is called.
   */
  void injectLoginFragment(LoginFragment loginFragment);
}
