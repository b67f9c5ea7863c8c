package com.renrora.app.ui.fragments;

public interface ChangeVoiceFragmentation_GeneratedInjector {
  /**
   * Implementations fill ChangeVoiceFragmentation's injected fields when this is called.
   */
  void injectChangeVoiceFragmentation(ChangeVoiceFragmentation changeVoiceFragmentation);
}
