package com.renrora.app.ui.activities;

public interface MainActivity_GeneratedInjector {
  /**
   * Implementations assign MainActivity's injected fields when this is called.
   */
  void injectMainActivity(MainActivity mainActivity);
}
