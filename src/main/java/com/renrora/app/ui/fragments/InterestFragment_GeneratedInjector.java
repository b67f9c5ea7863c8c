package com.renrora.app.ui.fragments;

public interface InterestFragment_GeneratedInjector {
  /**
   * Implementations fill InterestFragment's injected fields when this is called.
   */
  void injectInterestFragment(InterestFragment interestFragment);
}
