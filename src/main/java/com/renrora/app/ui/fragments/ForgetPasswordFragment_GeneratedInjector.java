package com.renrora.app.ui.fragments;

public interface ForgetPasswordFragment_GeneratedInjector {
  /**
   * Implementations fill ForgetPasswordFragment's injected fields when this is called.
   */
  void injectForgetPasswordFragment(ForgetPasswordFragment forgetPasswordFragment);
}
