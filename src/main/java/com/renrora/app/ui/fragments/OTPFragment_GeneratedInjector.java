package com.renrora.app.ui.fragments;

public interface OTPFragment_GeneratedInjector {
  /**
   * Implementations fill OTPFragment's injected fields when this is called.
   */
  void injectOTPFragment(OTPFragment oTPFragment);
}
