package com.renrora.app.ui.fragments;

public interface LevelFragment_GeneratedInjector {
  /**
   * Implementations fill LevelFragment's injected fields when this is called.
   */
  void injectLevelFragment(LevelFragment levelFragment);
}
