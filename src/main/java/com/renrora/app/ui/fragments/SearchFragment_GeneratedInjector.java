package com.renrora.app.ui.fragments;

public interface SearchFragment_GeneratedInjector {
  /**
   * Implementations fill SearchFragment's injected fields when this is called.
   */
  void injectSearchFragment(SearchFragment searchFragment);
}
