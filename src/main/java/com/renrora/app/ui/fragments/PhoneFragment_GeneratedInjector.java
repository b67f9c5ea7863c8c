package com.renrora.app.ui.fragments;

public interface PhoneFragment_GeneratedInjector {
  /**
   * Implementations fill PhoneFragment's injected fields when this is called.
   */
  void injectPhoneFragment(PhoneFragment phoneFragment);
}
