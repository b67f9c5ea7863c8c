package com.renrora.app.ui.fragments;

public interface SavedPhrasesFragment_GeneratedInjector {
  /**
   * Implementations fill SavedPhrasesFragment's injected fields when this is called.
   */
  void injectSavedPhrasesFragment(SavedPhrasesFragment savedPhrasesFragment);
}
